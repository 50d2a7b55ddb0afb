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
public class MsgMigrateContractV1 extends Msg {

    /**
     * Admin Occupant (auth)
     */
    @AminoFieldSerialize(format = "address")
    private String sender;

    /**
     * Contract is the address of the smart contract
     */
    @AminoFieldSerialize(format = "address")
    private String contract;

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
    private byte[] migrateMsg;


    @Override
    public String type() {
        // Same tag as MsgMigrateContract; this form adds the contract address and carries msg as
        // bytes instead of a string, under the same JSON names.
        return "wasm/MsgMigrateContract";
    }

    @Override
    public Exception ValidateBasic() {
        // Returning null reports no error; no field is checked here.
        return null;
    }

    @Override
    public String[] signers() {
        // The sender is the only signer; the contract address does not sign.
        return new String[] {this.sender};
    }

}
