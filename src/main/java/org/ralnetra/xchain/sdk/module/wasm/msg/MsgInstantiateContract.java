/*
 * Describes a contract instantiation message of type wasm/MsgInstantiateContract that carries wasm
 * bytecode together with its settings and an init message. It is built only through the Lombok
 * constructors and setters, so any field not set stays null. Sender is the sole signer, and sender
 * and admin are marked for Amino address formatting.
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
public class MsgInstantiateContract extends Msg {

    @AminoFieldSerialize(format = "address")
    private String sender;

    @JSONField(name = "wasm_byte_code")
    private byte[] wasmBytes;

    @JSONField(name = "execute_perm")
    private String executePerm;

    private String language;

    /**
     * Policy is a boxed Integer, so it is null when left unset.
     */
    private Integer policy;

    @AminoFieldSerialize(format = "address")
    private String admin;

    private String label;

    @JSONField(name = "contract_name")
    private String contractName;

    @JSONField(name = "init_msg")
    private String initMsg;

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
