/*
 * Supplies the elliptic-curve half of Algorithm for the curve named in the subclass's
 * AlgorithmType. Private scalars come from the base class's mnemonic derivation or from a hex
 * string. They are wrapped either as BouncyCastle JCA keys or as lightweight parameters, and
 * public keys are the scalar times the curve generator. encodeSignature turns a 64-byte r||s
 * signature into DER before verification, while each subclass supplies the reverse step,
 * decodeSignature.
 */
package org.ralnetra.xchain.sdk.crypto.algo;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequenceGenerator;
import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.ECNamedDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.ECParameterSpec;
import org.bouncycastle.jce.spec.ECPrivateKeySpec;
import org.bouncycastle.jce.spec.ECPublicKeySpec;
import org.bouncycastle.math.ec.ECPoint;

/**
 * 描述：ECC算法抽象类
 *
 */
public abstract class ECAlgorithm extends Algorithm {

    /**
     * 构造方法
     *
     * @param type
     */
    public ECAlgorithm(AlgorithmType type) {
        super(type);
    }

    /**
     * 通过助记词生成私钥
     *
     * @param mnemonic 助记词
     * @return 返回私钥
     */
    @Override
    public PrivateKey genPrivateKeyFromMnemonic(String mnemonic) throws Exception {
        // The scalar comes from BIP32 derivation along the fixed path in
        // getBigIntegerFromMnemonic, so the same words always give the same key.
        BigInteger intKey = getBigIntegerFromMnemonic(mnemonic);
        // 生成私钥
        X9ECParameters ecP = CustomNamedCurves.getByName(getType().curveName);
        // Curve, generator, order and cofactor are copied from the named curve; a name
        // CustomNamedCurves does not know makes getByName return null and this line throw.
        ECParameterSpec spec = new ECParameterSpec(ecP.getCurve(), ecP.getG(), ecP.getN(), ecP.getH());
        ECPrivateKeySpec ecPrivateKeySpec = new ECPrivateKeySpec(intKey, spec);
        return new BCECPrivateKey("EC", ecPrivateKeySpec, BouncyCastleProvider.CONFIGURATION);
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
        // The string is read as base-16 with no prefix, so "0a" gives 10; an empty or non-hex
        // string throws NumberFormatException.
        BigInteger intKey = new BigInteger(privateKey, 16);
        // 生成私钥
        X9ECParameters ecP = CustomNamedCurves.getByName(getType().curveName);
        ECParameterSpec spec = new ECParameterSpec(ecP.getCurve(), ecP.getG(), ecP.getN(), ecP.getH());
        ECPrivateKeySpec ecPrivateKeySpec = new ECPrivateKeySpec(intKey, spec);
        return new BCECPrivateKey("EC", ecPrivateKeySpec, BouncyCastleProvider.CONFIGURATION);
    }

    @Override
    public AsymmetricKeyParameter genPrivateKeyParameterFromMnemonic(String mnemonic) throws Exception {
        BigInteger intKey = getBigIntegerFromMnemonic(mnemonic);
        // 生成私钥
        X9ECParameters ecP = CustomNamedCurves.getByName(getType().curveName);
        // Unlike the JCA path, these parameters also carry the curve OID and seed.
        ASN1ObjectIdentifier oid = ECNamedCurveTable.getOID(getType().curveName);
        ECNamedDomainParameters dParams = new ECNamedDomainParameters(oid,
                ecP.getCurve(),
                ecP.getG(),
                ecP.getN(),
                ecP.getH(),
                ecP.getSeed());
        return new ECPrivateKeyParameters(intKey, dParams);
    }

    /**
     * 通过私钥生成公钥
     *
     * @param privateKey 私钥
     * @return 返回公钥
     */
    @Override
    public PublicKey genPublicKey(PrivateKey privateKey) throws Exception {
        // Only BouncyCastle EC private keys, such as those built above, pass this cast.
        BCECPrivateKey definingKey = (BCECPrivateKey) privateKey;
        KeyFactory keyFactory = KeyFactory.getInstance("EC", BouncyCastleProvider.PROVIDER_NAME);
        BigInteger d = definingKey.getD();
        ECParameterSpec ecSpec = definingKey.getParameters();
        // The public point Q is d times the generator G on the key's own curve parameters.
        ECPoint Q = definingKey.getParameters().getG().multiply(d);
        ECPublicKeySpec pubSpec = new ECPublicKeySpec(Q, ecSpec);
        return keyFactory.generatePublic(pubSpec);
    }

    @Override
    public AsymmetricKeyParameter genPubKeyParameter(AsymmetricKeyParameter privateKeyParameter) {
        // Same Q = d·G step as genPublicKey, on lightweight parameters; the input must be
        // ECPrivateKeyParameters.
        ECPrivateKeyParameters ecPrivateKeyParameters = (ECPrivateKeyParameters) privateKeyParameter;
        ECPoint q = ecPrivateKeyParameters.getParameters().getG().multiply(ecPrivateKeyParameters.getD());
        return new ECPublicKeyParameters(q, ecPrivateKeyParameters.getParameters());
    }

    /**
     * 签名编码，将64字节的r||s转换为ASN.1 DER格式
     *
     * @param signature
     * @return
     */
    @Override
    byte[] encodeSignature(byte[] signature) throws Exception {
        // Needs at least 64 bytes: r in bytes 0–31 and s in 32–63, both unsigned big-endian; extra
        // bytes are ignored and a shorter array makes arraycopy throw. Reusing buf works because
        // the second copy overwrites all 32 bytes.
        byte[] buf = new byte[32];
        System.arraycopy(signature, 0, buf, 0, 32);
        BigInteger r = new BigInteger(1, buf);
        System.arraycopy(signature, 32, buf, 0, 32);
        BigInteger s = new BigInteger(1, buf);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DERSequenceGenerator seq = new DERSequenceGenerator(bos);

        // ASN1Integer writes each value in minimal DER form, adding a zero byte when the top bit
        // is set.
        seq.addObject(new ASN1Integer(r));
        seq.addObject(new ASN1Integer(s));

        // Closing the generator writes the finished SEQUENCE into bos, so the bytes must be read
        // only after this.
        seq.close();

        return bos.toByteArray();
    }

    /*
     *  解析公钥
     */
    @Override
    public byte[] parsePubKey(PublicKey publicKey) throws Exception {
        // 公钥
        BCECPublicKey ecPublicKey = (BCECPublicKey) publicKey;
        ECPoint ecPoint = ecPublicKey.getQ();
        // Compressed form is a parity prefix byte plus x, 33 bytes on a 256-bit curve.
        return ecPoint.getEncoded(true);
    }
}
