/*
 * Checks what TxBuilder.buildTx signs for each protocol version and that it rejects a signer whose
 * key doesn't match. The built bytes are decoded with the amino codec of the same version. The
 * first signature is then verified against hand-written sign JSON, so any change in field order,
 * names or escaping of the signed document breaks the tests. No node is used, and the account data
 * is set by hand.
 */
package org.ralnetra.xchain.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.ralnetra.xchain.sdk.amino.Codec;
import org.ralnetra.xchain.sdk.crypto.algo.AlgorithmType;
import org.ralnetra.xchain.sdk.module.auth.querier.AuthAccount;
import org.ralnetra.xchain.sdk.module.celerain.msg.MsgCelerain;
import org.ralnetra.xchain.sdk.tx.StdTx;
import org.ralnetra.xchain.sdk.types.Account;
import org.ralnetra.xchain.sdk.types.KeyInfo;
import org.ralnetra.xchain.sdk.types.TxConfig;
import org.ralnetra.xchain.sdk.types.TxMode;

public class TxBuilderTest {

    private static final KeyInfo KEY = new KeyInfo(NodeTest.MNEMONIC, AlgorithmType.SM2);
    private static final MsgCelerain MSG = new MsgCelerain("k", "v", KEY.getAddress());
    private static final TxConfig TX_CONFIG = new TxConfig("note", 5000L, TxMode.BLOCK);
    /**
     * The signed JSON has its keys in alphabetical order with no spaces; MSGS is the shared part
     * from memo through msgs.
     */
    private static final String MSGS = "\"memo\":\"note\",\"msgs\":[{\"type\":\"xchain/MsgCelerain\",\"value\":{\"key\":\"k\","
            + "\"owner\":\"" + KEY.getAddress() + "\",\"value\":\"v\"}}]";
    private static final String HEAD = "{\"chain_id\":\"chain-a\",\"fee\":{\"amount\":[],\"gas\":\"5000\"},";

    @Test
    public void versionOneSignsAccountNumberAndSequenceAndVersionTwoANonce() throws Exception {
        Account account = Account.buildAccount(KEY);
        // Account number 7 and sequence 3, given as strings, must appear in the version 1 sign
        // document.
        account.setAuthAccount(JSON.parseObject("{\"type\":\"cosmos-sdk/Account\",\"value\":{\"address\":\""
                + KEY.getAddress() + "\",\"account_number\":\"7\",\"sequence\":\"3\"}}", AuthAccount.class));

        StdTx v1 = Codec.getAmino("1").unmarshalBinaryLengthPrefixed(
                TxBuilder.buildTx(new SysConfig("", "chain-a", "1"), MSG, account, TX_CONFIG), StdTx.class);
        assertEquals(0, v1.getNonce().length);
        // Version 1: account_number sorts first, so HEAD's opening brace is dropped and re-added
        // ahead of it, sequence closes the document, and the nonce stays empty.
        assertSigned(v1, "{\"account_number\":\"7\"," + HEAD.substring(1) + MSGS + ",\"sequence\":\"3\"}");

        StdTx v2 = Codec.getAmino("2").unmarshalBinaryLengthPrefixed(
                TxBuilder.buildTx(new SysConfig("", "chain-a", "2"), MSG, account, TX_CONFIG), StdTx.class);
        // Version 2: a 24-byte nonce takes the place of account number and sequence, and its
        // Base64 text, 32 characters for 24 bytes, is what gets signed.
        assertEquals(24, v2.getNonce().length);
        assertSigned(v2, HEAD + MSGS + ",\"nonce\":\"" + Base64.getEncoder().encodeToString(v2.getNonce()) + "\"}");
    }

    @Test
    public void signerThatDoesNotMatchItsKeyIsRefused() {
        // Same mnemonic but SECP256K1 gives another key than the SM2 one that owns MSG, so buildTx
        // is expected to throw with the message below.
        Account stranger = Account.buildAccount(new KeyInfo(NodeTest.MNEMONIC, AlgorithmType.SECP256K1));
        Exception e = assertThrows(Exception.class,
                () -> TxBuilder.buildTx(new SysConfig("", "chain-a", "2"), MSG, stranger, TX_CONFIG));
        assertEquals("signer and keyinfo address not match", e.getMessage());
    }

    private static void assertSigned(StdTx tx, String signJson) throws Exception {
        // The first signature must carry the key's public key and verify over exactly signJson.
        assertEquals(KEY.getPubKeyBytes(), tx.getSignatures()[0].getPubkey());
        assertTrue(signJson, KEY.getAlgorithm().verifySignature(KEY.getPublicKey(),
                signJson.getBytes(StandardCharsets.UTF_8), tx.getSignatures()[0].getSignature()));
    }
}
