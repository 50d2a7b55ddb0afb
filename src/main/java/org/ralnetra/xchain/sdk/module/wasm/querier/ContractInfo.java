/*
 * Describes a deployed contract as a fastjson-bound bean whose keys mix snake_case and camelCase;
 * fields without @JSONField bind by their own name.
 */
package org.ralnetra.xchain.sdk.module.wasm.querier;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

@Data
public class ContractInfo {
    @JSONField(name="code_hash")
    private String codeHash;
    @JSONField(name="codeId")
    private String codeId;
    /**
     * The JSON key is contractAddr, but Lombok names the accessors getContract_addr and
     * setContract_addr.
     */
    @JSONField(name="contractAddr")
    private String contract_addr;
    private String creator;
    private String admin;
    @JSONField(name="contract_name")
    private String contractName;
    @JSONField(name="execute_perm")
    private String executePerm;
    private String language;
    private String label;
    private Integer version;
    private Integer policy;
}
