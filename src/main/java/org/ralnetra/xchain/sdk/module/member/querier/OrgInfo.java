/*
 * Holds one organization record from a member query: its IDs, level, admin address, lists of
 * sub-organization, account and role IDs, parent links and integer status codes, with
 * Lombok-generated accessors.
 */
package org.ralnetra.xchain.sdk.module.member.querier;

import java.util.List;

import lombok.Data;

/**
 * @ClassName OrgInfo
 * @Description orgInfo for query result
 */
@Data
public class OrgInfo {

    private String orgId;

    private String orgFullId;

    private Integer level;

    private String orgAdminAddress;

    private List<String> subOrgIds;

    private List<String> orgAccounts;

    private List<String> orgRoleIds;

    private String parentId;

    private String ultParent;

    private Integer status;

    private Integer preRevokeStatus;
}
