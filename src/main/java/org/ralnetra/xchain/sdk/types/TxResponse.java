/*
 * Holds the result of broadcasting a transaction, filled by initForModeBlockResult from the JSON
 * of a block-mode broadcast. A failing check_tx result takes precedence over deliver_tx, and the
 * proposal id is read from the log only when deliver_tx succeeds. isSuccess and getErrMsg then
 * read the stored code and log.
 */
package org.ralnetra.xchain.sdk.types;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Iterator;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

/***
 * tx broadcast result
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class TxResponse {

    private Integer code;
    private String codeSpace;
    private String log;
    private String data;
    private String hash;
    private Long height;
    private String proposalId;

    /**
     * A null code, as on a fresh instance, counts as failure.
     */
    public Boolean isSuccess() {
        return this.code != null && this.code == 0;
    }

    public void initForModeBlockResult(String args) {
        JSONObject jsonObject = JSONObject.parseObject(args);

        this.hash = jsonObject.getString("hash");
        // getLongValue yields 0 when height is absent.
        this.height = jsonObject.getLongValue("height");
        JSONObject checkTx = jsonObject.getJSONObject("check_tx");
        // A missing check_tx object or code makes this line throw NullPointerException.
        if (checkTx.getInteger("code") != 0) {
            this.code = checkTx.getInteger("code");
            this.codeSpace = checkTx.getString("codespace");
            this.log = checkTx.getString("log");
            this.data = checkTx.getString("data");
        } else {
            JSONObject deliverTx = jsonObject.getJSONObject("deliver_tx");
            this.code = deliverTx.getInteger("code");
            this.codeSpace = deliverTx.getString("codespace");
            this.log = deliverTx.getString("log");
            this.data = deliverTx.getString("data");
            // The same unboxing applies here: a deliver_tx without a code throws
            // NullPointerException.
            if (this.code == 0) {
                this.proposalId = parseProposalId(this.log);
            }
        }
    }

    /**
     * Reads the proposal id from the event attributes of the first message in the log.
     *
     * @return String
     */
    public String parseProposalId(String log) {
        String proposalId = null;
        if (StringUtils.isNotEmpty(log)) {
            // Only the first message's entry in the log array is searched; for example
            // [{"events":[{"attributes":[{"key":"proposal_id","value":"5"}]}]}] yields "5".
            JSONObject resMsgJSONObject = JSON.parseArray(log).getJSONObject(0);
            JSONArray eventsJSONArray = resMsgJSONObject.getJSONArray("events");
            Iterator<Object> events = eventsJSONArray.iterator();
            while (events.hasNext()) {
                Object eventObject = events.next();
                // Each event is reserialised and reparsed so it can be read as a JSONObject
                // whatever type the array holds.
                JSONObject eventJsonObject = JSON.parseObject(JSON.toJSONString(eventObject));
                JSONArray attributesJSONArray = eventJsonObject.getJSONArray("attributes");
                Iterator<Object> attributes = attributesJSONArray.iterator();
                while (attributes.hasNext()) {
                    Object attributeObject = attributes.next();
                    JSONObject attributeJsonObject = JSON.parseObject(JSON.toJSONString(attributeObject));
                    String akey = attributeJsonObject.getString("key");
                    // "proposalId" or "proposal_id"
                    if ("proposalId".equals(akey) || "proposal_id".equals(akey)) {
                        proposalId = attributeJsonObject.getString("value");
                        // This break leaves only the attribute loop, so a match in a later event
                        // overwrites an earlier one.
                        break;
                    }
                }
            }
        }
        return proposalId;
    }

    /**
     * Returns the log whenever isSuccess is false, including when code is null.
     */
    public String getErrMsg() {
        return isSuccess() ? null : this.log;
    }

}
