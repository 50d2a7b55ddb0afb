package org.ralnetra.xchain.sdk.module.member.querier;

import java.util.List;

import lombok.Data;

/**
 * @ClassName AccountInfo
 * @Description accountInfo for query result
 */
@Data
public class AccountInfo {

    private String address;

    private String orgFullId;

    private List<String> roleIds;

    private Integer status;
}
