/*
 * Checks the amino codec against the node set up by NodeTest. A built transaction must decode back
 * to the same message, memo, gas, nonce length and signer key and re-encode to identical bytes. A
 * block holding several message kinds must return exactly the messages sent. Zero and false list
 * elements must survive a bare round trip. client, key, sender and MNEMONIC are inherited from
 * NodeTest.
 */
package org.ralnetra.xchain.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.ralnetra.xchain.sdk.amino.Amino;
import org.ralnetra.xchain.sdk.amino.Codec;
import org.ralnetra.xchain.sdk.block.StdTxInfo;
import org.ralnetra.xchain.sdk.crypto.algo.AlgorithmType;
import org.ralnetra.xchain.sdk.module.auth.msg.MsgTransfer;
import org.ralnetra.xchain.sdk.module.auth.types.Token;
import org.ralnetra.xchain.sdk.module.consensus.msg.MsgCreateValidator;
import org.ralnetra.xchain.sdk.module.consensus.types.Description;
import org.ralnetra.xchain.sdk.module.cross.msg.MsgCrossFromOrigin;
import org.ralnetra.xchain.sdk.module.member.msg.MsgSavePermission;
import org.ralnetra.xchain.sdk.module.member.types.ExpElement;
import org.ralnetra.xchain.sdk.tx.StdTx;
import org.ralnetra.xchain.sdk.types.KeyInfo;
import org.ralnetra.xchain.sdk.types.Msg;
import org.ralnetra.xchain.sdk.types.TxConfig;
import org.ralnetra.xchain.sdk.types.TxMode;
import org.ralnetra.xchain.sdk.types.TxResponse;

public class AminoTest extends NodeTest {

    @Test
    public void signedTxAndSingleMessageSurviveTheCodec() throws Exception {
        // The recipient is a second key derived from MNEMONIC; the transfer comes from the test
        // key.
        String to = new KeyInfo(MNEMONIC, AlgorithmType.SECP256K1).getAddress();
        MsgTransfer msg = new MsgTransfer(key.getAddress(), to, new Token[]{new Token("xcoin", "10")});
        byte[] bytes = TxBuilder.buildTx(client.getSysConfig(), msg, sender, new TxConfig("memo", 200000L, TxMode.BLOCK));
        Amino amino = Codec.getAmino();
        StdTx tx = amino.unmarshalBinaryLengthPrefixed(bytes, StdTx.class);
        assertArrayEquals(new Msg[]{msg}, tx.getMsg());
        assertEquals("memo", tx.getMemo());
        assertEquals(Long.valueOf(200000L), tx.getFee().getGas());
        // 24 is the nonce length the builder produces, so a changed nonce encoding fails here.
        assertEquals(24, tx.getNonce().length);
        assertEquals(key.getPubKeyBytes(), tx.getSignatures()[0].getPubkey());
        // Re-encoding the decoded tx must give back the very same bytes, so decoding may lose no
        // field, order or default.
        assertArrayEquals(bytes, amino.marshalBinaryLengthPrefixed(tx));
        // The single message must also round-trip through the bare encoding, which has no length
        // prefix.
        assertEquals(msg, amino.unmarshalBinaryBare(amino.marshalBinaryBare(msg), MsgTransfer.class));
    }

    @Test
    public void everyFieldKindComesBackFromABlock() throws Exception {
        // The empty strings inside the arrays must come back in place, not be dropped, or the
        // block comparison below fails.
        ExpElement exp = expElement(new String[]{"xchain", "", "other"}, new String[]{""}, new String[]{key.getAddress()});
        // Three message kinds between them cover a nested struct, a public key, byte arrays
        // including a one-byte and a leading-zero array, zero and nonzero numbers, a time string
        // and an array of structs.
        List<Msg> msgs = Arrays.asList(
                new MsgCreateValidator(new Description("moniker", "", "https://example.org", "details"),
                        key.getAddress(), key.getConsensusPubKey(), 10, 0L, 5L),
                new MsgCrossFromOrigin(key.getAddress(), "dest", "tx", "payload".getBytes(StandardCharsets.UTF_8),
                        new byte[]{1}, new byte[]{0, 2}, "2021-03-04T05:06:07.890Z"),
                new MsgSavePermission("res", 1, new ExpElement[]{exp}, key.getAddress(), 0L, 0L));
        // Default TxConfig is used; success is asserted with the node's log as message so a
        // rejection explains itself.
        byte[] bytes = TxBuilder.buildTx(client.getSysConfig(), msgs, Collections.singletonList(sender), new TxConfig());
        TxResponse response = client.broadcast(Base64.getEncoder().encodeToString(bytes));
        assertTrue(response.getLog(), response.isSuccess());
        // The check relies on this tx being the first tx in the latest block.
        StdTxInfo read = client.getLatestBlock().getTxs().get(0);
        assertEquals(response.getHash(), read.getTxHash());
        assertArrayEquals(msgs.toArray(), read.getMsg());
    }

    @Test
    public void zeroAndFalseListElementsComeBackAsThemselves() throws Exception {
        // Zero and false are default values, yet inside lists they must keep their positions: [0,
        // 5] and [false, true] come back unchanged.
        Flags flags = new Flags();
        flags.counts = Arrays.asList(0L, 5L);
        flags.set = new Boolean[]{false, true};
        Amino amino = Codec.getAmino();
        Flags back = amino.unmarshalBinaryBare(amino.marshalBinaryBare(flags), Flags.class);
        assertEquals(flags.counts, back.counts);
        assertArrayEquals(flags.set, back.set);
    }

    /**
     * Plain fields with no accessors, so the codec has to handle a List of boxed longs and an
     * array of boxed booleans by field alone.
     */
    public static class Flags {
        List<Long> counts;
        Boolean[] set;
    }

    /**
     * Builds a permission expression with an empty organization list and the given chain, role and
     * address lists.
     */
    private static ExpElement expElement(String[] chainIds, String[] roleIds, String[] addresses) {
        ExpElement exp = new ExpElement();
        exp.setChainIds(chainIds);
        exp.setOrgExps(new String[0]);
        exp.setRoleIds(roleIds);
        exp.setAddresses(addresses);
        return exp;
    }
}
