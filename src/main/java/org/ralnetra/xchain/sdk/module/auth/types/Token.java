package org.ralnetra.xchain.sdk.module.auth.types;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An amount of one coin; both values are kept as strings.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class Token {

  private String denom;

  private String amount;
}
