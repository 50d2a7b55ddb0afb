/*
 * Message that adds a role to an account or removes it, as chosen by the number in editType; the
 * owner signs.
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
public class MsgEditAccountRole extends Msg {

  private String address;

  private String roleId;

  /**
   * The number of an {@link EditType}.
   */
  private Integer editType;

  /**
   * Amino writes owner as address bytes; address stays plain text.
   */
  @AminoFieldSerialize(format = "address")
  private String owner;

  @Override
  public String type() {
    return "xchain/EditAccountRole";
  }

  @Override
  public Exception ValidateBasic() {
    return null;
  }

  @Override
  public String[] signers() {
    return new String[] {owner};
  }

  /**
   * Whether the role is added to or removed from the account.
   */
  public enum EditType {
    /**
     * ADD sends 1 and REMOVE sends 2; editType carries the number from getType(), so these values
     * must stay as they are.
     */
    ADD(1),
    REMOVE(2);

    private final Integer type;

    EditType(Integer type) {
      this.type = type;
    }

    public Integer getType() {
      return type;
    }
  }
}
