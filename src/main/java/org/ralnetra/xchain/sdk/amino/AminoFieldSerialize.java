package org.ralnetra.xchain.sdk.amino;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a text field that amino writes in a binary form: "address" (bech32 address to bytes),
 * "pubkey" (bech32 public key to a typed key) or "time" (UTC time text to {@link GoTime}).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AminoFieldSerialize {
    String format();
}
