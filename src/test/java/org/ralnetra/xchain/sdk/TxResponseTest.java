/*
 * Checks how TxResponse reads a commit-style reply that holds both check_tx and deliver_tx. A
 * failed check decides the result. A clean run yields the hash, the height and the proposal id
 * from the delivery log. A failed delivery surfaces its own code, log and codespace.
 */
package org.ralnetra.xchain.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.ralnetra.xchain.sdk.types.TxResponse;

public class TxResponseTest {

    private static TxResponse blockResult(String checkTx, String deliverTx) {
        TxResponse response = new TxResponse();
        // Single quotes are swapped for double quotes so the fixtures stay readable. The height is
        // sent as the string '9' but is expected back as the Long 9.
        response.initForModeBlockResult(("{'check_tx':" + checkTx + ",'deliver_tx':" + deliverTx
                + ",'hash':'AB12','height':'9'}").replace('\'', '"'));
        return response;
    }

    @Test
    public void checkFailureWinsAndDeliveredLogGivesTheProposalId() {
        // After the swap, each backslash-quote becomes an escaped double quote. So log is a JSON
        // string whose text is itself a JSON event array carrying proposal_id 12.
        String log = "'[{\\'msg_index\\':0,\\'events\\':[{\\'type\\':\\'message\\',\\'attributes\\':["
                + "{\\'key\\':\\'module\\',\\'value\\':\\'gov\\'},{\\'key\\':\\'proposal_id\\',\\'value\\':\\'12\\'}]}]}]'";
        TxResponse rejected = blockResult("{'code':4,'log':'unauthorized','codespace':'sdk'}",
                "{'code':0,'log':" + log + ",'codespace':''}");
        assertFalse(rejected.isSuccess());
        assertEquals(Integer.valueOf(4), rejected.getCode());
        assertEquals("sdk", rejected.getCodeSpace());
        assertEquals("unauthorized", rejected.getErrMsg());
        assertNull(rejected.getProposalId());

        TxResponse delivered = blockResult("{'code':0,'log':''}", "{'code':0,'log':" + log + ",'codespace':''}");
        assertTrue(delivered.isSuccess());
        assertEquals("AB12", delivered.getHash());
        assertEquals(Long.valueOf(9), delivered.getHeight());
        assertEquals("12", delivered.getProposalId());

        TxResponse failed = blockResult("{'code':0,'log':''}", "{'code':7,'log':'out of gas','codespace':'wasm'}");
        assertEquals(Integer.valueOf(7), failed.getCode());
        assertEquals("out of gas", failed.getErrMsg());
        assertEquals("wasm", failed.getCodeSpace());
    }
}
