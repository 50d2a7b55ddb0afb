/*
 * Message that destroys the wasm contract contractName under the type name
 * "wasm/MsgDestroyContract", signed by sender alone. The all-args constructor takes sender then
 * contractName, and the JSON sign bytes name the second field contract_name.
 */
package org.ralnetra.xchain.sdk.module.wasm.msg;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.ralnetra.xchain.sdk.amino.AminoFieldSerialize;
import org.ralnetra.xchain.sdk.types.Msg;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MsgDestroyContract extends Msg {

    @AminoFieldSerialize(format = "address")
    private String sender;

    @JSONField(name = "contract_name")
    private String contractName;

    @Override
    public String type() {
        return "wasm/MsgDestroyContract";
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
