/*
 * Transaction settings; the no-argument constructor keeps the defaults: empty memo, gas
 * 1000000000, block mode.
 */
package org.ralnetra.xchain.sdk.types;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class TxConfig {

    private String memo = "";

    private Long gas = 1000000000L;

    private TxMode txMode = TxMode.BLOCK;

}
