/*
 * Message casting one vote on a proposal; the voter, not an owner field, is the only signer.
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
public class MsgVote extends Msg {
    /**
     * JSONField gives both numeric fields snake-case JSON names, proposal_id and vote_type.
     */
    @JSONField(name = "proposal_id")
    private String proposalId;

    /**
     * The number of a {@link org.ralnetra.xchain.sdk.module.gov.types.VoteType}.
     */
    @JSONField(name = "vote_type")
    private Integer voteType;

    /**
     * Amino writes this as address bytes, and signers() returns it as the only signer.
     */
    @AminoFieldSerialize(format = "address")
    private String voter;

    @Override
    public String type() {
        // Every codec registers this class under this name.
        return "xchain/MsgVote";
    }

    @Override
    public Exception ValidateBasic() {
        return null;
    }

    @Override
    public String[] signers() {
        return new String[]{voter};
    }
}
