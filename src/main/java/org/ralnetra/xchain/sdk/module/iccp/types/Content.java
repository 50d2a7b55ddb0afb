/*
 * Holds a payload as a numeric category plus raw byte arrays for the callback id and data, with
 * callbackId keyed as callback_id.
 */
package org.ralnetra.xchain.sdk.module.iccp.types;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class Content {
    private int category;
    @JSONField(name = "callback_id")
    private byte[] callbackId;
    private byte[] data;
}
