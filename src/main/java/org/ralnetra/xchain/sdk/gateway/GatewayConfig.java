/*
 * Holds five strings named for the gateway's two fabric YAML files, the fabric and gateway TOML
 * files and the xchain TOML file. Lombok @Data adds equals, hashCode and toString. The
 * hand-written accessors take precedence over any that Lombok would generate. Each constructor
 * fills a different subset of the fields and leaves the rest null.
 */
package org.ralnetra.xchain.sdk.gateway;

import lombok.Data;

/**
 * Gateway init configuration
 */
@Data
public class GatewayConfig {

    // Gateway init fabric config.yaml
    private String fabricConfigYaml;

    // Gateway init fabric config_b.yaml
    private String fabricConfigBYaml;

    // Gateway init fabric.toml
    private String fabricToml;

    // Gateway init gateway.toml
    private String gatewayToml;

    // Gateway xchain config.toml
    private String xchainConfigToml;


    /**
     * Every field stays null until its setter is called.
     */
    public GatewayConfig(){

    }

    /**
     * initFabricARawTemplate goes into fabricConfigYaml and initFabricBRawTemplate goes into
     * fabricConfigBYaml.
     */
    public GatewayConfig(String initFabricARawTemplate, String initFabricBRawTemplate,
                         String fabricToml, String gatewayToml, String xchainConfigToml) {
        this.fabricConfigYaml = initFabricARawTemplate;
        this.fabricConfigBYaml = initFabricBRawTemplate;
        this.fabricToml = fabricToml;
        this.gatewayToml = gatewayToml;
        this.xchainConfigToml = xchainConfigToml;
    }

    /**
     * All three fabric fields stay null.
     */
    public GatewayConfig(String gatewayToml, String xchainConfigToml) {
        this.gatewayToml = gatewayToml;
        this.xchainConfigToml = xchainConfigToml;
    }


    /**
     * xchainConfigToml stays null.
     */
    public GatewayConfig(String initFabricARawTemplate, String initFabricBRawTemplate,
                         String fabricToml, String gatewayToml) {
        this.fabricConfigYaml = initFabricARawTemplate;
        this.fabricConfigBYaml = initFabricBRawTemplate;
        this.fabricToml = fabricToml;
        this.gatewayToml = gatewayToml;
    }

    public String getFabricConfigYaml() {
        return fabricConfigYaml;
    }

    public String getFabricConfigBYaml() {
        return fabricConfigBYaml;
    }

    public String getFabricToml() {
        return fabricToml;
    }

    public String getGatewayToml() {
        return gatewayToml;
    }

    public String getXchainConfigToml() {
        return xchainConfigToml;
    }

    public void setFabricConfigYaml(String fabricConfigYaml) {
        this.fabricConfigYaml = fabricConfigYaml;
    }

    public void setFabricConfigBYaml(String fabricConfigBYaml) {
        this.fabricConfigBYaml = fabricConfigBYaml;
    }

    public void setFabricToml(String fabricToml) {
        this.fabricToml = fabricToml;
    }

    public void setGatewayToml(String gatewayToml) {
        this.gatewayToml = gatewayToml;
    }

    public void setXchainConfigToml(String xchainConfigToml) {
        this.xchainConfigToml = xchainConfigToml;
    }
}
