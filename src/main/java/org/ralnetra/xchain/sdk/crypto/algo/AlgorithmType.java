package org.ralnetra.xchain.sdk.crypto.algo;

/**
 * The signing algorithms, with the curve name the EC algorithms look up and the type names of the
 * node's key files.
 */
public enum AlgorithmType {
    SM2("sm2p256v1", "tendermint/PrivKeySm2", "tendermint/PubKeySm2"),
    SECP256K1("secp256k1", "tendermint/PrivKeySecp256k1", "tendermint/PubKeySecp256k1"),
    ED25519("ed25519", "tendermint/PrivKeyEd25519", "tendermint/PubKeyEd25519");

    final String curveName;
    private final String priType;
    private final String pubType;

    AlgorithmType(String curveName, String priType, String pubType) {
        this.curveName = curveName;
        this.priType = priType;
        this.pubType = pubType;
    }

    public String getPriType() {
        return priType;
    }

    public String getPubType() {
        return pubType;
    }
}
