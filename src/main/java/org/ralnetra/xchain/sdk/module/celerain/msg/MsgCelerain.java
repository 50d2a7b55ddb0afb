/*
 * Message carrying a key, a value and an owner address; the owner is the only signer, and amino
 * writes it as bytes through its address format.
 */
package org.ralnetra.xchain.sdk.module.celerain.msg;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.ralnetra.xchain.sdk.amino.AminoFieldSerialize;
import org.ralnetra.xchain.sdk.types.Msg;

/**
 * Stores value under key; read back with the custom/celerain/celerain/{key} query.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MsgCelerain extends Msg {
    private String key;

    private String value;

    @AminoFieldSerialize(format = "address")
    private String owner;

    @Override
    public String type() {
        // Every codec registers this class under this name.
        return "xchain/MsgCelerain";
    }

    @Override
    public Exception ValidateBasic() {
        return null;
    }

    @Override
    public String[] signers() {
        return new String[]{owner};
    }
}
