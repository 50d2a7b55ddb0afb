/*
 * Holds a transaction made of messages, a fee, signatures, a memo and a byte-array nonce, and
 * reports its type tag as a fixed string. transferMsgTypeValues turns the Msg array into
 * MsgTypeValue objects, one per message. Arrays are stored and returned by reference, while
 * equals, hashCode and toString treat them by content.
 */
package org.ralnetra.xchain.sdk.tx;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.ralnetra.xchain.sdk.module.auth.types.Token;
import org.ralnetra.xchain.sdk.types.Fee;
import org.ralnetra.xchain.sdk.types.Msg;
import org.ralnetra.xchain.sdk.types.MsgTypeValue;
import org.ralnetra.xchain.sdk.types.Signature;

public class StdTx {
    private Msg[] msg;
    private Fee fee;
    private Signature[] signatures;
    private String memo;
    private byte[] nonce;

    /**
     * Puts the message and signature lists into new arrays and builds a fee with an empty token
     * amount and the given gas; the nonce is kept as passed. Null msgs or signatures throw
     * NullPointerException.
     */
    public StdTx(List<? extends Msg> msgs, List<Signature> signatures,
                 Long gas, String memo, byte[] nonce) {
        this.msg = msgs.toArray(new Msg[0]);
        this.signatures = signatures.toArray(new Signature[0]);
        Fee fee = new Fee();
        fee.setAmount(new Token[0]);
        fee.setGas(gas);
        this.fee = fee;
        this.memo = memo;
        this.nonce = nonce;
    }

    /**
     * Leaves every field null; transferMsgTypeValues still returns an empty array in that state.
     */
    public StdTx() {
    }

    public String type() {
        return "xchain/StdTx";
    }

    /**
     * Keeps message order: for messages [a, b] the result is [a.transferMsgTypeValue(),
     * b.transferMsgTypeValue()]. A null or empty array yields a new zero-length array, while a
     * null element throws NullPointerException.
     */
    public MsgTypeValue[] transferMsgTypeValues() {
        if (this.getMsg() == null || this.getMsg().length == 0) {
            return new MsgTypeValue[0];
        }
        return Stream.of(this.getMsg()).map(Msg::transferMsgTypeValue)
            .toArray(MsgTypeValue[]::new);
    }

    public Msg[] getMsg() {
        return this.msg;
    }

    public Fee getFee() {
        return this.fee;
    }

    public Signature[] getSignatures() {
        return this.signatures;
    }

    public String getMemo() {
        return this.memo;
    }

    public byte[] getNonce() {
        return this.nonce;
    }

    public void setMsg(Msg[] msg) {
        this.msg = msg;
    }

    public void setFee(Fee fee) {
        this.fee = fee;
    }

    public void setSignatures(Signature[] signatures) {
        this.signatures = signatures;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setNonce(byte[] nonce) {
        this.nonce = nonce;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof StdTx)) return false;
        StdTx other = (StdTx)o;
        if (!other.canEqual(this)) return false;
        // Messages and signatures are compared element by element, so the same items in a
        // different order are not equal.
        if (!Arrays.deepEquals(this.getMsg(), other.getMsg())) return false;
        Object this$fee = this.getFee();
        Object other$fee = other.getFee();
        if (this$fee == null ? other$fee != null : !this$fee.equals(other$fee)) return false;
        if (!Arrays.deepEquals(this.getSignatures(), other.getSignatures()))
            return false;
        Object this$memo = this.getMemo();
        Object other$memo = other.getMemo();
        if (this$memo == null ? other$memo != null : !this$memo.equals(other$memo))
            return false;
        return Arrays.equals(this.getNonce(), other.getNonce());
    }

    protected boolean canEqual(Object other) {
        return other instanceof StdTx;
    }

    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        result = result * PRIME + Arrays.deepHashCode(this.getMsg());
        Object $fee = this.getFee();
        result = result * PRIME + ($fee == null ? 43 : $fee.hashCode());
        result = result * PRIME + Arrays.deepHashCode(this.getSignatures());
        Object $memo = this.getMemo();
        result = result * PRIME + ($memo == null ? 43 : $memo.hashCode());
        result = result * PRIME + Arrays.hashCode(this.getNonce());
        return result;
    }

    public String toString() {
        // deepToString and Arrays.toString print array contents, so a nonce {1, 2} shows as [1, 2]
        // and a null array prints as null.
        return "StdTx(msg=" + Arrays.deepToString(this.getMsg()) + ", fee=" + this.getFee() + ", signatures=" + 
            Arrays.deepToString(this.getSignatures()) + ", memo=" + this.getMemo() + 
            ", nonce=" + Arrays.toString(this.getNonce()) + ")";
    }
}
