/*
 * Groups validators with a proposer and the total voting power.
 */
package org.ralnetra.xchain.sdk.module.cross.types;

import lombok.Data;

@Data
public class ValidatorSet {
    private Validator[] validators;
    private Validator proposer;
    private Long totalVotingPower;
}
