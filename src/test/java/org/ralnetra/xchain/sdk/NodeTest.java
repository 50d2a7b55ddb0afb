package org.ralnetra.xchain.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.ralnetra.xchain.sdk.crypto.algo.AlgorithmType;
import org.ralnetra.xchain.sdk.types.Account;
import org.ralnetra.xchain.sdk.types.KeyInfo;
import org.ralnetra.xchain.sdk.types.Msg;
import org.ralnetra.xchain.sdk.types.TxResponse;
import org.ralnetra.xchain.stub.StandInNode;

/**
 * Tests that run against the stand-in node, started in-process on a free port for each class.
 */
public abstract class NodeTest {

    /**
     * The BIP-39 test vector of 24 words.
     */
    protected static final String MNEMONIC = "abandon abandon abandon abandon abandon abandon abandon abandon "
            + "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon "
            + "abandon abandon abandon art";

    protected static StandInNode node;
    protected static XchainClient client;
    protected static KeyInfo key;
    protected static Account sender;

    @BeforeClass
    public static void startNode() throws Exception {
        node = new StandInNode(0);
        node.start();
        client = new XchainClient(node.getUrl());
        key = new KeyInfo(MNEMONIC, AlgorithmType.SM2);
        sender = Account.buildAccount(key);
    }

    @AfterClass
    public static void stopNode() {
        node.stop();
    }

    /**
     * Asserts the tx was delivered and returns its only message as read back with queryTx.
     */
    protected static <T extends Msg> T readBack(TxResponse response, Class<T> clazz) throws Exception {
        assertTrue(response.getLog(), response.isSuccess());
        Msg[] msgs = client.queryTx(response.getHash()).getTx().getMsg();
        assertEquals(1, msgs.length);
        return clazz.cast(msgs[0]);
    }
}
