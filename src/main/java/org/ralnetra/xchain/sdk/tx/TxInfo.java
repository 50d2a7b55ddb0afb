/*
 * Turns a node's tx lookup result into a TxInfo. Hash and height are copied, code and log are
 * taken from the tx_result JSON object, and the Base64 tx text is decoded and unmarshaled as a
 * length-prefixed StdTx by the amino codec chosen for the given chain version.
 */
package org.ralnetra.xchain.sdk.tx;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.Base64;

import lombok.Data;
import org.ralnetra.xchain.sdk.amino.Codec;

/**
 * A transaction read from the node, with its StdTx decoded by the codec of the chain's version.
 */
@Data
public class TxInfo {
    private String hash;
    private Long height;
    private Integer code;
    private String log;
    private StdTx tx;

    public TxInfo(TxResponse txResponse, String version) {
        this.hash = txResponse.getHash();
        this.height = txResponse.getHeight();
        // tx_result may be absent; code and log then stay null while the rest is still filled.
        if (txResponse.getTxResult() != null) {
            this.code = txResponse.getTxResult().getInteger("code");
            this.log = txResponse.getTxResult().getString("log");
        }
        // A missing or malformed tx text makes the constructor throw, so a TxInfo always holds a
        // decoded StdTx.
        byte[] txBytes = Base64.getDecoder().decode(txResponse.getTx());
        this.tx = Codec.getAmino(version).unmarshalBinaryLengthPrefixed(txBytes, StdTx.class);
    }

    /**
     * The node's tx result.
     */
    @Data
    public static class TxResponse {
        private String hash;
        private Long height;
        private Integer index;
        @JSONField(name = "tx_result")
        private JSONObject txResult;
        private String tx;
    }
}
