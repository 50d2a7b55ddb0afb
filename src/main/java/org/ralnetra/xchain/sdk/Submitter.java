package org.ralnetra.xchain.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ralnetra.xchain.sdk.exception.WrongQueryParamException;
import org.ralnetra.xchain.sdk.module.auth.querier.AuthAccount;
import org.ralnetra.xchain.sdk.querier.Querier;
import org.ralnetra.xchain.sdk.types.Account;
import org.ralnetra.xchain.sdk.types.Msg;
import org.ralnetra.xchain.sdk.types.TxConfig;
import org.ralnetra.xchain.sdk.types.TxMode;
import org.ralnetra.xchain.sdk.types.TxResponse;
import org.ralnetra.xchain.sdk.types.Version;

/**
 * Builds, signs and sends transactions to the node.
 */
public class Submitter {

    private SysConfig sysConfig;
    private Querier querier;

    public Submitter(SysConfig sysConfig) {
        this.sysConfig = sysConfig;
        this.querier = new Querier(sysConfig);
    }

    public TxResponse submit(Msg msg, Account account, TxConfig txConfig) throws Exception {
        return submit(Collections.singletonList(msg), account, txConfig);
    }

    /**
     * Version "1" signs the account number and sequence, so they are read from the node first.
     */
    public TxResponse submit(List<? extends Msg> msgs, Account account, TxConfig txConfig) throws Exception {
        if (Version.SEQUENCE.equals(sysConfig.getVersion())) {
            Map<String, Object> params = new HashMap<>();
            params.put("Address", account.getAddress());
            account.setAuthAccount(querier.abciQuery("custom/acc/account", params).singleResult(AuthAccount.class));
        }
        byte[] txBytes = TxBuilder.buildTx(sysConfig, msgs, Collections.singletonList(account), txConfig);
        return submit(txBytes, txConfig.getTxMode());
    }

    /**
     * BLOCK waits for the block with broadcast_tx_commit, SYNC returns the check with
     * broadcast_tx_sync. A failed call gives a response with no code and the error in its log.
     */
    public TxResponse submit(byte[] txBytes, TxMode mode) {
        JSONObject params = new JSONObject();
        params.put("tx", txBytes);
        TxResponse txResponse = new TxResponse();
        try {
            if (mode == TxMode.SYNC) {
                Object result = querier.execute("broadcast_tx_sync", params, Object.class);
                return JSON.parseObject(JSON.toJSONString(result), TxResponse.class);
            }
            Object result = querier.execute("broadcast_tx_commit", params, Object.class);
            txResponse.initForModeBlockResult(JSON.toJSONString(result));
        } catch (WrongQueryParamException e) {
            txResponse.setLog(e.getMessage());
        }
        return txResponse;
    }
}
