/*
 * Gathers a chain id, fee, memo, message list and byte-array nonce into one value object and turns
 * it into JSON through EncodeUtils.toJsonStringSortKeys. It has the same shape as StdSignBytesV1,
 * but a nonce takes the place of the account number and sequence. equals, hashCode and toString
 * cover the same five fields.
 */
package org.ralnetra.xchain.sdk.tx;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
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

/**
 * With ignoreUnknown, Jackson can read JSON that carries extra properties without failing. The
 * alphabetic order fixes the key order whenever Jackson writes this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder(alphabetic = true)
public class StdSignBytesV2 {

    @JSONField(name = "chain_id")
    private String chainId;
    private Fee fee;
    private String memo;
    private MsgTypeValue[] msgs;
    /**
     * Kept as raw bytes, which Jackson writes as a Base64 string by default; equals and hashCode
     * use its contents, not its identity.
     */
    private byte[] nonce;

    /**
     * As in StdSignBytesV1, gas and memo come from txConfig and the fee amount is an empty token
     * array. The nonce array is stored as passed, not copied, so later writes by the caller show
     * up here.
     */
    public StdSignBytesV2(byte[] nonce, String chainId,
                          List<MsgTypeValue> msgs, TxConfig txConfig) {
        this.chainId = chainId;
        Fee fee = new Fee();
        fee.setAmount(new Token[0]);
        fee.setGas(txConfig.getGas());
        this.fee = fee;
        this.memo = txConfig.getMemo();
        this.msgs = msgs.toArray(new MsgTypeValue[0]);
        this.nonce = nonce;
    }

    public StdSignBytesV2(byte[] nonce, String chainId,
                          List<MsgTypeValue> msgs, Fee fee, String memo) {
        this.chainId = chainId;
        this.fee = fee;
        this.memo = memo;
        // The message list is put into a separate array, while the message objects are shared.
        this.msgs = msgs.toArray(new MsgTypeValue[0]);
        this.nonce = nonce;
    }

    @Override
    public String toString() {
        // ToStringBuilder prints the nonce bytes one by one instead of the array reference.
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
            .append("chain_id", chainId)
            .append("fee", fee)
            .append("memo", memo)
            .append("msgs", msgs)
            .append("nonce", nonce)
            .toString();
    }

    public String toJson() throws JsonProcessingException {
        return EncodeUtils.toJsonStringSortKeys(this);
    }

    private StdSignBytesV2() {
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

    public MsgTypeValue[] getMsgs() {
        return this.msgs;
    }

    public byte[] getNonce() {
        return this.nonce;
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

    public void setNonce(byte[] nonce) {
        this.nonce = nonce;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof StdSignBytesV2)) return false;
        StdSignBytesV2 other = (StdSignBytesV2)o;
        if (!other.canEqual(this)) return false;
        Object this$chainId = getChainId();
        Object other$chainId = other.getChainId();
        if (this$chainId == null ? other$chainId != null : !this$chainId.equals(other$chainId)) return false;
        Object this$fee = getFee();
        Object other$fee = other.getFee();
        if (this$fee == null ? other$fee != null : !this$fee.equals(other$fee)) return false;
        Object this$memo = getMemo();
        Object other$memo = other.getMemo();
        if (this$memo == null ? other$memo != null : !this$memo.equals(other$memo)) return false;
        // msgs is compared with deepEquals and nonce with Arrays.equals, both by content; two null
        // arrays count as equal, but a null array and an empty one do not.
        return Arrays.deepEquals(getMsgs(), other.getMsgs()) && Arrays.equals(getNonce(), other.getNonce());
    }

    protected boolean canEqual(Object other) {
        return other instanceof StdSignBytesV2;
    }

    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $chainId = getChainId();
        result = result * PRIME + ($chainId == null ? 43 : $chainId.hashCode());
        Object $fee = getFee();
        result = result * PRIME + ($fee == null ? 43 : $fee.hashCode());
        Object $memo = getMemo();
        result = result * PRIME + ($memo == null ? 43 : $memo.hashCode());
        result = result * PRIME + Arrays.deepHashCode(getMsgs());
        // Arrays.hashCode hashes the nonce by content and gives 0 when it is null, which matches
        // the Arrays.equals check in equals.
        result = result * PRIME + Arrays.hashCode(getNonce());
        return result;
    }
}
