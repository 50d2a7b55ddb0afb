/*
 * Bundles a signed header with the current and next validator sets, keyed in JSON as
 * signed_header, validator_set and next_validator_set.
 */
package org.ralnetra.xchain.sdk.module.iccp.types;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.ralnetra.xchain.sdk.module.cross.types.ValidatorSet;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class FullCommit {
    /**
     * metadata , 根据跨链需求，需要自己定义，
     */
    @JSONField(name = "signed_header")
    private Object signedHeader;
    /**
     * Unlike the header, both validator sets use the shared ValidatorSet type.
     */
    @JSONField(name = "validator_set")
    private ValidatorSet validatorSet;
    @JSONField(name = "next_validator_set")
    private ValidatorSet nextValidatorSet;


    public FullCommit() {
    }
}
