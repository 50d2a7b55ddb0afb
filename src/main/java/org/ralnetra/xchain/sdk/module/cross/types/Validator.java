/*
 * One validator as it appears in a relayed set: its address, public key, voting power and proposer
 * priority, read from snake_case JSON keys.
 */
package org.ralnetra.xchain.sdk.module.cross.types;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;

import org.ralnetra.xchain.sdk.amino.AminoFieldSerialize;

@Data
public class Validator {
    @AminoFieldSerialize(format = "address")
    private String address;
    @JSONField(name = "pub_key")
    @AminoFieldSerialize(format = "pubkey")
    private String pubKey;
    @JSONField(name = "voting_power")
    private Long votingPower;
    @JSONField(name = "proposer_priority")
    private Long proposerPriority;
}
