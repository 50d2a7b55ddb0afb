/*
 * Message that names a proposal by its id, sent as proposal_id in JSON, and is signed by its
 * owner.
 */
package org.ralnetra.xchain.sdk.module.gov.msg;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.ralnetra.xchain.sdk.amino.AminoFieldSerialize;
import org.ralnetra.xchain.sdk.types.Msg;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MsgVoidProposal extends Msg {
    @JSONField(name = "proposal_id")
    private String proposalId;

    /**
     * The address format makes amino write this bech32 text as address bytes, and the same text is
     * the only signer.
     */
    @AminoFieldSerialize(format = "address")
    private String owner;

    @Override
    public String type() {
        return "xchain/MsgVoidProposal";
    }

    @Override
    public Exception ValidateBasic() {
        return null;
    }

    @Override
    public String[] signers() {
        return new String[]{owner};
    }
}
