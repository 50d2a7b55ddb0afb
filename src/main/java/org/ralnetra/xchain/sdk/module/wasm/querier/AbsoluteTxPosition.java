/*
 * Holds a block height and a transaction index, bound from the JSON keys BlockHeight and TxIndex.
 */
package org.ralnetra.xchain.sdk.module.wasm.querier;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

@Data
public class AbsoluteTxPosition {
    @JSONField(name="BlockHeight")
    private Integer blockHeight;
    @JSONField(name="TxIndex")
    private Integer txIndex;
}
