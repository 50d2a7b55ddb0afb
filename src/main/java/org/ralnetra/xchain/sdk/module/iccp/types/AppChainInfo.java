/*
 * Holds the descriptive record of an app chain that MsgAppChain carries. Fastjson uses the
 * snake_case JSONField names. Jackson ignores those annotations and uses camelCase property names,
 * skips unknown input properties, and writes properties in alphabetical order. The two libraries
 * therefore give different keys and orders for the same object.
 */
package org.ralnetra.xchain.sdk.module.iccp.types;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder(alphabetic = true)
@ToString
@AllArgsConstructor
public class AppChainInfo {
    @JSONField(name = "chain_id")
    private String chainId;
    private String name;
    @JSONField(name = "chain_type")
    private String chainType;
    @JSONField(name = "consensus_type")
    private int consensusType;
    private String validators;
    private String version;
    private String desc;
    @JSONField(name = "public_key")
    private String publicKey;
    private int state;
    @JSONField(name = "proposal_id")
    private String proposalId;

    public AppChainInfo() {
    }
}
