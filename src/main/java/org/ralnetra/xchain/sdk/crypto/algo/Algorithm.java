package org.ralnetra.xchain.sdk.crypto.algo;

import com.google.common.base.Splitter;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.util.List;

import org.bitcoinj.core.AddressFormatException;
import org.bitcoinj.crypto.ChildNumber;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.bitcoinj.crypto.HDUtils;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.ralnetra.xchain.sdk.crypto.encode.ConvertBits;

/**
 * 描述：算法抽象类
 *
 */
public abstract class Algorithm {
    /**
     * This constant is not read. The address code truncates with its own literal 20.
     */
    private final int TRUNCATED_SIZE = 20;
    private AlgorithmType type;

    static {
        try {
            // The BouncyCastle provider is registered once per JVM, and only if it is absent. sign
            // and verifySignature look it up by name, so they depend on this registration. A
            // failure here is only printed, so the class still loads, and later provider lookups
            // can fail.
            if (null == Security.getProvider(BouncyCastleProvider.PROVIDER_NAME)) {
                Security.addProvider(new BouncyCastleProvider());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过助记词获取bigint的私钥
     *
     * @param mnemonic
     * @return
     */
    public BigInteger getBigIntegerFromMnemonic(String mnemonic) {
        // Guava's Splitter keeps empty pieces, so words must be separated by exactly one space. A
        // doubled space adds an empty word.
        List<String> words = Splitter.on(" ").splitToList(mnemonic);
        // 通过助记词生成随机数种子
        byte[] seed = Mnemonic.toSeed(words, "");
        // 生成根私钥
        DeterministicKey key = HDKeyDerivation.createMasterPrivateKey(seed);
        // 衍生子私钥
        List<ChildNumber> childNumbers = HDUtils.parsePath("M/44H/118H/0H/0/0");
        // The path is fixed: three hardened levels (44H, 118H, 0H), then two normal levels (0, 0).
        // Levels are applied in order from the master key, so one mnemonic always yields the same
        // key. Every algorithm subclass shares this key.
        for (ChildNumber cn : childNumbers) {
            key = HDKeyDerivation.deriveChildKey(key, cn);
        }
        // The scalar comes back as a BigInteger, and leading zero bytes are lost. Callers that
        // need raw bytes pad it to 32 bytes.
        return key.getPrivKey();
    }

    /**
     * 构造方法
     *
     * @param type
     */
    public Algorithm(AlgorithmType type) {
        this.type = type;
    }

    /**
     * 获取算法类型
     */
    public AlgorithmType getType() {
        return type;
    }

    /**
     * 通过助记词生成私钥
     *
     * @param mnemonic 助记词
     * @return 返回私钥
     */
    public abstract PrivateKey genPrivateKeyFromMnemonic(String mnemonic) throws Exception;

    /**
     * 通过十六进制私钥字符串生成私钥
     *
     * @param privateKey 私钥字符串
     * @return 返回私钥
     * @throws Exception
     */
    public abstract PrivateKey genPrivateKeyFromPriKeyString(String privateKey) throws Exception;

    /**
     * 通过私钥创建公钥
     *
     * @param privateKey 私钥
     * @return 公钥
     */
    public abstract PublicKey genPublicKey(PrivateKey privateKey) throws Exception;

    /**
     * 通过助记词生成私钥
     *
     * @param mnemonic 助记词
     * @return 返回私钥
     */
    public abstract AsymmetricKeyParameter genPrivateKeyParameterFromMnemonic(String mnemonic) throws Exception;

    /**
     * 通过私钥创建公钥
     *
     * @param privateKeyParameter 私钥
     * @return 公钥
     */
    public abstract AsymmetricKeyParameter genPubKeyParameter(AsymmetricKeyParameter privateKeyParameter);

    /**
     * 数据签名
     *
     * @param privateKey 私钥
     * @param msg        消息内容
     * @return 返回签名后的数据
     * @throws Exception
     */
    public abstract byte[] sign(PrivateKey privateKey, byte[] msg) throws Exception;

    /**
     * 数据签名
     *
     * @param privateKey 私钥
     * @param msg        消息内容
     * @return 返回签名后的数据
     * @throws Exception
     */
    public abstract byte[] sign(AsymmetricKeyParameter privateKey, byte[] msg) throws Exception;

    /**
     * 数据签名
     *
     * @param privateKey  私钥
     * @param msg         消息内容
     * @param bcAlgorithm BouncyCastleProvider算法的名称
     * @return 返回签名后的数据
     * @throws Exception
     */
    byte[] sign(PrivateKey privateKey, byte[] msg, String bcAlgorithm) throws Exception {
        // The provider is looked up by name, so the static block must have registered BouncyCastle
        // first.
        Signature signature = Signature.getInstance(bcAlgorithm, BouncyCastleProvider.PROVIDER_NAME);
        signature.initSign(privateKey);
        signature.update(msg);
        // The provider's output passes through decodeSignature, so each subclass returns its own
        // wire format (for SM2, 64-byte r||s).
        return decodeSignature(signature.sign());
    }

    /**
     * 通过公钥生成地址
     *
     * @param mainPrefix 地址前缀
     * @param publicKey  公钥
     * @return 返回地址字符串
     * @throws Exception
     */
    public abstract String genAddressFromPublicKey(String mainPrefix, PublicKey publicKey) throws Exception;

    /**
     * 验证签名
     *
     * @param authPubkey 公钥
     * @param authMsg    消息
     * @param signature  签名信息
     * @return 通过返回true, 否则返回false
     * @throws Exception
     */
    public abstract boolean verifySignature(PublicKey authPubkey, byte[] authMsg, byte[] signature) throws Exception;

    /**
     * 验证签名
     *
     * @param authPubkey 公钥
     * @param authMsg    消息
     * @param signature  签名信息
     * @return 通过返回true, 否则返回false
     * @throws Exception
     */
    public abstract boolean verifySignature(AsymmetricKeyParameter authPubkey, byte[] authMsg, byte[] signature) throws Exception;

    /**
     * 验证签名
     *
     * @param authPubkey  公钥
     * @param authMsg     消息
     * @param signature   签名信息
     * @param bcAlgorithm BouncyCastleProvider算法的名称
     * @return 通过返回true, 否则返回false
     * @throws Exception
     */
    boolean verifySignature(PublicKey authPubkey, byte[] authMsg, byte[] signature, String bcAlgorithm) throws Exception {
        // This mirrors sign: encodeSignature turns the wire format back into what the provider
        // verifies. encodeSignature and decodeSignature must stay exact inverses.
        Signature verifier = Signature.getInstance(bcAlgorithm, BouncyCastleProvider.PROVIDER_NAME);
        // 签名编码
        signature = encodeSignature(signature);
        // 验证签名
        verifier.initVerify(authPubkey);
        verifier.update(authMsg, 0, authMsg.length);
        return verifier.verify(signature);
    }

    /**
     * 签名编码
     *
     * @param signature 签名
     * @return
     */
    abstract byte[] encodeSignature(byte[] signature) throws Exception;

    /**
     * 签名解码
     *
     * @param derSig 签名
     * @return
     */
    abstract byte[] decodeSignature(byte[] derSig) throws Exception;

    /**
     * 算hash
     *
     * @param input
     * @param offset
     * @param length
     * @param algo
     * @return
     */
    public static byte[] hashDigest(byte[] input, int offset, int length, String algo) throws NoSuchAlgorithmException {
        // A new MessageDigest is created per call, so this static method shares no state between
        // threads. algo must be known to a registered provider; "SM3" needs BouncyCastle.
        MessageDigest digest = MessageDigest.getInstance(algo);
        digest.update(input, offset, length);
        return digest.digest();
    }

    /**
     * base32位编码
     *
     * @param witnessVersion
     * @param witnessProgram
     * @return
     * @throws AddressFormatException
     */
    public static byte[] encode(int witnessVersion, byte[] witnessProgram) throws AddressFormatException {
        // 将8位分组的字节数组转换为5位分组，witnessVersion未参与编码
        // Example: a 20-byte hash is 160 bits, which regroups into exactly 32 five-bit values with
        // no padding.
        return ConvertBits.convertBits(witnessProgram, 0, witnessProgram.length, 8, 5, true);
    }

    /**
     * 解析公钥
     *
     * @param publicKey
     * @return 返回公钥内容
     */
    public abstract byte[] parsePubKey(PublicKey publicKey) throws Exception;
}
