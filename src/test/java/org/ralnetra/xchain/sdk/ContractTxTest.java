/*
 * Sends each wasm contract job through the client and compares the message stored on chain with
 * the one expected. Instantiate is tried from a file and from bytes, with and without a separate
 * admin, followed by migrate, execute, destroy and a permission update. A cross-chain call must
 * carry an amino-encoded execute message. PermissionPolicy reaches each message as its number,
 * RESTRICTED as 1 and OPEN as 0.
 */
package org.ralnetra.xchain.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.ralnetra.xchain.sdk.amino.Codec;
import org.ralnetra.xchain.sdk.module.auth.types.Token;
import org.ralnetra.xchain.sdk.module.cross.msg.MsgCrossFromOrigin;
import org.ralnetra.xchain.sdk.module.member.types.PermissionPolicy;
import org.ralnetra.xchain.sdk.module.wasm.msg.MsgDestroyContract;
import org.ralnetra.xchain.sdk.module.wasm.msg.MsgExecuteContract;
import org.ralnetra.xchain.sdk.module.wasm.msg.MsgInstantiateContract;
import org.ralnetra.xchain.sdk.module.wasm.msg.MsgMigrateContract;
import org.ralnetra.xchain.sdk.module.wasm.msg.MsgUpdatePermission;
import org.ralnetra.xchain.sdk.utils.GenesisUtils;

public class ContractTxTest extends NodeTest {

    /**
     * A small byte array written to a file, so the file and byte-array overloads can be checked to
     * upload the same code.
     */
    private static final byte[] WASM = {0, 'a', 's', 'm', 1, 0, 0, 0, (byte) 0xff};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void contractLifecycleJobsAreSentAndReadBack() throws Exception {
        String me = key.getAddress();
        String admin = MemberTxTest.OTHER;
        File file = folder.newFile("c.wasm");
        Files.write(file.toPath(), WASM);
        // Without an admin argument the sixth message field, the admin, is the sender; the client
        // call orders its arguments differently from the message constructor.
        assertEquals(new MsgInstantiateContract(me, WASM, "p1", "rust", 1, me, "l1", "c1", "{\"n\":1}"),
                readBack(client.instantiateContract(sender, "c1", "rust", file, "{\"n\":1}", PermissionPolicy.RESTRICTED, "p1", "l1"),
                        MsgInstantiateContract.class));
        assertEquals(new MsgInstantiateContract(me, WASM, "p2", "rust", 0, me, "l2", "c2", "{}"),
                readBack(client.instantiateContract(sender, "c2", "rust", WASM, "{}", PermissionPolicy.OPEN, "p2", "l2"),
                        MsgInstantiateContract.class));
        // Passing admin fills the sixth field with MemberTxTest.OTHER while the sender stays the
        // test key.
        assertEquals(new MsgInstantiateContract(me, WASM, "p3", "go", 1, admin, "l3", "c3", "{\"m\":2}"),
                readBack(client.instantiateContract(sender, "c3", "go", WASM, "{\"m\":2}", PermissionPolicy.RESTRICTED, "p3", admin, "l3"),
                        MsgInstantiateContract.class));
        assertEquals(new MsgMigrateContract(me, "c1", WASM, "p4", 0, "{\"v\":2}"),
                readBack(client.migrateContract(sender, "c1", file, "{\"v\":2}", PermissionPolicy.OPEN, "p4"), MsgMigrateContract.class));
        assertEquals(new MsgMigrateContract(me, "c2", WASM, "p5", 1, "{\"v\":3}"),
                readBack(client.migrateContract(sender, "c2", WASM, "{\"v\":3}", PermissionPolicy.RESTRICTED, "p5"), MsgMigrateContract.class));
        // Execute wraps the arguments under the method name, and keys come back in alphabetical
        // order: "set" with {"b":1,"a":"转账"} becomes {"set":{"a":"转账","b":1}}. The non-ASCII text
        // is kept, both addresses are the sender, and no tokens are attached.
        MsgExecuteContract exec = readBack(client.executeContract(sender, "c1", "set", "{\"b\":1,\"a\":\"转账\"}"), MsgExecuteContract.class);
        assertEquals(new MsgExecuteContract(me, me, "c1", "{\"set\":{\"a\":\"转账\",\"b\":1}}", new Token[0]), exec);
        assertEquals(new MsgDestroyContract(me, "c3"), readBack(client.destroyContract(sender, "c3"), MsgDestroyContract.class));
        assertEquals(new MsgUpdatePermission(me, admin, "c2", 1, "p6"),
                readBack(client.updateContractPermission(sender, "c2", admin, PermissionPolicy.RESTRICTED, "p6"), MsgUpdatePermission.class));
    }

    @Test
    public void crossContractCallCarriesTheInnerExecuteMessage() throws Exception {
        String me = key.getAddress();
        // The lower bound is rounded down to a whole second, so the range check still holds when
        // the timestamp carries zero milliseconds.
        long before = System.currentTimeMillis() / 1000 * 1000;
        MsgCrossFromOrigin cross = readBack(client.executeCrossContract(sender, "c9", "pay", "{\"to\":\"bob\",\"amount\":5}",
                "chain-b", "okContract", "onOk", "failContract", "onFail"), MsgCrossFromOrigin.class);
        // The timestamp text is parsed with the shared UTC format, milliseconds included.
        long sent = GenesisUtils.UTCDateFormat.parse(cross.getTimestamp()).getTime();
        assertTrue(cross.getTimestamp(), sent >= before && sent <= System.currentTimeMillis());
        assertEquals(me, cross.getSender());
        assertEquals("chain-b", cross.getDestination());
        assertEquals("tx", cross.getMsgType());
        // The cross message's bytes are a length-prefixed MsgExecuteContract, built the same way
        // as a direct execute with alphabetically ordered keys.
        MsgExecuteContract inner = Codec.getAmino().unmarshalBinaryLengthPrefixed(cross.getMsgBytes(), MsgExecuteContract.class);
        assertEquals(new MsgExecuteContract(me, me, "c9", "{\"pay\":{\"amount\":5,\"to\":\"bob\"}}", new Token[0]), inner);
    }
}
