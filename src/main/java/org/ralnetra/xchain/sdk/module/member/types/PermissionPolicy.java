package org.ralnetra.xchain.sdk.module.member.types;

/**
 * The policy of a permission or contract, sent as its number.
 */
public enum PermissionPolicy {
    OPEN(0),
    RESTRICTED(1);

    private final Integer policy;

    PermissionPolicy(Integer policy) {
        this.policy = policy;
    }

    public Integer getPolicy() {
        return policy;
    }
}
