/*
 * A cross-chain message from an origin chain: who sent it, where it goes, the wrapped message and
 * its type, callback data and a timestamp. Lombok generates the accessors and both constructors,
 * fastjson maps the snake_case keys, and the Amino annotations set how the address and time fields
 * are encoded.
 */
package org.ralnetra.xchain.sdk.module.cross.msg;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.ralnetra.xchain.sdk.amino.AminoFieldSerialize;
import org.ralnetra.xchain.sdk.types.Msg;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MsgCrossFromOrigin extends Msg {
    /**
     * Encoded in Amino address format, and the only account that signers() reports.
     */
    @AminoFieldSerialize(format = "address")
    private String sender;
    private String destination;
    @JSONField(name = "msg_type")
    private String msgType;
    @JSONField(name = "msg_bytes")
    private byte[] msgBytes;
    @JSONField(name = "callback_id")
    private byte[] callbackId;
    @JSONField(name = "callback_bytes")
    private byte[] callbackBytes;
    @AminoFieldSerialize(format = "time")
    private String timestamp;

    @Override
    public String type() {
        // The same fixed type name for every instance, whatever its field values.
        return "xchain/MsgCrossFromOrigin";
    }

    @Override
    public Exception ValidateBasic() {
        // Always returns null, so no field, including a null sender or empty bytes, is rejected
        // here.
        return null;
    }

    @Override
    public String[] signers() {
        return new String[]{sender};
    }
}
