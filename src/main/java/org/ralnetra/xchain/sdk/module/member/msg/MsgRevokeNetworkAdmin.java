/*
 * Message that removes the network admin at address under the type name
 * "xchain/RemoveNetworkAdmin", with owner as its only signer. Its declared fields are
 * amino-encoded, and Lombok getters feed the JSON sign bytes, where effectiveTime and voteEndTime
 * appear as effective_time and vote_end_time.
 */
package org.ralnetra.xchain.sdk.module.member.msg;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.ralnetra.xchain.sdk.amino.AminoFieldSerialize;
import org.ralnetra.xchain.sdk.types.Msg;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MsgRevokeNetworkAdmin extends Msg {

  private String address;

  @AminoFieldSerialize(format = "address")
  private String owner;

  @JSONField(name = "effective_time")
  private Long effectiveTime;

  @JSONField(name = "vote_end_time")
  private Long voteEndTime;

  @Override
  public String type() {
    return "xchain/RemoveNetworkAdmin";
  }

  @Override
  public Exception ValidateBasic() {
    return null;
  }

  @Override
  public String[] signers() {
    return new String[] {owner};
  }
}
