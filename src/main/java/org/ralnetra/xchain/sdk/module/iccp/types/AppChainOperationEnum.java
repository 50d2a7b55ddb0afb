package org.ralnetra.xchain.sdk.module.iccp.types;

/**
 * The operation of a MsgAppChain, sent as its number.
 */
public enum AppChainOperationEnum {
    CROSS_APP_CHAIN_REGISTER(1);

    private final int type;

    AppChainOperationEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
