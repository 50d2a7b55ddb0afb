/*
 * Matches MsgInstantiateContract field for field and shares its type string, except that the init
 * message is raw bytes rather than a string. It is built only through the Lombok constructors and
 * setters, and sender is its one signer.
 */
package org.ralnetra.xchain.sdk.module.wasm.msg;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.ralnetra.xchain.sdk.amino.AminoFieldSerialize;
import org.ralnetra.xchain.sdk.types.Msg;

/**
 * 该模块Support使用 @{Amino} 进行序列化
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MsgInstantiateContractV1 extends Msg {

    @AminoFieldSerialize(format = "address")
    private String sender;

    @JSONField(name = "wasm_byte_code")
    private byte[] wasmBytes;

    @JSONField(name = "execute_perm")
    private String executePerm;

    private String language;

    private Integer policy;

    @AminoFieldSerialize(format = "address")
    private String admin;

    private String label;

    @JSONField(name = "contract_name")
    private String contractName;

    /**
     * Callers supply the init message already encoded as bytes, unlike the String form in
     * MsgInstantiateContract.
     */
    @JSONField(name = "init_msg")
    private byte[] initMsg;

    @Override
    public String type() {
        return "wasm/MsgInstantiateContract";
    }

    @Override
    public Exception ValidateBasic() {
        return null;
    }

    @Override
    public String[] signers() {
        return new String[]{this.sender};
    }

}
