/*
 * Holds two string constants, SEQUENCE as "1" and NONCE as "2".
 */
package org.ralnetra.xchain.sdk.types;

public interface Version {
    final static String SEQUENCE = "1";
    final static String NONCE = "2";
}
