/*
 * Provides secp256k1 ECDSA signing, verification and address derivation on top of ECAlgorithm, as
 * a lazily created singleton. The key-parameter sign and decodeSignature both emit a fixed 64-byte
 * form: a 32-byte r followed by a 32-byte s, with s moved into the lower half. The key-parameter
 * verifySignature reads that same form back. Addresses are the bech32 encoding of a RIPEMD-160
 * over SHA-256 hash of the parsed public key.
 */
package org.ralnetra.xchain.sdk.crypto.algo;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;

import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.SignatureDecodeException;
import org.bitcoinj.core.Utils;
import org.bouncycastle.asn1.sec.SECNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.signers.ECDSASigner;
import org.bitcoinj.core.Bech32;
import org.ralnetra.xchain.sdk.crypto.hash.Ripemd;

/**
 * Secp256k1 crypto algorithm
 * */
public class Secp256k1 extends ECAlgorithm {
    private Secp256k1() {
        super(AlgorithmType.SECP256K1);
    }

    public static Secp256k1 getInstance() {
        return Secp256k1.InnerSingleton.INSTANCE;
    }

    /**
     * Holder class: the JVM creates INSTANCE when this class is first initialized, on the first
     * getInstance call, and does so thread-safely, so no locking is needed.
     */
    private static class InnerSingleton {
        private static final Secp256k1 INSTANCE = new Secp256k1();
    }

    @Override
    public byte[] sign(PrivateKey privateKey, byte[] msg) throws Exception {
        return sign(privateKey, msg, "SHA256withECDSA");
    }

    @Override
    public byte[] sign(AsymmetricKeyParameter privateKey, byte[] msg) throws Exception {
        ECDSASigner ecdsaSigner = new ECDSASigner();

        ecdsaSigner.init(true, privateKey);
        // The message is hashed before signing, so the signer only sees the digest;
        // generateSignature returns r at index 0 and s at index 1.
        BigInteger[] sigs = ecdsaSigner.generateSignature(hashDigest(msg, 0, msg.length, "SHA-256"));

        BigInteger r = sigs[0], s = sigs[1];

        // force the s component to be the lower value
        X9ECParameters params = SECNamedCurves.getByName("secp256k1");
        BigInteger overTwo = params.getN().shiftRight(1);
        // Low-s rule: any s above n/2 becomes n - s, which is also valid for the same r. For a toy
        // n = 11, overTwo is 5, so s = 8 becomes 3 while s = 5 stays.
        if (s.compareTo(overTwo) == 1) {
            s = params.getN().subtract(s);
        }

        byte[] result = new byte[64];

        // Each component is left-padded to exactly 32 bytes, so r always fills bytes 0-31 and s
        // fills bytes 32-63.
        System.arraycopy(Utils.bigIntegerToBytes(r, 32), 0, result, 0, 32);
        System.arraycopy(Utils.bigIntegerToBytes(s, 32), 0, result, 32, 32);

        return result;
    }

    @Override
    public String genAddressFromPublicKey(String mainPrefix, PublicKey publicKey) throws Exception {
        byte[] bytes = parsePubKey(publicKey);

        // ripemd160(sha256(pubKey))
        byte[] hashBytes = hashDigest(bytes,0, bytes.length, "SHA-256");
        byte[] md = Ripemd.ripemd160(hashBytes);

        // bech32 encode with the given prefix
        return Bech32.encode(mainPrefix, encode(0, md));
    }

    @Override
    public boolean verifySignature(PublicKey publicKey, byte[] msg, byte[] signature) throws Exception {
        return verifySignature(publicKey, msg, signature,"SHA256withECDSA");
    }

    @Override
    public boolean verifySignature(AsymmetricKeyParameter publicKey, byte[] msg, byte[] signature) throws Exception {
        // parse signature
        byte[] buf = new byte[32];

        // The signature must hold at least 64 bytes or arraycopy throws; both halves are read as
        // unsigned because the signum is 1.
        System.arraycopy(signature, 0, buf, 0, 32);
        BigInteger r = new BigInteger(1, buf);

        System.arraycopy(signature, 32, buf, 0, 32);
        BigInteger s = new BigInteger(1, buf);

        byte[] hashBytes = hashDigest(msg,0, msg.length, "SHA-256");

        ECDSASigner ecdsaVerifier = new ECDSASigner();

        ecdsaVerifier.init(false, publicKey);
        return ecdsaVerifier.verifySignature(hashBytes, r, s);
    }

    @Override
    public byte[] decodeSignature(byte[] derSig) throws SignatureDecodeException {
        // Malformed DER throws SignatureDecodeException; the decoded r and s are repacked into the
        // same 64-byte layout that sign produces.
        ECKey.ECDSASignature signature = ECKey.ECDSASignature.decodeFromDER(derSig);
        byte[] result = new byte[64];
        System.arraycopy(Utils.bigIntegerToBytes(signature.r, 32), 0, result, 0, 32);

        BigInteger n = new BigInteger("115792089237316195423570985008687907852837564279074904382605163141518161494337");
        BigInteger halfN = new BigInteger("57896044618658097711785492504343953926418782139537452191302581570759080747168");

        BigInteger s = signature.s;
        // Applies the same low-s rule as sign, using the fixed constants n and halfN instead of
        // the curve parameters.
        if (s.compareTo(halfN) > 0) {
            s = new BigInteger(1, n.subtract(s).toByteArray());
        }

        System.arraycopy(Utils.bigIntegerToBytes(s, 32), 0, result, 32, 32);
        return result;
    }
}
