package org.ralnetra.xchain.sdk.module.member.querier;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * @ClassName CheckPermissionResult
 * @Description result for CheckPermission query
 */
@Data
public class CheckPermissionResult {

    @JsonProperty("Ok")
    private Boolean ok;

    @JsonProperty("Cause")
    private String cause;

}
