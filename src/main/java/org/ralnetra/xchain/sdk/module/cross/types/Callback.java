/*
 * Records a cross-chain call's outcome: its timestamp, success and failure flags, and the
 * contract-execution messages for the success and failure paths.
 */
package org.ralnetra.xchain.sdk.module.cross.types;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.ralnetra.xchain.sdk.amino.AminoFieldSerialize;
import org.ralnetra.xchain.sdk.module.wasm.msg.MsgExecuteContract;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class Callback {
    /**
     * Encoded in Amino time format.
     */
    @AminoFieldSerialize(format = "time")
    private String Timestamp;
    private Boolean CallSucceed;
    private Boolean CallFailed;
    private MsgExecuteContract SucceedBack;
    private MsgExecuteContract FailedBack;
}
