package org.ralnetra.xchain.sdk.module.gov.types;

/**
 * A vote on a proposal; the message carries the number, not the name.
 */
public enum VoteType {
    APPROVE(1),
    REFUSE(2),
    ABSTAIN(3);

    private final Integer type;

    VoteType(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
