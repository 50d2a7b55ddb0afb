package org.ralnetra.xchain.sdk;

import lombok.Data;
import org.ralnetra.xchain.sdk.crypto.algo.AlgorithmType;
import org.ralnetra.xchain.sdk.types.Address;
import org.ralnetra.xchain.sdk.types.Version;

/**
 * Node address and chain settings shared by {@link Submitter} and the querier.
 */
@Data
public class SysConfig {

    /**
     * The node's JSON-RPC address.
     */
    private String rpcUrl = "http://localhost:26657";
    private String chainId = "xchain";
    /**
     * {@link Version#SEQUENCE} signs account number and sequence, {@link Version#NONCE} a nonce.
     */
    private String version = Version.NONCE;
    private String mainPrefix = Address.Bech32MainPrefix;
    private AlgorithmType defaultCryptoType = AlgorithmType.SM2;
    private String serverCertPath;

    public SysConfig() {
    }

    public SysConfig(String sdkUrl) {
        this.rpcUrl = sdkUrl;
    }

    public SysConfig(String sdkUrl, String chainId) {
        this(sdkUrl);
        this.chainId = chainId;
    }

    public SysConfig(String sdkUrl, String chainId, String version) {
        this(sdkUrl, chainId);
        this.version = version;
    }

    public SysConfig(String sdkUrl, String chainId, String mainPrefix, AlgorithmType cryptoType) {
        this(sdkUrl, chainId, cryptoType);
        this.mainPrefix = mainPrefix;
    }

    public SysConfig(String sdkUrl, String chainId, AlgorithmType cryptoType) {
        this(sdkUrl, chainId);
        this.defaultCryptoType = cryptoType;
    }
}
