/*
 * Describes a change to an existing validator's power and its effective and vote-end times. It
 * names both the validator and an owner account, and only the owner signs.
 */
package org.ralnetra.xchain.sdk.module.consensus.msg;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.ralnetra.xchain.sdk.amino.AminoFieldSerialize;
import org.ralnetra.xchain.sdk.types.Msg;

@Data
@AllArgsConstructor
public class MsgEditValidator extends Msg {
    /**
     * This field has no JSONField name, so fastjson keeps the Java name validatorAddress rather
     * than a snake_case key.
     */
    @AminoFieldSerialize(format = "address")
    private String validatorAddress;

    private Integer power;

    @AminoFieldSerialize(format = "address")
    private String owner;

    @JSONField(name = "effective_time")
    private Long effectiveTime;

    @JSONField(name = "vote_end_time")
    private Long voteEndTime;

    public MsgEditValidator() {
    }

    @Override
    public String type() {
        return "xchain/MsgEditValidator";
    }

    @Override
    public Exception ValidateBasic() {
        return null;
    }

    @Override
    public String[] signers() {
        // The owner signs, not validatorAddress, even though both are amino addresses.
        return new String[]{owner};
    }
}
