/*
 * Holds four string arrays for Jackson, which skips unknown properties on read and writes
 * properties in alphabetical order.
 */
package org.ralnetra.xchain.sdk.module.member.types;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder(alphabetic = true)
@Data
public class ExpElement {
    private String[] chainIds;
    private String[] orgExps;
    private String[] roleIds;
    private String[] addresses;
}
