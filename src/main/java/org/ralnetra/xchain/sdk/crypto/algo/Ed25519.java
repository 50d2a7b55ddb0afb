/*
 * Implements Algorithm for Ed25519 as a lazily created singleton. Each private key is the 32-byte
 * big-endian form of the scalar from a mnemonic or hex string, used as an Ed25519 seed and wrapped
 * in PKCS#8 so the BouncyCastle KeyFactory can build the JCA key. genPublicKey later unwraps that
 * encoding to compute the public key. Signing and verification run through the base class's JCA
 * helpers with "EdDSA" or directly through Ed25519Signer, both on the raw 64-byte signature, so
 * encodeSignature and decodeSignature return their input. Addresses are Bech32 over the first 20
 * bytes of the SHA-256 of the 32-byte public key.
 */
package org.ralnetra.xchain.sdk.crypto.algo;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.bitcoinj.core.Utils;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.edec.EdECObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.crypto.Signer;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters;
import org.bouncycastle.crypto.signers.Ed25519Signer;
import org.bouncycastle.crypto.util.OpenSSHPublicKeyUtil;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.OpenSSHPublicKeySpec;
import org.bitcoinj.core.Bech32;

/**
 * 描述：Ed25519算法类
 *
 */
public class Ed25519 extends Algorithm {
    /**
     * 构造方法
     */
    private Ed25519() {
        // Private so that getInstance is the only way to obtain an instance.
        super(AlgorithmType.ED25519);
    }

    /**
     * 提供获取唯一实例的方法
     *
     * @return Ed25519实例
     */
    public static Ed25519 getInstance() {
        // The holder class is initialised on the first call and the JVM runs that initialisation
        // once, so every caller gets the same object.
        return InnerSingleton.INSTANCE;
    }

    /**
     * 内部单例类
     */
    private static class InnerSingleton {
        private static final Ed25519 INSTANCE = new Ed25519();
    }

    /**
     * 通过助记词生成私钥
     *
     * @param mnemonic 助记词
     * @return 返回私钥
     */
    @Override
    public PrivateKey genPrivateKeyFromMnemonic(String mnemonic) throws Exception {
        // The derived scalar is reused directly as the 32-byte Ed25519 seed.
        BigInteger intKey = this.getBigIntegerFromMnemonic(mnemonic);

        KeyFactory keyFactory = KeyFactory.getInstance("Ed25519", BouncyCastleProvider.PROVIDER_NAME);
        // bigIntegerToBytes left-pads to exactly 32 bytes, so a scalar whose big-endian form is 31
        // bytes gets one leading zero. The seed sits in its own OCTET STRING inside
        // PrivateKeyInfo, the nesting genPublicKey unwraps.
        PrivateKeyInfo privKeyInfo = new PrivateKeyInfo(new AlgorithmIdentifier(EdECObjectIdentifiers.id_Ed25519), new DEROctetString(
                Utils.bigIntegerToBytes(intKey, 32)));
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(privKeyInfo.getEncoded());
        return keyFactory.generatePrivate(pkcs8KeySpec);
    }

    /**
     * 通过十六进制私钥字符串生成私钥
     *
     * @param privateKey 私钥字符串
     * @return 返回私钥
     * @throws Exception
     */
    @Override
    public PrivateKey genPrivateKeyFromPriKeyString(String privateKey) throws Exception {
        // Built the same way as the mnemonic path, so a 64-character hex string of a seed gives
        // the same key as a mnemonic deriving that seed.
        BigInteger intKey = new BigInteger(privateKey, 16);
        KeyFactory keyFactory = KeyFactory.getInstance("Ed25519", BouncyCastleProvider.PROVIDER_NAME);
        PrivateKeyInfo privKeyInfo = new PrivateKeyInfo(new AlgorithmIdentifier(EdECObjectIdentifiers.id_Ed25519), new DEROctetString(
                Utils.bigIntegerToBytes(intKey, 32)));
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(privKeyInfo.getEncoded());
        return keyFactory.generatePrivate(pkcs8KeySpec);
    }

    @Override
    public AsymmetricKeyParameter genPrivateKeyParameterFromMnemonic(String mnemonic) throws Exception {
        BigInteger intKey = this.getBigIntegerFromMnemonic(mnemonic);
        // The 32 seed bytes are read from offset 0 of the padded array.
        return new Ed25519PrivateKeyParameters(Utils.bigIntegerToBytes(intKey, 32), 0);
    }

    /**
     * 通过私钥生成公钥
     *
     * @param privateKey 私钥
     * @return 返回公钥
     */
    @Override
    public PublicKey genPublicKey(PrivateKey privateKey) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance("Ed25519", BouncyCastleProvider.PROVIDER_NAME);
        // The PKCS#8 encoding is parsed back, and parsePrivateKey returns the inner OCTET STRING
        // holding the seed; that nesting is why the cast below holds for keys built in this class.
        PrivateKeyInfo pkInfo = PrivateKeyInfo.getInstance(privateKey.getEncoded());
        ASN1Encodable asn1Encodable = pkInfo.parsePrivateKey();
        DEROctetString derOctetString = (DEROctetString) asn1Encodable;

        Ed25519PrivateKeyParameters privateKeyParameters = new Ed25519PrivateKeyParameters(derOctetString.getOctets(), 0);
        // BouncyCastle computes the public key from the seed as Ed25519 defines.
        Ed25519PublicKeyParameters publicKeyParameters = privateKeyParameters.generatePublicKey();

        // The raw 32-byte public key is wrapped as X.509 SubjectPublicKeyInfo so the KeyFactory
        // can return a JCA PublicKey.
        SubjectPublicKeyInfo pubKeyInfo = new SubjectPublicKeyInfo(new AlgorithmIdentifier(EdECObjectIdentifiers.id_Ed25519), publicKeyParameters.getEncoded());
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(pubKeyInfo.getEncoded());
        return keyFactory.generatePublic(x509KeySpec);
    }

    @Override
    public AsymmetricKeyParameter genPubKeyParameter(AsymmetricKeyParameter privateKeyParameter) {
        Ed25519PrivateKeyParameters privateKeyParameters = (Ed25519PrivateKeyParameters) privateKeyParameter;
        return privateKeyParameters.generatePublicKey();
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
        // The base helper passes the result through decodeSignature, the identity here, so callers
        // get the 64-byte signature.
        return this.sign(privateKey, msg, "EdDSA");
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
    public byte[] sign(AsymmetricKeyParameter privateKey, byte[] msg) throws Exception {
        // Takes lightweight parameters such as those from genPrivateKeyParameterFromMnemonic;
        // Ed25519Signer buffers the message and signs it in generateSignature.
        Signer signer = new Ed25519Signer();
        signer.init(true, privateKey);
        signer.update(msg, 0, msg.length);
        return signer.generateSignature();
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

        // Only the first 20 of the 32 SHA-256 bytes are kept.
        byte[] hashBytes = hashDigest(bytes, 0, bytes.length, "SHA-256");
        byte[] md = new byte[20];
        System.arraycopy(hashBytes, 0, md, 0, md.length);

        // The Bech32 string is the prefix, a separator, one character per five-bit group and a
        // six-character checksum.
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
        // The base helper runs the signature through encodeSignature, unchanged here, before JCA
        // verification.
        return this.verifySignature(authPubkey, authMsg, signature, "EdDSA");
    }

    /**
     * 验证签名
     *
     * @param authPubkey 公钥
     * @param authMsg    消息
     * @param signature  签名信息
     * @return 通过返回true, 否则返回false
     */
    @Override
    public boolean verifySignature(AsymmetricKeyParameter authPubkey, byte[] authMsg, byte[] signature) {
        Signer verifier = new Ed25519Signer();
        // false selects verification mode; the key must be Ed25519PublicKeyParameters, for example
        // from genPubKeyParameter.
        verifier.init(false, authPubkey);
        verifier.update(authMsg, 0, authMsg.length);
        return verifier.verifySignature(encodeSignature(signature));
    }

    /**
     * 签名编码，Ed25519签名无需转换，原样返回
     *
     * @param signature
     * @return
     */
    @Override
    byte[] encodeSignature(byte[] signature) {
        // The JCA EdDSA signature and Ed25519Signer share the raw 64-byte form, so no DER step is
        // needed.
        return signature;
    }

    @Override
    public byte[] parsePubKey(PublicKey publicKey) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance("Ed25519", BouncyCastleProvider.PROVIDER_NAME);
        // The key is converted to OpenSSH wire format and parsed back into lightweight parameters
        // to reach the raw 32-byte public key; the cast holds only for Ed25519 keys.
        OpenSSHPublicKeySpec keySpec = keyFactory.getKeySpec(publicKey, OpenSSHPublicKeySpec.class);

        AsymmetricKeyParameter asymmetricKeyParameter = OpenSSHPublicKeyUtil.parsePublicKey(keySpec.getEncoded());
        Ed25519PublicKeyParameters ed25519PublicKeyParameters = (Ed25519PublicKeyParameters) asymmetricKeyParameter;
        return ed25519PublicKeyParameters.getEncoded();
    }

    /**
     * 签名解码，Ed25519签名无需转换，原样返回
     *
     * @param derSig 签名
     * @return
     */
    @Override
    public byte[] decodeSignature(byte[] derSig) {
        // Identity for the same reason as encodeSignature; the base sign helper calls it on every
        // signature.
        return derSig;
    }
}
