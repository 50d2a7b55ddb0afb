/*
 * Converts between bech32 address text and raw address bytes by regrouping bits between bech32's
 * 5-bit groups and 8-bit bytes.
 */
package org.ralnetra.xchain.sdk.utils;

import org.bitcoinj.core.Bech32;
import org.ralnetra.xchain.sdk.crypto.encode.ConvertBits;

/**
 * Bech32 addresses and the raw bytes they carry.
 */
public class AddressUtil {

    public static byte[] accAddressFromBech32(String address) {
        // The human-readable prefix is discarded; only the data part is regrouped, so any prefix
        // is accepted.
        byte[] data = Bech32.decode(address).data;
        return ConvertBits.convertBits(data, 0, data.length, 5, 8, false);
    }

    public static String accAddressToBech32(String prefix, byte[] address) {
        return Bech32.encode(prefix, ConvertBits.convertBits(address, 0, address.length, 8, 5, true));
    }
}
