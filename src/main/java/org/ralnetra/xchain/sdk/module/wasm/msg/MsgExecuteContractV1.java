/*
 * Builds the same execution message as MsgExecuteContract, with the same type string and the
 * sender as sole signer. The differences are that args are held as a byte array and there is an
 * extra contract field. The three-argument constructor fills origin from sender, sets contract to
 * an empty string and sets sent funds to an empty array.
 */
package org.ralnetra.xchain.sdk.module.wasm.msg;

import com.alibaba.fastjson.annotation.JSONField;

import java.nio.charset.StandardCharsets;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.ralnetra.xchain.sdk.amino.AminoFieldSerialize;
import org.ralnetra.xchain.sdk.module.auth.types.Token;
import org.ralnetra.xchain.sdk.types.Msg;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MsgExecuteContractV1 extends Msg {

    @AminoFieldSerialize(format = "address")
    private String sender;
    @AminoFieldSerialize(format = "address")
    private String origin;
    private String contract;
    @JSONField(name = "contract_name")
    private String contractName;

    @JSONField(name = "msg")
    private byte[] args;

    @JSONField(name = "sent_funds")
    private Token[] sentFunds;

    public MsgExecuteContractV1(String contractName, String sender, String args) {
        this.contractName = contractName;
        this.sender = sender;
        this.origin = sender;
        // The args are UTF-8 bytes on every JVM. A null args throws NullPointerException.
        this.args = args.getBytes(StandardCharsets.UTF_8);
        // The target is named only by contractName in this constructor, and contract stays an
        // empty string rather than null.
        this.contract = "";
        this.sentFunds = new Token[]{};
    }

    @Override
    public String type() {
        // Shares the type string of MsgExecuteContract, so both classes produce messages of one
        // type.
        return "wasm/MsgExecuteContract";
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
