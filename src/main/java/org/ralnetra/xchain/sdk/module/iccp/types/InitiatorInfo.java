/*
 * Pairs a chain's identity fields with an organization id, a role list and an address; fastjson
 * gives the multiword fields snake_case keys.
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
public class InitiatorInfo {
    @JSONField(name = "chain_id")
    private String chainId;
    @JSONField(name = "chain_name")
    private String chainName;
    @JSONField(name = "chain_type")
    private String chainType;
    @JSONField(name = "chain_version")
    private String chainVersion;
    @JSONField(name = "org_id")
    private String orgId;
    /**
     * Nothing sets roles by default, so it stays null until assigned.
     */
    private String[] roles;
    private String address;
}
