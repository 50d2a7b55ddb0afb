/*
 * Completes ECAlgorithm for SM2 as a lazily created singleton, with keys on the curve named by
 * AlgorithmType.SM2. SM3withSM2 signing, through JCA or SM2Signer, yields DER that decodeSignature
 * turns into 64-byte r||s, and verification turns that back into DER with the inherited
 * encodeSignature. Addresses are Bech32 over the first 20 bytes of the SM3 hash of the compressed
 * public key.
 */
package org.ralnetra.xchain.sdk.crypto.algo;

import java.security.PrivateKey;
import java.security.PublicKey;

import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.Utils;
import org.bouncycastle.crypto.Signer;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bitcoinj.core.Bech32;

/**
 * 描述：SM2算法类
 *
 */
public class SM2 extends ECAlgorithm {
    /**
     * 构造方法
     */
    private SM2() {
        super(AlgorithmType.SM2);
    }

    /**
     * 提供获取唯一实例的方法
     *
     * @return SM2实例
     */
    public static SM2 getInstance() {
        return InnerSingleton.INSTANCE;
    }

    /**
     * 内部单例类
     */
    private static class InnerSingleton {
        private static final SM2 INSTANCE = new SM2();
    }

    /**
     * 数据签名
     *
     * @param privateKey 私钥
     * @param msg        消息内容
     * @return 返回签名后的数据
     * @throws Exception
     */
    @Override
    public byte[] sign(PrivateKey privateKey, byte[] msg) throws Exception {
        return this.sign(privateKey, msg, "SM3withSm2");
    }

    @Override
    public byte[] sign(AsymmetricKeyParameter privateKey, byte[] msg) throws Exception {
        // No user ID is given with the key, so SM2Signer uses its default; the verifier likewise
        // uses its default.
        Signer signer = new SM2Signer();
        signer.init(true, privateKey);
        signer.update(msg, 0, msg.length);
        return decodeSignature(signer.generateSignature());
    }

    /**
     * 通过公钥生成地址
     *
     * @param mainPrefix 地址前缀
     * @param publicKey  公钥
     * @return 返回地址字符串
     * @throws Exception
     */
    @Override
    public String genAddressFromPublicKey(String mainPrefix, PublicKey publicKey) throws Exception {
        byte[] bytes = this.parsePubKey(publicKey);

        // MessageDigest finds "SM3" because the base class registers BouncyCastle when it loads;
        // 20 of its 32 bytes are kept.
        byte[] hashBytes = hashDigest(bytes, 0, bytes.length, "SM3");
        byte[] md = new byte[20];
        System.arraycopy(hashBytes, 0, md, 0, md.length);

        return Bech32.encode(mainPrefix, encode(0, md));
    }


    /**
     * Matches genAddressFromPublicKey only when given the 33-byte compressed point that
     * parsePubKey returns.
     */
    public static String genAddressFromPublicKeyBytes(String mainPrefix, byte[] bytes) throws Exception {

        byte[] hashBytes = hashDigest(bytes, 0, bytes.length, "SM3");
        byte[] md = new byte[20];
        System.arraycopy(hashBytes, 0, md, 0, md.length);

        return Bech32.encode(mainPrefix, encode(0, md));
    }


    /**
     * 验证签名
     *
     * @param authPubkey 公钥
     * @param authMsg    消息
     * @param signature  签名信息
     * @return 通过返回true, 否则返回false
     * @throws Exception
     */
    @Override
    public boolean verifySignature(PublicKey authPubkey, byte[] authMsg, byte[] signature) throws Exception {
        // encodeSignature rebuilds DER from the 64-byte r||s before the JCA verifier reads it.
        return this.verifySignature(authPubkey, authMsg, signature, "SM3withSM2");
    }

    @Override
    public boolean verifySignature(AsymmetricKeyParameter authPubkey, byte[] authMsg, byte[] signature) throws Exception {
        Signer verifier = new SM2Signer();
        verifier.init(false, authPubkey);
        verifier.update(authMsg, 0, authMsg.length);
        return verifier.verifySignature(encodeSignature(signature));
    }

    /**
     * 签名解码，将ASN.1 DER格式的签名转换为64字节的r||s
     *
     * @param derSig 签名
     * @return
     */
    @Override
    byte[] decodeSignature(byte[] derSig) throws Exception {
        // Malformed DER makes decodeFromDER throw. r and s are each left-padded to 32 bytes, so a
        // 31-byte r leaves result[0] zero, the layout encodeSignature reads back.
        ECKey.ECDSASignature signature = ECKey.ECDSASignature.decodeFromDER(derSig);
        byte[] result = new byte[64];
        System.arraycopy(Utils.bigIntegerToBytes(signature.r, 32), 0, result, 0, 32);
        System.arraycopy(Utils.bigIntegerToBytes(signature.s, 32), 0, result, 32, 32);
        return result;
    }
}
