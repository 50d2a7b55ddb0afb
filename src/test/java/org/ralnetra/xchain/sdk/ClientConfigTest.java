/*
 * Checks that XchainClient constructors fill SysConfig from their arguments, that a client made by
 * WithTxConfig shares that config with its source, that SYNC and BLOCK modes differ in the height
 * they return, and that encodeStringToUtf8 keeps text unchanged on both the client and TxBuilder.
 */
package org.ralnetra.xchain.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.ralnetra.xchain.sdk.crypto.algo.AlgorithmType;
import org.ralnetra.xchain.sdk.types.TxConfig;
import org.ralnetra.xchain.sdk.types.TxMode;
import org.ralnetra.xchain.sdk.types.TxResponse;

public class ClientConfigTest extends NodeTest {

    @Test
    public void constructorsSetTheConfigAndCloneSubmitsWithItsOwnTxConfig() throws Exception {
        XchainClient blockClient = new XchainClient(node.getUrl(), "xchain", AlgorithmType.SECP256K1, "xc");
        assertEquals(AlgorithmType.SECP256K1, blockClient.getSysConfig().getDefaultCryptoType());
        assertEquals("xc", blockClient.getSysConfig().getMainPrefix());
        // The three-argument constructor's last argument becomes the config version.
        assertEquals("1", new XchainClient(node.getUrl(), "other", "1").getSysConfig().getVersion());
        SysConfig certConfig = new XchainClient(node.getUrl(), "other", "ca.pem", AlgorithmType.ED25519).getSysConfig();
        assertEquals("other", certConfig.getChainId());
        assertEquals("ca.pem", certConfig.getServerCertPath());
        assertEquals(AlgorithmType.ED25519, certConfig.getDefaultCryptoType());

        // The derived client uses SYNC mode with a large gas limit; setting its crypto type and
        // prefix changes blockClient's config too, showing the config object is shared.
        XchainClient syncClient = blockClient.WithTxConfig(new TxConfig("", 1_000_000_000L, TxMode.SYNC));
        syncClient.setCryptoType(AlgorithmType.ED25519);
        syncClient.setMainPrefix("yc");
        assertEquals(AlgorithmType.ED25519, blockClient.getSysConfig().getDefaultCryptoType());
        assertEquals("yc", blockClient.getSysConfig().getMainPrefix());

        TxResponse synced = syncClient.putCelerain(sender, "k", "v");
        TxResponse delivered = blockClient.putCelerain(sender, "k", "v");
        assertTrue(synced.getLog(), synced.isSuccess());
        // SYNC returns after the check, before any block, so there is no height yet; BLOCK waits
        // for delivery and gets one.
        assertNull(synced.getHeight());
        assertTrue(delivered.getLog(), delivered.isSuccess());
        assertNotNull(delivered.getHeight());
        // Once the later BLOCK put has returned, the SYNC tx can be found by its hash.
        assertEquals(synced.getHash(), client.queryTx(synced.getHash()).getHash());
    }

    @Test
    public void encodeStringToUtf8KeepsTheText() throws Exception {
        // Covers plain ASCII and multi-byte characters; the client and TxBuilder variants must
        // give the same text back.
        assertEquals("{\"set\":{\"a\":1}}", client.encodeStringToUtf8("{\"set\":{\"a\":1}}"));
        assertEquals("{\"名\":\"Zoë ☃\"}", client.encodeStringToUtf8("{\"名\":\"Zoë ☃\"}"));
        assertEquals("{\"名\":\"Zoë ☃\"}", TxBuilder.encodeStringToUtf8("{\"名\":\"Zoë ☃\"}"));
    }
}
