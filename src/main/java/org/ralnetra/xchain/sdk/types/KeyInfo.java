/*
 * Derives a key pair and Bech32 address from a mnemonic with the algorithm picked by
 * AlgorithmType, then reuses them to produce Bech32 public keys, a validator address, node and
 * validator key file JSON, and signatures. The constructors do all derivation up front, so the
 * other methods rely on privateKey, publicKey, address and algorithm being set. The key file
 * methods recompute the private scalar from the mnemonic rather than reading privateKey, and pad
 * it to 32 bytes before Base64 encoding.
 */
package org.ralnetra.xchain.sdk.types;

import com.alibaba.fastjson.JSON;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import org.bouncycastle.util.encoders.Hex;
import org.ralnetra.xchain.sdk.amino.BytesInterface;
import org.ralnetra.xchain.sdk.crypto.algo.Algorithm;
import org.ralnetra.xchain.sdk.crypto.algo.AlgorithmFactory;
import org.ralnetra.xchain.sdk.crypto.algo.AlgorithmType;
import org.ralnetra.xchain.sdk.utils.AddressUtil;
import org.ralnetra.xchain.sdk.utils.PubkeyUtil;

@Data
public class KeyInfo {

    private String mnemonic;
    private PrivateKey privateKey;
    private PublicKey publicKey;
    private String address;

    private Algorithm algorithm;

    /**
     * @param mnemonic      mnemonic seed
     * @param algorithmType algorithmType
     * @param mainPrefix    address prefix
     */
    public KeyInfo(String mnemonic, AlgorithmType algorithmType, String mainPrefix) {
        super();
        this.mnemonic = mnemonic;
        this.algorithm = AlgorithmFactory.getAlgorithm(algorithmType);
        // A failure here is thrown, so no key is built without its keys and address.
        try {
            this.privateKey = algorithm.genPrivateKeyFromMnemonic(mnemonic);
            this.publicKey = algorithm.genPublicKey(this.privateKey);
            this.address = algorithm.genAddressFromPublicKey(mainPrefix, this.publicKey);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Uses the main prefix, so the address starts with "xchain".
     */
    public KeyInfo(String mnemonic, AlgorithmType algorithmType) {
        this(mnemonic, algorithmType, Address.Bech32MainPrefix);
    }

    /**
     * Pairs the algorithm's raw public key bytes with its public key type name, the form that
     * PubkeyUtil bech32-encodes.
     */
    public BytesInterface getPubKeyBytes() throws Exception {
        return new BytesInterface(this.algorithm.parsePubKey(this.publicKey), this.algorithm.getType().getPubType());
    }

    /**
     * Same key bytes as getBech32PubKey, only under the consensus public key prefix
     * "xchainvalconspub".
     */
    public String getConsensusPubKey() throws Exception {
        return PubkeyUtil.Bech32ifyPubKey(Address.GetBech32ConsensusPubPrefix(), getPubKeyBytes());
    }

    public String getBech32PubKey() throws Exception {
        return PubkeyUtil.Bech32ifyPubKey(Address.GetBech32AccountPubPrefix(), getPubKeyBytes());
    }

    /**
     * Differs from address only in the prefix passed in, "xchainvaloper" instead of the account
     * prefix.
     */
    public String getValidatorAddress() throws Exception {
        return algorithm.genAddressFromPublicKey(Address.GetBech32ValidatorAddrPrefix(), this.publicKey);
    }

    /**
     * Builds {"priv_key":{"type":...,"value":...}} with the algorithm's private key type name and
     * the Base64 of the 32-byte scalar.
     */
    public String toNodeKeyFile() {
        BigInteger bigInteger = algorithm.getBigIntegerFromMnemonic(this.mnemonic);
        byte[] privkeyByte = new byte[32];
        // toByteArray is two's complement. A 32-byte value with its top bit set comes back as 33
        // bytes with a leading zero sign byte, which is skipped here. A value with leading zero
        // bytes comes back shorter and is copied to the end, so the key keeps its 32 bytes.
        if (bigInteger.toByteArray().length == 33) {
            System.arraycopy(bigInteger.toByteArray(), 1, privkeyByte, 0, 32);
        } else {
            // A longer array would make the destination offset negative, and arraycopy would throw
            // IndexOutOfBoundsException.
            System.arraycopy(bigInteger.toByteArray(), 0, privkeyByte, 32 - bigInteger.toByteArray().length, bigInteger.toByteArray().length);
        }

        Map prikey = new HashMap<>();
        prikey.put("type", this.algorithm.getType().getPriType());
        prikey.put("value", Base64.getEncoder().encodeToString(privkeyByte));


        Map nodeKeyFile = new HashMap<>();
        nodeKeyFile.put("priv_key", prikey);

        return JSON.toJSONString(nodeKeyFile);
    }

    /**
     * Builds JSON with the hex of the decoded account address bytes, the private key in the same
     * type/value form as toNodeKeyFile, and the Base64 raw public key under pub_key.
     */
    public String toPrivValidatorKeyFile() throws Exception {
        Map privFile = new HashMap<>();
        privFile.put("address", Hex.toHexString(AddressUtil.accAddressFromBech32(this.address)));

        BigInteger bigInteger = algorithm.getBigIntegerFromMnemonic(this.mnemonic);

        Map prikey = new HashMap<>();
        byte[] privkeyByte = new byte[32];
        if (bigInteger.toByteArray().length == 33) {
            System.arraycopy(bigInteger.toByteArray(), 1, privkeyByte, 0, 32);
        } else {
            System.arraycopy(bigInteger.toByteArray(), 0, privkeyByte, 32 - bigInteger.toByteArray().length, bigInteger.toByteArray().length);
        }
        prikey.put("type", this.algorithm.getType().getPriType());
        prikey.put("value", Base64.getEncoder().encodeToString(privkeyByte));
        privFile.put("priv_key", prikey);


        Map pubkey = new HashMap<>();
        pubkey.put("type", this.algorithm.getType().getPubType());
        pubkey.put("value", Base64.getEncoder().encodeToString(this.algorithm.parsePubKey(this.publicKey)));
        privFile.put("pub_key", pubkey);

        return JSON.toJSONString(privFile);
    }

    /**
     * Returns the same hex string as the "address" field of toPrivValidatorKeyFile.
     */
    public String getNodeId() throws Exception {
        byte[] bytes = AddressUtil.accAddressFromBech32(this.address);
        return Hex.toHexString(bytes);
    }

    public byte[] sign(byte[] msg) throws Exception {
        return algorithm.sign(this.privateKey, msg);

    }

    /**
     * Only this class can make an instance without keys; outside code must use the mnemonic
     * constructors.
     */
    private KeyInfo() {
    }

}
