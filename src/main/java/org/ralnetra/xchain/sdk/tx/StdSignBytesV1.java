/*
 * Gathers an account number, sequence, chain id, fee, memo and message list into one value object
 * and turns it into a JSON string through EncodeUtils.toJsonStringSortKeys. Callers build it with
 * one of the two public constructors and then call toJson. One constructor derives a gas-only fee
 * from a TxConfig, and the other takes a ready Fee and memo. equals, hashCode and toString all
 * walk the same six fields, so a new field must be added to all three.
 */
package org.ralnetra.xchain.sdk.tx;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.ralnetra.xchain.sdk.module.auth.types.Token;
import org.ralnetra.xchain.sdk.types.Fee;
import org.ralnetra.xchain.sdk.types.MsgTypeValue;
import org.ralnetra.xchain.sdk.types.TxConfig;
import org.ralnetra.xchain.sdk.utils.EncodeUtils;

public class StdSignBytesV1 {
    /**
     * This name comes from a fastjson annotation; a Jackson mapper does not read it and names the
     * property by its own rules.
     */
    @JSONField(name = "account_number")
    private Long accNum;
    @JSONField(name = "chain_id")
    private String chainId;
    private Fee fee;
    private String memo;
    private MsgTypeValue[] msgs;
    private Long sequence;

    /**
     * Builds a fee whose amount is an empty token array and whose gas comes from txConfig, and
     * takes the memo from txConfig too; a null txConfig or msgs throws NullPointerException.
     */
    public StdSignBytesV1(Long accNum, Long sequence, String chainId,
                          List<MsgTypeValue> msgs, TxConfig txConfig) {
        this.accNum = accNum;
        this.sequence = sequence;
        this.chainId = chainId;
        Fee fee = new Fee();
        // Zero-length rather than null, so the fee carries no token amounts while its amount field
        // is still set.
        fee.setAmount(new Token[0]);
        fee.setGas(txConfig.getGas());
        this.fee = fee;
        this.memo = txConfig.getMemo();
        // toArray puts the list into a separate array, so later changes to the list do not reach
        // this object, though the message objects are shared; an empty list gives a zero-length
        // array.
        this.msgs = msgs.toArray(new MsgTypeValue[0]);
    }

    /**
     * Takes fee and memo exactly as given, with no defaults, so a null fee stays null.
     */
    public StdSignBytesV1(Long accNum, Long sequence, String chainId,
                          List<MsgTypeValue> msgs, Fee fee, String memo) {
        this.accNum = accNum;
        this.sequence = sequence;
        this.chainId = chainId;
        this.fee = fee;
        this.memo = memo;
        this.msgs = msgs.toArray(new MsgTypeValue[0]);
    }

    @Override
    public String toString() {
        // The fields appear under their JSON names, and ToStringBuilder renders the msgs array
        // element by element rather than by identity.
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
            .append("account_number", accNum)
            .append("chain_id", chainId)
            .append("fee", fee)
            .append("memo", memo)
            .append("msgs", msgs)
            .append("sequence", sequence)
            .toString();
    }

    /**
     * Key order and naming are decided inside EncodeUtils.toJsonStringSortKeys; its
     * JsonProcessingException passes straight to the caller.
     */
    public String toJson() throws JsonProcessingException {
        return EncodeUtils.toJsonStringSortKeys(this);
    }

    private StdSignBytesV1() {
    }

    public Long getAccNum() {
        return this.accNum;
    }

    public String getChainId() {
        return this.chainId;
    }

    public Fee getFee() {
        return this.fee;
    }

    public String getMemo() {
        return this.memo;
    }

    /**
     * Returns the stored array itself, so writing into it changes this object's equality and hash
     * code.
     */
    public MsgTypeValue[] getMsgs() {
        return this.msgs;
    }

    public Long getSequence() {
        return this.sequence;
    }

    public void setAccNum(Long accNum) {
        this.accNum = accNum;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public void setFee(Fee fee) {
        this.fee = fee;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setMsgs(MsgTypeValue[] msgs) {
        this.msgs = msgs;
    }

    public void setSequence(Long sequence) {
        this.sequence = sequence;
    }

    /**
     * Compares the six fields one by one, treating two nulls as equal; msgs uses
     * Arrays.deepEquals, so arrays with equal elements in the same order match. Calling canEqual
     * on the other object lets a subclass refuse equality, which keeps the relation symmetric.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof StdSignBytesV1)) return false;
        StdSignBytesV1 other = (StdSignBytesV1)o;
        if (!other.canEqual(this)) return false;
        Object this$accNum = getAccNum();
        Object other$accNum = other.getAccNum();
        if (this$accNum == null ? other$accNum != null : !this$accNum.equals(other$accNum)) return false;
        Object this$chainId = getChainId();
        Object other$chainId = other.getChainId();
        if (this$chainId == null ? other$chainId != null : !this$chainId.equals(other$chainId)) return false;
        Object this$fee = getFee();
        Object other$fee = other.getFee();
        if (this$fee == null ? other$fee != null : !this$fee.equals(other$fee)) return false;
        Object this$memo = getMemo();
        Object other$memo = other.getMemo();
        if (this$memo == null ? other$memo != null : !this$memo.equals(other$memo)) return false;
        if (!Arrays.deepEquals(getMsgs(), other.getMsgs())) return false;
        Object this$sequence = getSequence();
        Object other$sequence = other.getSequence();
        return !(this$sequence == null ? other$sequence != null : !this$sequence.equals(other$sequence));
    }

    protected boolean canEqual(Object other) {
        return other instanceof StdSignBytesV1;
    }

    /**
     * Folds each field in with multiplier 59 and uses 43 for a null field; for example, accNum 1
     * with everything else null gives 1*59+1=60, then 60*59+43=3583 after the null chain id, and
     * so on.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $accNum = getAccNum();
        result = result * PRIME + ($accNum == null ? 43 : $accNum.hashCode());
        Object $chainId = getChainId();
        result = result * PRIME + ($chainId == null ? 43 : $chainId.hashCode());
        Object $fee = getFee();
        result = result * PRIME + ($fee == null ? 43 : $fee.hashCode());
        Object $memo = getMemo();
        result = result * PRIME + ($memo == null ? 43 : $memo.hashCode());
        // deepHashCode gives 0 for a null array and follows the deepEquals test in equals, so
        // equal objects hash alike.
        result = result * PRIME + Arrays.deepHashCode(getMsgs());
        Object $sequence = getSequence();
        result = result * PRIME + ($sequence == null ? 43 : $sequence.hashCode());
        return result;
    }
}
