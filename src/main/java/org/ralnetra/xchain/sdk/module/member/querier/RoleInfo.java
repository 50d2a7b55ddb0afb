package org.ralnetra.xchain.sdk.module.member.querier;

import lombok.Data;

/**
 * @ClassName RoleInfo
 * @Description roleInfo for query result
 */
@Data
public class RoleInfo {

    private String roleId;

    private String baseRoleId;

    private String orgFullId;

    private Integer status;
}
