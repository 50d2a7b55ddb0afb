/*
 * Sends queries to a node over JSON-RPC at the URL in SysConfig and turns the replies into SDK
 * objects. Each query builds a JSONObject of parameters and passes it to execute, which sends it
 * with the shared headers and turns any failure into WrongQueryParamException. Block and
 * transaction queries take an untyped result, write it back to a JSON string with fastjson and
 * parse that into BlockInfo, BlockMetas or TxInfo. Each TxInfo also receives the version from
 * SysConfig.
 */
package org.ralnetra.xchain.sdk.querier;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.googlecode.jsonrpc4j.JsonRpcHttpClient;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Data;
import org.bouncycastle.util.encoders.Hex;
import org.ralnetra.xchain.sdk.SysConfig;
import org.ralnetra.xchain.sdk.block.BlockInfo;
import org.ralnetra.xchain.sdk.block.BlockMetas;
import org.ralnetra.xchain.sdk.exception.WrongQueryParamException;
import org.ralnetra.xchain.sdk.tx.TxInfo;
import org.ralnetra.xchain.sdk.utils.JsonRpcClientHelper;

/*
 * 链上查询
 */
@Data
public class Querier {
    private SysConfig sysConfig;
    /**
     * Sent with every request; the constructor sets Content-Type to text/json, and the Lombok
     * setter can replace the whole map.
     */
    private Map<String, String> headers;

    public Querier(SysConfig sysConfig) {
        this.sysConfig = sysConfig;
        this.headers = new HashMap<>();
        headers.put("Content-Type", "text/json");
    }

    public ABCIResponse abciQuery(String path)throws WrongQueryParamException{
        // The empty map still serialises to "{}", so the request carries data "7b7d" rather than
        // leaving the field out.
        return this.abciQuery(path, new HashMap<>());
    }

    /**
     * Unlike the byte[] overload, this one returns the response without checking isSuccess, so
     * callers must inspect it themselves.
     */
    public ABCIResponse abciQuery(String path, Map<String, Object> data) throws WrongQueryParamException{
        JSONObject params = new JSONObject();
        params.put("path", path);
        if (data != null) {
            // The map is serialised to JSON and then hex-encoded as UTF-8 bytes.
            params.put("data", Hex.toHexString(JSON.toJSONString(data).getBytes(StandardCharsets.UTF_8)));
        }
        return this.execute("abci_query", params, ABCIResponse.class);
    }

    public ABCIResponse abciQuery(String path, byte[] data) throws WrongQueryParamException{
        JSONObject params = new JSONObject();
        params.put("path", path);
        if (data != null) {
            params.put("data", Hex.toHexString(data));
        }
        ABCIResponse response = this.execute("abci_query", params, ABCIResponse.class);

        // A reply that the node marks unsuccessful becomes an exception carrying the response log.
        if(!response.isSuccess()){
            throw new WrongQueryParamException(response.getResponse().getLog());
        }

        return response;
    }

    /*
     * 查询status
     * @param method: status
     */
    public Object query(String method) throws WrongQueryParamException {
        // Sends an empty params object under whatever method name is given, and leaves the result
        // untyped.
        JSONObject params = new JSONObject();
        return this.execute(method, params, Object.class);
    }

    /*
     * 根据高度查询区块
     * @param height: 区块高度
     */
    public BlockInfo queryBlock(String height) throws WrongQueryParamException {
        JSONObject params = new JSONObject();
        params.put("height", height);

        Object result = this.execute("block", params, Object.class);

        // Writing the generic result back to a JSON string is what lets fastjson bind it to
        // BlockInfo.
        return JSON.parseObject(JSON.toJSONString(result), BlockInfo.class);
    }


    /*
     * 根据区块哈希查询区块
     * @param blockHash:区块哈希
     */
    public BlockInfo queryBlockByHash(String blockHash) throws WrongQueryParamException {
        JSONObject params = new JSONObject();
        // The hex hash is decoded here, outside the try in execute, so malformed hex raises Bouncy
        // Castle's own exception and not WrongQueryParamException. jsonrpc4j's Jackson mapper then
        // writes the byte array as Base64.
        params.put("hash", Hex.decode(blockHash));

        Object result = this.execute("block_by_hash", params, Object.class);

        return JSON.parseObject(JSON.toJSONString(result), BlockInfo.class);
    }

    /*
     * 根据区块高度区间获取区块元数据
     * @param minHeight
     * @param maxHeight
     */
    public BlockMetas queryBlock(String minHeight, String maxHeight) throws WrongQueryParamException {
        JSONObject params = new JSONObject();
        params.put("minHeight", minHeight);
        params.put("maxHeight", maxHeight);

        Object result =  this.execute("blockchain", params, Object.class);

        return JSON.parseObject(JSON.toJSONString(result), BlockMetas.class);
    }

    /*
     * 根据hash查询链上交易
     * @param hash:
     */
    public TxInfo queryTx(String hash) throws WrongQueryParamException {
        JSONObject params = new JSONObject();
        // Same handling as queryBlockByHash: bad hex fails before execute and is not wrapped.
        params.put("hash", Hex.decode(hash));

        Object result = this.execute("tx", params, Object.class);

        TxInfo.TxResponse txResponse = JSON.parseObject(JSON.toJSONString(result), TxInfo.TxResponse.class);
        return new TxInfo(txResponse, sysConfig.getVersion());
    }

    /*
     * 查询区块高度指定的交易
     * @param height: 交易高度
     */
    public List<TxInfo> queryTxs(Long height) throws WrongQueryParamException {
        JSONObject params = new JSONObject();
        // Builds a search expression such as tx.height=120 for height 120; a null height yields
        // tx.height=null.
        params.put("query", "tx.height=" + height);

        Object result = this.execute("tx_search", params, Object.class);

        TxsResult txsResponse = JSON.parseObject(JSON.toJSONString(result), TxsResult.class);

        return txsResponse.getTxs().stream().map((txResponse)->new TxInfo(txResponse, sysConfig.getVersion())).collect(Collectors.toList());

    }

    /**
     * 分页查询交易信息
     * @param page
     * @param pageSize
     * @return
     * @throws WrongQueryParamException
     */
    public List<TxInfo> queryTxs(int page, int pageSize)throws WrongQueryParamException{
        JSONObject params = new JSONObject();
        // Matches every transaction above height zero, newest first and without proofs; page and
        // pageSize are passed on unchecked.
        params.put("query", "tx.height>0");
        params.put("prove", false);
        params.put("page", page);
        params.put("perPage", pageSize);
        params.put("orderBy", "desc");

        Object result = this.execute("tx_search", params, Object.class);

        TxsResult txsResponse = JSON.parseObject(JSON.toJSONString(result), TxsResult.class);

        // Only the txs list is used, and the reply's totalCount is dropped.
        return txsResponse.getTxs().stream().map((txResponse)->new TxInfo(txResponse, sysConfig.getVersion())).collect(Collectors.toList());
    }

    /**
     * Gets a client for the configured RPC URL on every call. Any Throwable, Errors included,
     * becomes WrongQueryParamException holding only the original message, so the cause and its
     * stack trace are lost.
     */
    public <T> T execute(String method, JSONObject params, Class<T> clazz) throws WrongQueryParamException{
        T result = null;
        try {
            JsonRpcHttpClient client = JsonRpcClientHelper.getClient(sysConfig.getRpcUrl());
            result = client.invoke(method, params, clazz, headers);
        } catch (Throwable throwable) {
            throw new WrongQueryParamException(throwable.getMessage());
        }

        return result;
    }

    @Data
    public static class TxsResult{
        private List<TxInfo.TxResponse> txs;
        @JSONField(name="total_count")
        private String totalCount;
    }

/**
 * Private, so outside code must go through the constructor that takes a SysConfig.
 */
private Querier(){}
}
