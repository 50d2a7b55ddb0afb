/*
 * Runs a client built with version "1" against the node fixture and checks each transaction it
 * sends. Each must land as V1 message objects with an empty nonce. Each must carry one signature
 * over a key-sorted V1 sign document built from account number 7, sequence 3 and chain id
 * "xchain".
 */
package org.ralnetra.xchain.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.ralnetra.xchain.sdk.module.auth.types.Token;
import org.ralnetra.xchain.sdk.module.member.msg.MsgAddAccount;
import org.ralnetra.xchain.sdk.module.member.msg.MsgAddAccountV1;
import org.ralnetra.xchain.sdk.module.member.types.PermissionPolicy;
import org.ralnetra.xchain.sdk.module.wasm.msg.MsgExecuteContractV1;
import org.ralnetra.xchain.sdk.module.wasm.msg.MsgInstantiateContractV1;
import org.ralnetra.xchain.sdk.module.wasm.msg.MsgMigrateContractV1;
import org.ralnetra.xchain.sdk.tx.StdSignBytesV1;
import org.ralnetra.xchain.sdk.tx.StdTx;
import org.ralnetra.xchain.sdk.types.Account;
import org.ralnetra.xchain.sdk.types.Msg;
import org.ralnetra.xchain.sdk.types.TxConfig;
import org.ralnetra.xchain.sdk.types.TxResponse;
import org.ralnetra.xchain.sdk.utils.EncodeUtils;

public class VersionOneTest extends NodeTest {

    private static final String OTHER = MemberTxTest.OTHER;

    @Test
    public void versionOneJobsSendV1MessagesSignedWithAccountNumberAndSequence() throws Exception {
        XchainClient v1 = new XchainClient(node.getUrl(), "xchain", "1");
        String me = key.getAddress();
        // StandInNode.abciQuery forms its lookup key as the path, then "?", then the hex-decoded
        // data. So this entry is found only if the client sends exactly {"Address":"<me>"} as its
        // query data.
        node.put("custom/acc/account?{\"Address\":\"" + me + "\"}", "{\"type\":\"cosmos-sdk/Account\",\"value\":{\"address\":\""
                + me + "\",\"account_number\":\"7\",\"sequence\":\"3\"}}");
        Account signer = Account.buildAccount(key);
        byte[] wasm = {0, 'a', 's', 'm', 1};
        assertSentV1(v1, v1.addAccount(signer, OTHER, "org1", "r1"), new MsgAddAccountV1(OTHER, "org1", "r1", me));
        // The signer starts from the key alone, so 7 and 3 must have come from the seeded query
        // during addAccount. Nothing in this test changes that entry, which is why every later
        // send is also checked against sequence 3.
        assertEquals(7L, (long) signer.getAuthAccount().getValue().getAccNum());
        assertEquals(3L, (long) signer.getAuthAccount().getValue().getSequence());
        // Plain MsgAddAccount inputs are expected on chain as MsgAddAccountV1, in input order.
        assertSentV1(v1, v1.addMultipleAccounts(signer, Arrays.asList(new MsgAddAccount(OTHER, "org1", "r1", me),
                new MsgAddAccount(OTHER, "org2", "r2", me))),
                new MsgAddAccountV1(OTHER, "org1", "r1", me), new MsgAddAccountV1(OTHER, "org2", "r2", me));
        // RESTRICTED is expected as 1 and OPEN, below, as 0. The init and migrate JSON travel as
        // UTF-8 bytes, so the non-ASCII text must survive the round trip.
        assertSentV1(v1, v1.instantiateContract(signer, "c1", "rust", wasm, "{\"n\":\"名\"}", PermissionPolicy.RESTRICTED, "p1", OTHER, "l1"),
                new MsgInstantiateContractV1(me, wasm, "p1", "rust", 1, OTHER, "l1", "c1", utf8("{\"n\":\"名\"}")));
        assertSentV1(v1, v1.migrateContract(signer, "c1", wasm, "{\"v\":\"二\"}", PermissionPolicy.OPEN, "p2"),
                new MsgMigrateContractV1(me, me, "c1", wasm, "p2", 0, utf8("{\"v\":\"二\"}")));
        // The arguments are expected wrapped under the method name with their keys sorted, so b,a
        // becomes a,b.
        assertSentV1(v1, v1.executeContract(signer, "c1", "set", "{\"b\":1,\"a\":\"转账\"}"),
                new MsgExecuteContractV1(me, me, "", "c1", utf8("{\"set\":{\"a\":\"转账\",\"b\":1}}"), new Token[0]));
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static void assertSentV1(XchainClient v1, TxResponse response, Msg... expected) throws Exception {
        assertTrue(response.getLog(), response.isSuccess());
        StdTx tx = v1.queryTx(response.getHash()).getTx();
        assertArrayEquals(expected, tx.getMsg());
        assertArrayEquals(new byte[0], tx.getNonce());
        List<Msg> msgs = Arrays.asList(expected);
        // The sign document is rebuilt apart from the client. The signature verifies only if the
        // client signed these exact bytes, default TxConfig included.
        String signDoc = EncodeUtils.toJsonStringSortKeys(new StdSignBytesV1(7L, 3L, "xchain",
                msgs.stream().map(Msg::transferMsgTypeValue).collect(Collectors.toList()), new TxConfig()));
        assertEquals(1, tx.getSignatures().length);
        assertTrue(signDoc, key.getAlgorithm().verifySignature(key.getPublicKey(), utf8(signDoc), tx.getSignatures()[0].getSignature()));
    }
}
