/*
 * Holds a permission record from a query: resource, owner, expression elements, contract admin,
 * policy and status, and possibly a nested pending PermissionInfo.
 */
package org.ralnetra.xchain.sdk.module.member.querier;

import lombok.Data;

import org.ralnetra.xchain.sdk.module.member.types.ExpElement;

/**
 * @ClassName PermissionInfo
 * @Description PermissionInfo
 */
@Data
public class PermissionInfo {

    private String resource;

    private String ownerAddress;

    private ExpElement[] expElements;

    private String contractAdmin;

    private PermissionInfo pendingPermission;

    private Integer policy;

    private Integer status;

}
