/*
 * Holds one validator record from a consensus query, filled from JSON by fastjson using the mapped
 * key names.
 */
package org.ralnetra.xchain.sdk.module.consensus.querier;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;

import org.ralnetra.xchain.sdk.module.consensus.types.Description;

@Data
public class ValidatorInfo {
    @JSONField(name = "operator_address")
    private String operatorAddress;

    @JSONField(name = "validator_address")
    private String validatorAddress;

    @JSONField(name = "consensus_pubkey")
    private String consensuspubkey;

    private Boolean jailed;

    private Integer status;

    /**
     * The JSON key weight is read into this field, which is named power.
     */
    @JSONField(name = "weight")
    private Integer power;

    private Description description;
}
