package org.ralnetra.xchain.sdk.gateway.init;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The sections of the gateway's TOML file. Fields are text, as they come back from TOML.
 */
public class BaseGatewayConfig {

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class HubChain {
        private String chainId;
        private String nodeIp;
    }

    @Data
    public static class Log {
        private String level = "info";
    }

    @Data
    public static class Module {
        private String level = "info";
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class AppChain {
        private String chainId;
        private String chainType;
    }
}
