package org.ralnetra.xchain.sdk.crypto.algo;

public class AlgorithmFactory {

    /**
     * Returns the single instance of the algorithm of that type.
     */
    public static Algorithm getAlgorithm(AlgorithmType algorithmType) {
        switch (algorithmType) {
            case SM2:
                return SM2.getInstance();
            case SECP256K1:
                return Secp256k1.getInstance();
            default:
                return Ed25519.getInstance();
        }
    }
}
