/*
 * Sends a transfer from the shared sender to a freshly generated SECP256K1 address, and checks
 * through readBack that the delivered MsgTransfer carries both addresses and a single coin of 10
 * xcoin.
 */
package org.ralnetra.xchain.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.ralnetra.xchain.sdk.crypto.algo.AlgorithmType;
import org.ralnetra.xchain.sdk.module.auth.msg.MsgTransfer;

public class TransferTest extends NodeTest {

    @Test
    public void transferIsSentAndReadBack() throws Exception {
        String to = client.generateKeyInfo(AlgorithmType.SECP256K1, "xchain").getAddress();
        MsgTransfer msg = readBack(client.transfer(sender, to, "xcoin", "10"), MsgTransfer.class);
        assertEquals(key.getAddress(), msg.getFromAddress());
        assertEquals(to, msg.getToAddress());
        assertEquals("xcoin", msg.getAmount()[0].getDenom());
        assertEquals("10", msg.getAmount()[0].getAmount());
    }
}
