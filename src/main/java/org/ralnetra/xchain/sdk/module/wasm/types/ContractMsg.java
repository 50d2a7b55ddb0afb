/*
 * Carries a contract call: the contract and function names, plus parameters kept as raw JSON text
 * and parsed only when asked for.
 */
package org.ralnetra.xchain.sdk.module.wasm.types;

import com.alibaba.fastjson.JSON;
import lombok.Data;

@Data
public class ContractMsg {
    private String contractName;
    private String functionName;
    private String paramJsonString;

    public ContractMsg(String contractName, String functionName, String paramJsonString) {
        this.contractName = contractName;
        this.functionName = functionName;
        this.paramJsonString = paramJsonString;
    }

    /**
     * Parses paramJsonString afresh into the requested type on every call; nothing is cached.
     */
    public <T> T getParam(Class<T> tClass){
        return JSON.parseObject(paramJsonString, tClass);
    }

    public ContractMsg() {
    }
}
