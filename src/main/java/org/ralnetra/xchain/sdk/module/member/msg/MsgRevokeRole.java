/*
 * Message that removes the role roleId of organization orgFullId under the type name
 * "xchain/RemoveRole", signed by owner alone. Lombok supplies the getters read for the JSON sign
 * bytes and a constructor taking orgFullId, roleId and owner in that order.
 */
package org.ralnetra.xchain.sdk.module.member.msg;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.ralnetra.xchain.sdk.amino.AminoFieldSerialize;
import org.ralnetra.xchain.sdk.types.Msg;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class MsgRevokeRole extends Msg {

  private String orgFullId;

  private String roleId;

  @AminoFieldSerialize(format = "address")
  private String owner;

  @Override
  public String type() {
    return "xchain/RemoveRole";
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
