/*
 * Describes an xchain config.toml entry and renders it as TOML text through XcdUtil.ConvertObj2Map
 * and TomlWriter. The trust period is stored as a Duration, but the hand-written getter and setter
 * expose it as an "XhYmZs" string, and they take the place of the accessors Lombok would generate
 * for that field.
 */
package org.ralnetra.xchain.sdk.gateway.init.xchain;

import com.moandjiezana.toml.TomlWriter;

import java.lang.reflect.InvocationTargetException;
import java.time.Duration;
import java.util.HashMap;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.ralnetra.xchain.sdk.utils.XcdUtil;

/**
 * 修改xchain config confg.toml 格式
 */
@Data
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class XchainConfigToml {

    private String chainId;
    private String node;
    private String keyringBackend;
    private Duration trustPeriod;
    private int quorum;

    /**
     * An empty chain id or node falls back to a default, and a null one throws
     * NullPointerException at equals. Keyring "test", quorum 2 and 200 hours are fixed.
     */
    public XchainConfigToml(String chain_id, String node) {
        if (chain_id.equals("")) {
            chain_id = "xchain";
        }
        if (node.equals("")) {
            node = "tcp://localhost:26657";
        }
        this.node = node;
        this.chainId = chain_id;
        this.keyringBackend = "test";
        this.quorum = 2;
        this.trustPeriod = Duration.ofHours(200);
    }

    public XchainConfigToml(String chain_id, String node, String keyring_backend, Duration trust_period, int quorum) {
        this.chainId = chain_id;
        this.node = node;
        this.keyringBackend = keyring_backend;
        this.trustPeriod = trust_period;
        this.quorum = quorum;
    }

    public String getTrustPeriod() {
        // Only whole seconds are kept and any fraction is dropped. For example, 200 hours gives
        // 720000 s, which formats as "200h0m0s", and hours are never folded into days.
        long t = trustPeriod.toNanos() / 1000000000;
        return t / 60 / 60 + "h" + t / 60 % 60 + "m" + t % 60 + "s";
    }

    public void setTrustPeriod(String trustPeriod) {
        int h = trustPeriod.indexOf("h");
        int m = trustPeriod.indexOf("m");
        int s = trustPeriod.indexOf("s");
        Duration hour = Duration.ofHours(0);
        Duration minutes = Duration.ofMinutes(0);
        Duration seconds = Duration.ofMillis(0);

        // Example "1h30m5s": h=1, m=4 and s=6. Hours read "1", minutes read indices 2 to 4 ("30"),
        // and seconds read from max(h,m)+1=5 to 6 ("5"). A missing unit counts as zero, and a
        // non-numeric part makes parseInt throw.
        if (h >= 0) {
            hour = Duration.ofHours(Integer.parseInt(trustPeriod.substring(0, h)));
        }
        if (m >= 0) {
            minutes = Duration.ofMinutes(Integer.parseInt(trustPeriod.substring(Math.max(h + 1, 0), m)));
        }
        if (s >= 0) {
            seconds = Duration.ofMillis(1000L * Integer.parseInt(trustPeriod.substring(Math.max(h, m) + 1, s)));
        }
        this.trustPeriod = hour.plus(minutes).plus(seconds);
    }

    public String toTomlString() throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        TomlWriter tomlWriter = new TomlWriter();
        return tomlWriter.write(XcdUtil.ConvertObj2Map(new HashMap<>(), this, '_'));
    }
}
