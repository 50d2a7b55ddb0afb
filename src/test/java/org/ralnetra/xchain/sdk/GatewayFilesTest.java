/*
 * Checks the gateway TOML writers and readers. A GatewayToml written to text and parsed back must
 * give the same hub, app, log and module sections and the same TOML map. Fabric and Xchain TOML
 * files must carry their values, with XchainConfigToml filling defaults for empty strings.
 * GatewayConfig keeps its five texts, and trust periods are rewritten in hours, minutes and
 * seconds.
 */
package org.ralnetra.xchain.sdk;

import static org.junit.Assert.assertEquals;

import com.moandjiezana.toml.Toml;

import java.time.Duration;

import org.junit.Test;
import org.ralnetra.xchain.sdk.gateway.GatewayConfig;
import org.ralnetra.xchain.sdk.gateway.init.BaseGatewayConfig;
import org.ralnetra.xchain.sdk.gateway.init.GatewayToml;
import org.ralnetra.xchain.sdk.gateway.init.fabric.FabricToml;
import org.ralnetra.xchain.sdk.gateway.init.xchain.XchainConfigToml;

public class GatewayFilesTest {

    @Test
    public void gatewayTomlIsWrittenAndReadBack() {
        GatewayToml built = new GatewayToml("hub", "tcp://10.0.0.1:26657", "fab1", "fabric");
        String text = built.toTomlString();
        GatewayToml read = new GatewayToml(text);
        assertEquals(new BaseGatewayConfig.HubChain("hub", "tcp://10.0.0.1:26657"), read.getObjectByKey(GatewayToml.GatewayHubChain));
        assertEquals(new BaseGatewayConfig.AppChain("fab1", "fabric"), read.getObjectByKey(GatewayToml.GatewayAppChain));
        // Log and module sections that were never set come back equal to their default instances.
        assertEquals(new BaseGatewayConfig.Log(), read.getObjectByKey(GatewayToml.GatewayLog));
        assertEquals(new BaseGatewayConfig.Module(), read.getObjectByKey(GatewayToml.GatewayModule));
        assertEquals("Gateway", new Toml().read(text).getString("title"));
        // The written text carries the title "Gateway"; setting the same title on the parsed
        // object makes its rewritten text comparable key for key.
        read.setTitle("Gateway");
        assertEquals(new Toml().read(text).toMap(), new Toml().read(read.toTomlString()).toMap());
    }

    @Test
    public void fabricAndXchainFilesAreWrittenAndCarriedInTheConfig() throws Exception {
        String fabricText = new FabricToml("fab1", "10.0.0.2:7051", "evt", "admin", "cc1", "ch1", "org1").toTomlString();
        Toml fabric = new Toml().read(fabricText);
        assertEquals("fab1", fabric.getString("chain_id"));
        assertEquals("evt", fabric.getString("event_filter"));
        assertEquals("ch1", fabric.getString("channel_id"));
        assertEquals("org1", fabric.getString("org"));

        // Two empty strings produce the defaults asserted below: chain xchain, a local node on
        // 26657, the test keyring, a 200-hour trust period and quorum 2.
        String xchainText = new XchainConfigToml("", "").toTomlString();
        Toml xchain = new Toml().read(xchainText);
        assertEquals("xchain", xchain.getString("chain_id"));
        assertEquals("tcp://localhost:26657", xchain.getString("node"));
        assertEquals("test", xchain.getString("keyring_backend"));
        assertEquals("200h0m0s", xchain.getString("trust_period"));
        assertEquals(Long.valueOf(2), xchain.getLong("quorum"));

        // The constructor takes the two Fabric YAML texts, the Fabric TOML, the gateway TOML and
        // the Xchain TOML, in that order.
        GatewayConfig config = new GatewayConfig("a.yaml", "b.yaml", fabricText, "gateway", xchainText);
        assertEquals("a.yaml", config.getFabricConfigYaml());
        assertEquals("b.yaml", config.getFabricConfigBYaml());
        assertEquals(fabricText, config.getFabricToml());
        assertEquals("gateway", config.getGatewayToml());
        assertEquals(xchainText, config.getXchainConfigToml());
    }

    @Test
    public void trustPeriodTextIsReadAndWritten() {
        // 5405 seconds is 1 h 30 m 5 s, so the Duration constructor writes "1h30m5s".
        XchainConfigToml config = new XchainConfigToml("xchain", "tcp://n:26657", "test", Duration.ofSeconds(5405), 2);
        assertEquals("1h30m5s", config.getTrustPeriod());
        // Each pair is input then expected text: every input is rewritten with all three units, so
        // 90m carries into 1h30m0s and 45s becomes 0h0m45s.
        String[][] cases = {{"1h30m5s", "1h30m5s"}, {"90m", "1h30m0s"}, {"45s", "0h0m45s"}, {"2h", "2h0m0s"},
                {"2h30s", "2h0m30s"}, {"1h5m", "1h5m0s"}};
        for (String[] c : cases) {
            config.setTrustPeriod(c[0]);
            // The input is the assertion message, so a failing case names itself.
            assertEquals(c[0], c[1], config.getTrustPeriod());
        }
    }
}
