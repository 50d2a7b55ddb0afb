/*
 * Checks key derivation, address and public-key encodings, key-file output and signatures for
 * every AlgorithmType, with no node. The main test derives keys from a fixed mnemonic and from a
 * random one per algorithm. It cross-checks the raw 20-byte address, its bech32 forms under
 * several prefixes, the node id, and the keys written into the JSON key files. Other tests cover
 * an empty mnemonic, zero padding of a short private scalar, and signatures from KeyInfo and from
 * bouncycastle key parameters verifying each other.
 */
package org.ralnetra.xchain.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.ralnetra.xchain.sdk.amino.BytesInterface;
import org.ralnetra.xchain.sdk.crypto.algo.Algorithm;
import org.ralnetra.xchain.sdk.crypto.algo.AlgorithmFactory;
import org.ralnetra.xchain.sdk.crypto.algo.AlgorithmType;
import org.ralnetra.xchain.sdk.types.KeyInfo;
import org.ralnetra.xchain.sdk.utils.AddressUtil;
import org.ralnetra.xchain.sdk.utils.PubkeyUtil;

public class KeyTest {

    /**
     * Same mnemonic as the node tests, so the SM2 key here is the one they sign with.
     */
    private static final String MNEMONIC = NodeTest.MNEMONIC;

    @Test
    public void everyAlgorithmMakesKeysThatComeBackFromTheirMnemonic() throws Exception {
        for (AlgorithmType type : AlgorithmType.values()) {
            // A freshly generated key with a random mnemonic; its mnemonic alone must rebuild the
            // same address below.
            KeyInfo made = new XchainClient().generateKeyInfo(type, "xchain");
            // Built without a prefix, this is expected to match the address built with the
            // explicit prefix xchain further down.
            KeyInfo fixed = new KeyInfo(MNEMONIC, type);
            String name = type.name();
            assertNotNull(name, made.getAddress());
            assertNotNull(name, fixed.getAddress());
            assertEquals(name, made.getAddress(), new KeyInfo(made.getMnemonic(), type).getAddress());
            assertEquals(name, fixed.getAddress(), new KeyInfo(MNEMONIC, type, "xchain").getAddress());
            // Same key under prefix zz: only the human-readable part changes, so its decoded bytes
            // must equal those of the xchain address.
            String other = new KeyInfo(MNEMONIC, type, "zz").getAddress();
            assertTrue(name, other.startsWith("zz1"));

            // Decoding drops prefix and checksum, leaving the 20 raw bytes that the account,
            // validator and zz forms all share.
            byte[] raw = AddressUtil.accAddressFromBech32(fixed.getAddress());
            assertEquals(name, 20, raw.length);
            assertArrayEquals(name, raw, AddressUtil.accAddressFromBech32(other));
            // The node id is the lowercase hex of those 20 bytes, so 40 characters.
            assertEquals(name, Hex.toHexString(raw), fixed.getNodeId());
            assertTrue(name, fixed.getValidatorAddress().startsWith("xchainvaloper1"));
            // The validator form uses prefix xchainvaloper but wraps the same 20 bytes as the
            // account address.
            assertArrayEquals(name, raw, AddressUtil.accAddressFromBech32(fixed.getValidatorAddress()));

            // Raw public key bytes, which both the bech32 pubkey and the validator key file must
            // encode.
            byte[] pub = fixed.getAlgorithm().parsePubKey(fixed.getPublicKey());
            assertTrue(name, fixed.getBech32PubKey().startsWith("xchainpub1"));
            assertTrue(name, fixed.getConsensusPubKey().startsWith("xchainvalconspub1"));
            BytesInterface decoded = PubkeyUtil.decodeBech32ifyPubKey(fixed.getBech32PubKey());
            assertArrayEquals(name, pub, decoded.getValue());
            // The decoded type tag must be the algorithm's pub type, so an encoding made under the
            // wrong algorithm is caught.
            assertEquals(name, type.getPubType(), decoded.getType());

            // The node key file nests priv_key, and the validator key file must hold an equal
            // priv_key object plus address and pub_key.
            JSONObject nodeKey = JSON.parseObject(fixed.toNodeKeyFile()).getJSONObject("priv_key");
            JSONObject validatorKey = JSON.parseObject(fixed.toPrivValidatorKeyFile());
            assertEquals(name, type.getPriType(), nodeKey.getString("type"));
            assertEquals(name, nodeKey, validatorKey.getJSONObject("priv_key"));
            assertEquals(name, fixed.getNodeId(), validatorKey.getString("address"));
            assertEquals(name, type.getPubType(), validatorKey.getJSONObject("pub_key").getString("type"));
            // pub_key.value is the standard Base64 of the raw public key bytes.
            assertEquals(name, Base64.getEncoder().encodeToString(pub), validatorKey.getJSONObject("pub_key").getString("value"));
            // The Base64 private key is turned back into hex and the public key rederived from it;
            // a match shows the files hold the real private key.
            String privHex = Hex.toHexString(Base64.getDecoder().decode(nodeKey.getString("value")));
            Algorithm algorithm = fixed.getAlgorithm();
            assertArrayEquals(name, pub, algorithm.parsePubKey(algorithm.genPublicKey(algorithm.genPrivateKeyFromPriKeyString(privHex))));
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void aMnemonicThatGivesNoKeyIsRefused() {
        new KeyInfo("", AlgorithmType.SM2);
    }

    @Test
    public void keyFilesOfAScalarWithALeadingZeroByteHoldItPadded() throws Exception {
        // This mnemonic gives a private scalar that fits in 31 bytes, as the assert below
        // confirms, so it exercises padding.
        String mnemonic = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon square";
        for (AlgorithmType type : AlgorithmType.values()) {
            KeyInfo keyInfo = new KeyInfo(mnemonic, type);
            // BigInteger.toByteArray gives the shortest two's-complement form, so a leading zero
            // byte of a 32-byte scalar is dropped.
            byte[] scalar = keyInfo.getAlgorithm().getBigIntegerFromMnemonic(mnemonic).toByteArray();
            assertEquals(31, scalar.length);
            // Expected value: the 31 bytes right-aligned in 32, so bytes b0..b30 become 00
            // b0..b30.
            byte[] padded = new byte[32];
            System.arraycopy(scalar, 0, padded, 1, 31);
            String value = Base64.getEncoder().encodeToString(padded);
            // Both key files must carry the padded 32-byte form, not the 31-byte one.
            assertEquals(type.name(), value, JSON.parseObject(keyInfo.toNodeKeyFile()).getJSONObject("priv_key").getString("value"));
            assertEquals(type.name(), value, JSON.parseObject(keyInfo.toPrivValidatorKeyFile()).getJSONObject("priv_key").getString("value"));
        }
    }

    @Test
    public void everyAlgorithmSignsAndVerifiesWithKeysAndKeyParameters() throws Exception {
        // changed differs from message in one letter, so a verifier that ignored content would
        // fail the assertFalse checks.
        byte[] message = "{\"chain_id\":\"xchain\"}".getBytes(StandardCharsets.UTF_8);
        byte[] changed = "{\"chain_id\":\"xchaim\"}".getBytes(StandardCharsets.UTF_8);
        for (AlgorithmType type : AlgorithmType.values()) {
            String name = type.name();
            Algorithm algorithm = AlgorithmFactory.getAlgorithm(type);
            KeyInfo keyInfo = new KeyInfo(MNEMONIC, type);
            byte[] signature = keyInfo.sign(message);
            // Signatures are expected to be exactly 64 bytes for each algorithm.
            assertEquals(name, 64, signature.length);
            assertTrue(name, algorithm.verifySignature(keyInfo.getPublicKey(), message, signature));
            assertFalse(name, algorithm.verifySignature(keyInfo.getPublicKey(), changed, signature));

            // Second path: key parameters derived straight from the mnemonic and used to sign
            // without KeyInfo.
            AsymmetricKeyParameter privateParameter = algorithm.genPrivateKeyParameterFromMnemonic(MNEMONIC);
            AsymmetricKeyParameter publicParameter = algorithm.genPubKeyParameter(privateParameter);
            byte[] parameterSignature = algorithm.sign(privateParameter, message);
            assertEquals(name, 64, parameterSignature.length);
            assertTrue(name, algorithm.verifySignature(publicParameter, message, parameterSignature));
            assertFalse(name, algorithm.verifySignature(publicParameter, changed, parameterSignature));

            // Each path's signature must verify with the other path's public key, which holds only
            // if both derive the same key pair.
            assertTrue(name, algorithm.verifySignature(publicParameter, message, signature));
            assertTrue(name, algorithm.verifySignature(keyInfo.getPublicKey(), message, parameterSignature));
        }
    }
}
