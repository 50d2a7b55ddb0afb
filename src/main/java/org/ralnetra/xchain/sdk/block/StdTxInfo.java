/*
 * Carries a transaction's messages, fee, signatures, memo, nonce and hash, and converts its
 * messages into MsgTypeValue form.
 */
package org.ralnetra.xchain.sdk.block;

import java.util.Arrays;
import java.util.stream.Stream;

import lombok.Data;
import org.ralnetra.xchain.sdk.types.Fee;
import org.ralnetra.xchain.sdk.types.Msg;
import org.ralnetra.xchain.sdk.types.MsgTypeValue;
import org.ralnetra.xchain.sdk.types.Signature;

@Data
public class StdTxInfo {
    private Msg[] msg;
    private Fee fee;
    private Signature[] signatures;
    private String memo;
    private byte[] nonce;
    private String txHash;

    public StdTxInfo(Msg[] msg, Fee fee, Signature[] signatures, String memo, byte[] nonce, String txHash) {
        this.msg = msg;
        this.fee = fee;
        this.signatures = signatures;
        this.memo = memo;
        this.nonce = nonce;
        this.txHash = txHash;
    }

    /**
     * Declared explicitly because the full constructor suppresses Java's implicit no-argument one.
     */
    public StdTxInfo() {
    }

    /**
     * Maps each message through Msg.transferMsgTypeValue, keeping their order; a null or empty msg
     * array yields an empty array rather than null.
     */
    public MsgTypeValue[] transferMsgTypeValues() {
        if (this.getMsg() == null || this.getMsg().length == 0) {
            return new MsgTypeValue[0];
        }
        return Stream.of(this.getMsg()).map(Msg::transferMsgTypeValue).toArray(MsgTypeValue[]::new);
    }

}
