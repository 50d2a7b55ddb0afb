/*
 * Describes adding a child organization under the one named by parentOrgFullId, with its admin
 * address; owner is the sole signer and xchain/AddSubOrg is the route type.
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
public class MsgAddSubOrg extends Msg {

  private String orgId;

  private String parentOrgFullId;

  private String orgAdminAddress;

  @AminoFieldSerialize(format = "address")
  private String owner;

  @Override
  public String type() {
    return "xchain/AddSubOrg";
  }

  @Override
  public Exception ValidateBasic() {
    return null;
  }

  @Override
  public String[] signers() {
    // A null owner still yields a one-element array, holding null.
    return new String[] {owner};
  }
}
