/*
 * Carries a wasm contract migration request: the sender, contract name, new byte code, execute
 * permission, policy and a string migrate message, with getters, setters and both constructors
 * made by Lombok. JSON keys come from the JSONField names, and the sender is encoded as an
 * address.
 */
package org.ralnetra.xchain.sdk.module.wasm.msg;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.ralnetra.xchain.sdk.amino.AminoFieldSerialize;
import org.ralnetra.xchain.sdk.types.Msg;

/**
 * Package: org.ralnetra.xchain.sdk.module.wasm.msg
 **/
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MsgMigrateContract extends Msg {

    /**
     * Admin Occupant (auth)
     */
    @AminoFieldSerialize(format = "address")
    private String sender;

    /**
     * 合约名字
     */
    @JSONField(name = "contract_name")
    private String contractName;

    /**
     * Wasm byte code
     */
    @JSONField(name = "wasm_byte_code")
    private byte[] wasmBytes;

    /**
     * 合约的权限
     */
    @JSONField(name = "execute_perm")
    private String executePerm;

    /**
     * 策略
     */
    private Integer policy;

    /**
     * Message to migrate to the new WASM code as authorized by the admin
     */
    @JSONField(name = "msg")
    private String migrateMsg;


    @Override
    public String type() {
        // MsgMigrateContractV1 returns this same type tag, so both classes declare one message
        // type.
        return "wasm/MsgMigrateContract";
    }

    @Override
    public Exception ValidateBasic() {
        // No field is checked, so null, meaning no error, comes back even when fields are null.
        return null;
    }

    @Override
    public String[] signers() {
        // The sender is the only signer; a null sender gives a one-element array holding null.
        return new String[] {this.sender};
    }

}
