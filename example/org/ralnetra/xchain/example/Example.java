/*
 * Runs the SDK end to end against one node: makes two keys, sends a transfer signed by the first
 * key to the second key's address, then reads the transaction back by hash, prints the latest
 * block and prints the first organisation.
 */
package org.ralnetra.xchain.example;

import org.ralnetra.xchain.sdk.XchainClient;
import org.ralnetra.xchain.sdk.block.BlockInfo;
import org.ralnetra.xchain.sdk.crypto.algo.AlgorithmType;
import org.ralnetra.xchain.sdk.module.auth.msg.MsgTransfer;
import org.ralnetra.xchain.sdk.module.member.querier.OrgInfo;
import org.ralnetra.xchain.sdk.tx.TxInfo;
import org.ralnetra.xchain.sdk.types.Account;
import org.ralnetra.xchain.sdk.types.KeyInfo;
import org.ralnetra.xchain.sdk.types.TxResponse;

/**
 * The README's example: a key, one transfer, and reads back from the node at args[0]
 * (default http://127.0.0.1:26657).
 */
public class Example {

    public static void main(String[] args) throws Exception {
        XchainClient client = new XchainClient(args.length > 0 ? args[0] : "http://127.0.0.1:26657");

        KeyInfo sender = client.generateKeyInfo(AlgorithmType.SM2, "xchain");
        KeyInfo receiver = client.generateKeyInfo(AlgorithmType.SECP256K1, "xchain");
        System.out.println("sender address: " + sender.getAddress());

        // Amount and denomination are passed as strings, and the hash in the response is what the
        // query below looks up.
        TxResponse response = client.transfer(Account.buildAccount(sender), receiver.getAddress(), "xcoin", "10");
        System.out.println("transfer: success=" + response.isSuccess() + " hash=" + response.getHash()
                + " height=" + response.getHeight());

        TxInfo txInfo = client.queryTx(response.getHash());
        // Index 0 holds the transfer because exactly one message was sent; the cast fails if the
        // stored message decodes as another class.
        MsgTransfer msg = (MsgTransfer) txInfo.getTx().getMsg()[0];
        System.out.println("read back: from=" + msg.getFromAddress() + " to=" + msg.getToAddress()
                + " amount=" + msg.getAmount()[0].getAmount() + msg.getAmount()[0].getDenom());

        BlockInfo block = client.getLatestBlock();
        System.out.println("latest block: height=" + block.getBlockHeight() + " hash=" + block.getBlockHash()
                + " txs=" + block.getTxs().size());

        // get(0) throws when the node reports no organisation.
        OrgInfo org = client.queryOrgs().get(0);
        System.out.println("org: " + org.getOrgFullId() + " admin=" + org.getOrgAdminAddress());
    }
}
