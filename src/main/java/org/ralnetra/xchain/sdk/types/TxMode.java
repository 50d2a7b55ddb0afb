package org.ralnetra.xchain.sdk.types;

/**
 * BLOCK waits for the tx to be delivered in a block; SYNC returns after the check.
 */
public enum TxMode {
    BLOCK,
    SYNC
}
