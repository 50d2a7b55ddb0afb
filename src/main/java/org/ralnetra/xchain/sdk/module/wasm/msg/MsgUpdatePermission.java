/*
 * Carries a request to change a contract's admin, policy and execute permission. The sender and
 * the new admin are both encoded as addresses, and the JSON keys follow the JSONField names.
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
public class MsgUpdatePermission extends Msg {

    /**
     * 合约初始化和修改的用户
     */
    @AminoFieldSerialize(format = "address")
    private String sender;

    /**
     * 新的合约管理员
     */
    @JSONField(name = "new_admin")
    @AminoFieldSerialize(format = "address")
    private String newAdmin;

    /**
     * 合约名
     */
    @JSONField(name = "contract_name")
    private String contractName;

    /**
     * 修改策略
     */
    private Integer policy;

    /**
     * 合约执行的权限
     */
    @JSONField(name = "execute_perm")
    private String executePerm;

    @Override
    public String type() {
        // This tag marks the message type for the permission update.
        return "wasm/MsgUpdatePermission";
    }

    @Override
    public Exception ValidateBasic() {
        // No field is checked, so this always reports no error.
        return null;
    }

    @Override
    public String[] signers() {
        // Only the sender signs; the new admin is not added as a signer.
        return new String[] {this.sender};
    }

}
