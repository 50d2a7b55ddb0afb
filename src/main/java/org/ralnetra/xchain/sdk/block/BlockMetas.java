/*
 * JSON-bound list of block metadata entries, together with the last_height value reported
 * alongside them.
 */
package org.ralnetra.xchain.sdk.block;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import lombok.Data;

@Data
public class BlockMetas {

    @JSONField(name = "last_height")
    private Long lastHeight;

    @JSONField(name = "block_metas")
    private List<BlockMeta> blockMetas;


}
