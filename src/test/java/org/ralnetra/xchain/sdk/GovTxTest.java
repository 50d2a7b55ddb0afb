/*
 * Checks that consensus, governance, celerain and app-chain transactions sent through XchainClient
 * reach the node carrying the message the test expects. Each test sends one transaction with the
 * shared sender. readBack from NodeTest then asserts the tx succeeded, queries it by hash and
 * casts its single message. That message is compared by equals with one built by hand.
 */
package org.ralnetra.xchain.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.ralnetra.xchain.sdk.module.celerain.msg.MsgCelerain;
import org.ralnetra.xchain.sdk.module.consensus.msg.MsgCreateValidator;
import org.ralnetra.xchain.sdk.module.consensus.msg.MsgEditValidator;
import org.ralnetra.xchain.sdk.module.consensus.types.Description;
import org.ralnetra.xchain.sdk.module.gov.msg.MsgVoidProposal;
import org.ralnetra.xchain.sdk.module.gov.msg.MsgVote;
import org.ralnetra.xchain.sdk.module.gov.types.VoteType;
import org.ralnetra.xchain.sdk.module.iccp.msg.MsgAppChain;
import org.ralnetra.xchain.sdk.module.iccp.types.AppChainInfo;
import org.ralnetra.xchain.sdk.types.TxResponse;

public class GovTxTest extends NodeTest {

    @Test
    public void validatorJobsAreSentAndReadBack() throws Exception {
        // Address of the key the sender account was built from, so it is the expected signer in
        // each message below.
        String me = key.getAddress();
        Description description = new Description("node-a", "id-a", "https://a.example", "first");
        // The client is expected to fill in the sender's own address as the validator address, and
        // to pass description, pubkey and numbers through unchanged.
        assertEquals(new MsgCreateValidator(description, me, key.getConsensusPubKey(), 10, 51L, 52L),
                readBack(client.createValidator(sender, description, key.getConsensusPubKey(), 10, 51L, 52L), MsgCreateValidator.class));
        // editValidator gets the address once, yet the expected message holds it in two fields, so
        // the client must copy it into both.
        assertEquals(new MsgEditValidator(me, 20, me, 53L, 54L),
                readBack(client.editValidator(sender, me, 20, 53L, 54L), MsgEditValidator.class));
    }

    @Test
    public void proposalJobsUseTheProposalIdOfTheDeliveredTx() throws Exception {
        String me = key.getAddress();
        // Here addGateway serves to open a proposal whose id the later vote and void use.
        TxResponse proposal = client.addGateway(sender, me, 1L, 2L);
        // The test expects the proposal id in the response to be the height of the block holding
        // the tx, as text.
        assertEquals(String.valueOf(proposal.getHeight()), proposal.getProposalId());
        TxResponse vote = client.voteProposal(sender, proposal.getProposalId(), VoteType.REFUSE);
        // VoteType.REFUSE is expected to be carried as the number 2 in MsgVote.
        assertEquals(new MsgVote(proposal.getProposalId(), 2, me), readBack(vote, MsgVote.class));
        // A vote response also reports a proposal id equal to its own block height, not the id
        // that was voted on.
        assertEquals(String.valueOf(vote.getHeight()), vote.getProposalId());
        assertEquals(new MsgVoidProposal(proposal.getProposalId(), me),
                readBack(client.voidProposal(sender, proposal.getProposalId()), MsgVoidProposal.class));
    }

    @Test
    public void celerainPutIsSentAndReadBack() throws Exception {
        // The value holds quotes and a space, so JSON text must survive encoding and decoding
        // unchanged.
        assertEquals(new MsgCelerain("k1", "{\"v\":\"a b\"}", key.getAddress()),
                readBack(client.putCelerain(sender, "k1", "{\"v\":\"a b\"}"), MsgCelerain.class));
    }

    @Test
    public void appChainRegisterIsSentAndReadBack() throws Exception {
        AppChainInfo info = new AppChainInfo("chain-b", "B", "fabric", 2, "v1,v2", "1.4", "desc", "pk", 1, "p7");
        assertEquals(new MsgAppChain("admin", key.getAddress(), info, 1, 61L, 62L),
                readBack(client.appChainRegister(sender, info, 61L, 62L), MsgAppChain.class));
    }
}
