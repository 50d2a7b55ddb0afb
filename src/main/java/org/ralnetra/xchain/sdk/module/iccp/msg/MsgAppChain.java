/*
 * Models a transaction message that carries an app chain's info together with a role, an integer
 * operation code and two optional timestamps. Fastjson maps the camel-case fields to the
 * snake_case keys named in JSONField, and the amino serializer encodes the sender in its address
 * format.
 */
package org.ralnetra.xchain.sdk.module.iccp.msg;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.ralnetra.xchain.sdk.amino.AminoFieldSerialize;
import org.ralnetra.xchain.sdk.module.iccp.types.AppChainInfo;
import org.ralnetra.xchain.sdk.types.Msg;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class MsgAppChain extends Msg {
    private String role;
    @AminoFieldSerialize(format = "address")
    private String sender;
    private AppChainInfo info;
    private int operation;
    @JSONField(name = "effective_time")
    private Long effectiveTime;
    @JSONField(name = "vote_end_time")
    private Long voteEndTime;

    public MsgAppChain() {
        super();
    }

    @Override
    public String type() {
        // The route string is fixed and does not depend on field values.
        return "xchain/MsgAppChain";
    }

    @Override
    public Exception ValidateBasic() {
        return null;
    }

    @Override
    public String[] signers() {
        // The sender is the only signer, so it must be set before signing; a null sender still
        // yields a one-element array.
        return new String[]{sender};
    }
}
