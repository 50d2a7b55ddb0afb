/*
 * Message that moves Token amounts from one address to another. Fastjson names the addresses in
 * snake_case, and Jackson orders properties alphabetically and skips unknown ones when reading.
 */
package org.ralnetra.xchain.sdk.module.auth.msg;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.ralnetra.xchain.sdk.amino.AminoFieldSerialize;
import org.ralnetra.xchain.sdk.module.auth.types.Token;
import org.ralnetra.xchain.sdk.types.Msg;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder(alphabetic = true)
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MsgTransfer extends Msg {

  @JSONField(name = "from_address")
  @AminoFieldSerialize(format = "address")
  private String fromAddress;

  @JSONField(name = "to_address")
  @AminoFieldSerialize(format = "address")
  private String toAddress;

  private Token[] amount;

  @Override
  public String type() {
    // The message type string stays "xchain/MsgSend" even though the class is named MsgTransfer.
    return "xchain/MsgSend";
  }

  @Override
  public Exception ValidateBasic() {
    // Returns null every time, so addresses and amounts are never checked here.
    return null;
  }

  @Override
  public String[] signers() {
    // Only the sender is listed as a signer.
    return new String[]{fromAddress};
  }
}
