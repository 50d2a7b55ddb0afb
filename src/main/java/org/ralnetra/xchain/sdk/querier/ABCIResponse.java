/*
 * Turns an abci_query reply into Java values. stringResult checks the reply code, Base64-decodes
 * value and reads the bytes as UTF-8, and list and singleResult both parse that text with
 * fastjson, so every read goes through the same success check. A failed reply, or no reply at all,
 * becomes a WrongQueryParamException carrying the node's log.
 */
package org.ralnetra.xchain.sdk.querier;

import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import lombok.Data;
import org.ralnetra.xchain.sdk.exception.WrongQueryParamException;

/**
 * The result of abci_query. The value is Base64 text of the stored bytes, JSON for the custom
 * queries.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ABCIResponse {

    private Response response;

    public boolean isSuccess() {
        // Code 0 means success; a missing response or a null code counts as failure instead of
        // failing on unboxing.
        return response != null && response.getCode() != null && response.getCode() == 0;
    }

    public <T> List<T> list(Class<T> clazz) throws WrongQueryParamException {
        // The decoded text must be a JSON array whose elements map onto clazz.
        return JSON.parseArray(stringResult(), clazz);
    }

    /**
     * String.class gives the value's text itself.
     */
    @SuppressWarnings("unchecked")
    public <T> T singleResult(Class<T> clazz) throws WrongQueryParamException {
        String text = stringResult();
        return clazz == String.class ? (T) text : JSON.parseObject(text, clazz);
    }

    public String stringResult() throws WrongQueryParamException {
        if (!isSuccess()) {
            // With no response object the exception carries a null message; otherwise it carries
            // the node's log text.
            throw new WrongQueryParamException(response == null ? null : response.getLog());
        }
        return new String(Base64.getDecoder().decode(response.getValue()), StandardCharsets.UTF_8);
    }

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Response {
        private Integer code;
        private String log;
        private String value;
    }
}
