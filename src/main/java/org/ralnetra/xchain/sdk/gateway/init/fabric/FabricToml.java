/*
 * Holds the settings for one Fabric chain entry (chain id, address, event filter, username, ccid,
 * channel id and org) and renders them as TOML text. toTomlString passes the object with an empty
 * map and '_' to XcdUtil.ConvertObj2Map, then writes the returned map with TomlWriter.
 */
package org.ralnetra.xchain.sdk.gateway.init.fabric;

import com.moandjiezana.toml.TomlWriter;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.ralnetra.xchain.sdk.utils.XcdUtil;

@Data
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class FabricToml {
    private String chainId;
    private String addr;
    private String eventFilter;
    private String username;
    private String ccid;
    private String channelId;
    private String org;

    /**
     * Each argument is copied to its field in order, with no defaults or null checks.
     */
    public FabricToml(String chain_id, String addr, String event_filter, String username, String ccid, String channel_id, String org) {
        this.chainId = chain_id;
        this.addr = addr;
        this.eventFilter = event_filter;
        this.username = username;
        this.ccid = ccid;
        this.channelId = channel_id;
        this.org = org;
    }

    public String toTomlString() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        TomlWriter tomlWriter = new TomlWriter();
        return tomlWriter.write(XcdUtil.ConvertObj2Map(new HashMap<>(), this, '_'));
    }
}
