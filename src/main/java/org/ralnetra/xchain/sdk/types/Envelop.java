/*
 * Carries a StdTx together with the mode string it is sent under.
 */
package org.ralnetra.xchain.sdk.types;

import lombok.Data;
import org.ralnetra.xchain.sdk.tx.StdTx;

/***
 * Transaction Model
 */
@Data
public class Envelop {

    private String mode;

    private StdTx tx;


}
