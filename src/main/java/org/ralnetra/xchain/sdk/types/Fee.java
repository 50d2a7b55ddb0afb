/*
 * Transaction fee: the token amounts paid and the gas limit.
 */
package org.ralnetra.xchain.sdk.types;

import lombok.Data;
import org.ralnetra.xchain.sdk.module.auth.types.Token;

@Data
public class Fee {
    private Token[] amount;
    private Long gas;
}
