/*
 * Maps a block-query JSON response onto nested holder classes, using fastjson field names for the
 * snake_case keys, and derives convenience values from it. The derived getters are excluded from
 * serialization, so re-serializing yields only the stored fields. getTxs walks the block's base64
 * transaction strings, hashes each decoded payload and unmarshals it through the amino codec
 * chosen by a codec type, pairing each result with its hash.
 */
package org.ralnetra.xchain.sdk.block;

import com.alibaba.fastjson.annotation.JSONField;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import lombok.Data;
import org.apache.commons.codec.digest.DigestUtils;
import org.ralnetra.xchain.sdk.amino.Codec;
import org.ralnetra.xchain.sdk.tx.StdTx;

/**
 * 区块信息
 */
@Data
public class BlockInfo {
    @JSONField(name = "block_id")
    private BlockId blockId;
    private Block block;

    /**
     * Excluded from serialization so the computed value is not written back out alongside the raw
     * fields; the same holds for every derived getter below.
     */
    @JSONField(serialize = false)
    public Long getBlockHeight() {
        // The header and height must be present whenever block is set; a non-numeric height string
        // makes Long.valueOf throw NumberFormatException.
        return block != null ? Long.valueOf(block.getHeader().getHeight()) : null;
    }

    @JSONField(serialize = false)
    public String getBlockHash() {
        return blockId != null ? blockId.getHash() : null;
    }

    @JSONField(serialize = false)
    public String getLastBlockHash() {
        return block != null ? block.getLastCommit().getBlockId().getHash() : null;
    }

    @JSONField(serialize = false)
    public String getDataHash() {
        return block != null ? block.getHeader().getDataHash() : null;
    }

    @JSONField(serialize = false)
    public Date getBlockTime() throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.CHINESE);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Keeps the first 19 characters (date and time to whole seconds), drops any fractional
        // seconds and offset, and reads the result as UTC. A time shorter than 19 characters
        // throws StringIndexOutOfBoundsException, and a null block throws NullPointerException.
        return sdf.parse(block.getHeader().getTime().substring(0, 19) + "Z");
    }

    @JSONField(serialize = false)
    public List<StdTxInfo> getTxs() {
        // Delegates with codec type "2".
        return getTxs("2");
    }

    @JSONField(serialize = false)
    public List<StdTxInfo> getTxs(String codecType) {
        List<StdTxInfo> stdTxInfos = new ArrayList<>();
        // Unlike the other getters, block is not checked for null here, so a missing block throws
        // NullPointerException.
        TxData txData = getBlock().getData();

        if (txData != null && txData.getTxs() != null && txData.getTxs().size() > 0) {
            for (String tx : txData.getTxs()) {
                byte[] txBytes = Base64.getDecoder().decode(tx.getBytes());
                // The hash covers the base64-decoded bytes, not the base64 text, and is 64
                // uppercase hex characters.
                String txHash = DigestUtils.sha256Hex(txBytes).toUpperCase();
                // Expects each payload to carry a length prefix ahead of the amino-encoded StdTx.
                StdTx stdTx = Codec.getAmino(codecType).unmarshalBinaryLengthPrefixed(txBytes, StdTx.class);
                StdTxInfo stdTxInfo = new StdTxInfo(stdTx.getMsg(), stdTx.getFee(), stdTx.getSignatures(), stdTx.getMemo(), stdTx.getNonce(), txHash);
                stdTxInfos.add(stdTxInfo);
            }
        }

        // Returns an empty list, never null, when the block carries no transactions.
        return stdTxInfos;
    }

    @Data
    public static class BlockId {
        private String hash;
        private Parts parts;
    }

    @Data
    public static class Parts {
        private String total;
        private String hash;
    }

    @Data
    public static class Block {
        private BlockHeader header;
        private TxData data;
        private Object evidence;
        @JSONField(name = "last_commit")
        private Commit lastCommit;
    }

    @Data
    public static class TxData {
        private List<String> txs;
    }

    @Data
    public static class BlockHeader {
        @JSONField(name = "chain_id")
        private String chainId;
        @JSONField(name = "validators_hash")
        private String validatorsHash;
        @JSONField(name = "consensus_hash")
        private String consensusHash;
        @JSONField(name = "proposer_address")
        private String proposerAddress;
        @JSONField(name = "next_validators_hash")
        private String nextValidatorsHash;
        private Version version;
        @JSONField(name = "data_hash")
        private String dataHash;
        @JSONField(name = "last_results_hash")
        private String lastResultsHash;
        @JSONField(name = "last_block_id")
        private BlockId lastBlockId;
        @JSONField(name = "evidence_hash")
        private String evidenceHash;
        @JSONField(name = "app_hash")
        private String appHash;
        /**
         * Timestamp string that getBlockTime cuts to whole seconds and parses as UTC.
         */
        private String time;
        /**
         * Kept as text and converted to a number only in getBlockHeight.
         */
        private String height;
        @JSONField(name = "last_commit_hash")
        private String lastCommitHash;
    }

    @Data
    public static class Version {
        private String app;
        private String block;
    }

    @Data
    public static class Commit {
        private String height;
        private String round;
        @JSONField(name = "block_id")
        private BlockId blockId;
        private List<Signature> signatures;
    }

    @Data
    public static class Signature {
        private String signature;
        @JSONField(name = "validator_address")
        private String validatorAddress;
        @JSONField(name = "block_id_flag")
        private Integer blockIdFlag;
        private String timestamp;
    }
}
