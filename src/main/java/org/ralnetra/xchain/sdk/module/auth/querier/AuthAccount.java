package org.ralnetra.xchain.sdk.module.auth.querier;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;

import org.ralnetra.xchain.sdk.module.auth.types.Token;

/**
 * The account as returned by the custom/acc/account query. The node sends the numbers as strings;
 * they are read into Longs.
 */
@Data
public class AuthAccount {

  private String type;

  private Value value;

  @Data
  public static class Value {

    private String address;

    private Token[] coins;

    @JSONField(name = "account_number")
    private Long accNum;

    private Long sequence;
  }
}
