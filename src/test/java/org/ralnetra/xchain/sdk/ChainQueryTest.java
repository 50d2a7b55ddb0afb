/*
 * Exercises the client's read paths against a live node. Three key-value puts land in consecutive
 * blocks and are then fetched by hash, by height, by page, by block hash, as the latest block and
 * as a height range. An offline-built tx is broadcast and read back. Unknown hashes, unknown role
 * ids and bytes that are not a tx fail in defined ways, and health is false for a port with
 * nothing listening.
 */
package org.ralnetra.xchain.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.ralnetra.xchain.sdk.block.BlockInfo;
import org.ralnetra.xchain.sdk.block.BlockMeta;
import org.ralnetra.xchain.sdk.block.BlockMetas;
import org.ralnetra.xchain.sdk.exception.WrongQueryParamException;
import org.ralnetra.xchain.sdk.module.celerain.msg.MsgCelerain;
import org.ralnetra.xchain.sdk.tx.TxInfo;
import org.ralnetra.xchain.sdk.types.TxConfig;
import org.ralnetra.xchain.sdk.types.TxResponse;

public class ChainQueryTest extends NodeTest {

    @Test
    public void txsAndBlocksAreReadByHashHeightAndPage() throws Exception {
        List<TxResponse> sent = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            TxResponse response = client.putCelerain(sender, "k" + i, "v" + i);
            // Each put must succeed before its height is used; the log is the failure message.
            assertTrue(response.getLog(), response.isSuccess());
            sent.add(response);
        }
        long first = sent.get(0).getHeight();
        // Each put is delivered in its own block, so the third lands two heights after the first;
        // the height checks below depend on this.
        assertEquals(first + 2, (long) sent.get(2).getHeight());

        // The tx read by hash is decoded back into a message, so its key field can be compared
        // with what was put.
        TxInfo tx = client.queryTx(sent.get(0).getHash());
        assertEquals(Long.valueOf(first), tx.getHeight());
        assertEquals("k0", ((MsgCelerain) tx.getTx().getMsg()[0]).getKey());
        // A height query returns only the txs at that height, here just the second put.
        assertEquals(Arrays.asList(sent.get(1).getHash()), hashes(client.queryTxs(first + 1)));
        // Paged queries run newest first: page 1 of size 2 holds the third then the second tx, and
        // page 2 starts with the first.
        assertEquals(Arrays.asList(sent.get(2).getHash(), sent.get(1).getHash()), hashes(client.queryTxs(1, 2)));
        assertEquals(sent.get(0).getHash(), hashes(client.queryTxs(2, 2)).get(0));

        BlockInfo block = client.queryBlock(String.valueOf(first + 1));
        assertEquals(Long.valueOf(first + 1), block.getBlockHeight());
        assertEquals(Long.valueOf(first + 1), client.queryBlockByHash(block.getBlockHash()).getBlockHeight());
        BlockInfo latest = client.getLatestBlock();
        assertEquals(Long.valueOf(first + 2), latest.getBlockHeight());
        // The latest block is first+2, and its previous-block hash must be the hash of block
        // first+1.
        assertEquals(block.getBlockHash(), latest.getLastBlockHash());

        // The range call returns metas newest first with heights as strings; for first = 10 the
        // list is "12", "11", "10".
        BlockMetas metas = client.queryBlock(String.valueOf(first), String.valueOf(first + 2));
        assertEquals(Long.valueOf(first + 2), metas.getLastHeight());
        assertEquals(Arrays.asList(first + 2 + "", first + 1 + "", first + ""),
                metas.getBlockMetas().stream().map(m -> m.getHeader().getHeight()).collect(Collectors.toList()));
        BlockMeta middle = metas.getBlockMetas().get(1);
        assertEquals(block.getBlockHash(), middle.getBlockId().getHash());
        // The middle block holds exactly one tx, the second put.
        assertEquals(Long.valueOf(1), middle.getNumTxs());
        assertTrue(client.health());
    }

    @Test
    public void offlineTxIsBroadcastAndReadBack() throws Exception {
        MsgCelerain msg = new MsgCelerain("offline", "1", key.getAddress());
        byte[] bytes = TxBuilder.buildTx(client.getSysConfig(), msg, sender, new TxConfig());
        // readBack broadcasts and decodes the stored message, which must equal the one signed
        // offline.
        MsgCelerain read = readBack(client.broadcast(Base64.getEncoder().encodeToString(bytes)), MsgCelerain.class);
        assertEquals(msg, read);
    }

    @Test
    public void unknownTxHashOrQueryKeyIsAWrongQueryParam() {
        // Sixty-four zero characters form a hash of the right length that names no stored tx.
        String unknownHash = String.join("", Collections.nCopies(64, "0"));
        assertThrows(WrongQueryParamException.class, () -> client.queryTx(unknownHash));
        // An unknown role id surfaces as the same exception type as an unknown hash.
        assertThrows(WrongQueryParamException.class, () -> client.queryRoles("no-such-role"));
    }

    @Test
    public void bytesThatAreNotATxComeBackUnsuccessful() {
        String notATx = Base64.getEncoder().encodeToString("not a tx".getBytes(StandardCharsets.UTF_8));
        // broadcast reports a rejected tx through the response instead of throwing.
        TxResponse response = client.broadcast(notATx);
        assertFalse(response.isSuccess());
        // Undecodable bytes come back with code 2 in the sdk codespace and the message "tx parse
        // error".
        assertEquals("tx parse error", response.getErrMsg());
        assertEquals(Integer.valueOf(2), response.getCode());
        assertEquals("sdk", response.getCodeSpace());
    }

    @Test
    public void nodeThatIsNotThereIsNotHealthy() throws Exception {
        int port;
        // Binding port 0 takes a free port; closing the socket at once leaves nothing listening,
        // so health must answer false rather than throw.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertFalse(new XchainClient("http://127.0.0.1:" + port).health());
    }

    private static List<String> hashes(List<TxInfo> txs) {
        return txs.stream().map(TxInfo::getHash).collect(Collectors.toList());
    }
}
