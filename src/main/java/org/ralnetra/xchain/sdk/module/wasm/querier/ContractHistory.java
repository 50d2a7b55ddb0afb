package org.ralnetra.xchain.sdk.module.wasm.querier;

import lombok.Data;

/**
 * One entry of a contract's code history. msg is kept as text even when the node sends a JSON
 * object.
 */
@Data
public class ContractHistory {
    private String operation;
    private String codeId;
    private AbsoluteTxPosition updated;
    private String msg;
}
