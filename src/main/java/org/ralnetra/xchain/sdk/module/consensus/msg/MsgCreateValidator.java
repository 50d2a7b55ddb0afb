/*
 * Describes a request to register a validator, carrying its description, operator address, public
 * key, power, and effective and vote-end times. As a Msg, it reports a fixed type string and takes
 * its signer from the operator address.
 */
package org.ralnetra.xchain.sdk.module.consensus.msg;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.ralnetra.xchain.sdk.amino.AminoFieldSerialize;
import org.ralnetra.xchain.sdk.module.consensus.types.Description;
import org.ralnetra.xchain.sdk.types.Msg;

@Data
@AllArgsConstructor
public class MsgCreateValidator extends Msg {
    private Description description;

    /**
     * Written as operator_address in JSON and as an address in amino encoding.
     */
    @JSONField(name = "operator_address")
    @AminoFieldSerialize(format = "address")
    private String operatorAddress;

    @AminoFieldSerialize(format = "pubkey")
    private String pubkey;

    private Integer power;

    @JSONField(name = "effective_time")
    private Long effectiveTime;

    @JSONField(name = "vote_end_time")
    private Long voteEndTime;

    public MsgCreateValidator() {
    }

    @Override
    public String type() {
        return "xchain/MsgCreateValidator";
    }

    @Override
    public Exception ValidateBasic() {
        return null;
    }

    @Override
    public String[] signers() {
        // The operator address is the only signer, so a message with a null address yields an
        // array holding one null.
        return new String[]{operatorAddress};
    }
}
