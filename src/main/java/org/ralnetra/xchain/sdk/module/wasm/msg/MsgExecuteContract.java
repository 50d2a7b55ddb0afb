/*
 * Describes a contract execution message as a Msg of type wasm/MsgExecuteContract whose only
 * signer is the sender. Sender and origin are marked for Amino address formatting, and the
 * fastjson names map the other fields to snake_case keys. The three-argument constructor fills
 * origin from sender, while the Lombok constructors set every field directly.
 */
package org.ralnetra.xchain.sdk.module.wasm.msg;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.ralnetra.xchain.sdk.amino.AminoFieldSerialize;
import org.ralnetra.xchain.sdk.module.auth.types.Token;
import org.ralnetra.xchain.sdk.types.Msg;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MsgExecuteContract extends Msg {

    @AminoFieldSerialize(format = "address")
    private String sender;
    @AminoFieldSerialize(format = "address")
    private String origin;
    @JSONField(name = "contract_name")
    private String contractName;

    @JSONField(name = "msg")
    private String args;

    @JSONField(name = "sent_funds")
    private Token[] sentFunds;

    public MsgExecuteContract(String contractName, String sender, String args) {
        this.contractName = contractName;
        this.sender = sender;
        // Origin starts equal to sender here, and only the all-args constructor or a setter can
        // make them differ.
        this.origin = sender;
        this.args = args;
        // sent_funds starts as an empty array rather than null.
        this.sentFunds = new Token[]{};
    }

    @Override
    public String type() {
        return "wasm/MsgExecuteContract";
    }

    @Override
    public Exception ValidateBasic() {
        // Returning null reports no validation error.
        return null;
    }

    @Override
    public String[] signers() {
        return new String[]{this.sender};
    }
}
