/*
 * Streams values through an accumulator and emits a toBits value whenever enough bits have
 * gathered.
 */
package org.ralnetra.xchain.sdk.crypto.encode;

import java.io.ByteArrayOutputStream;

import org.bitcoinj.core.AddressFormatException;

/**
 * Regroups bits, e.g. 8-bit bytes into the 5-bit values of bech32 and back.
 */
public class ConvertBits {

    public static byte[] convertBits(byte[] in, int inStart, int inLen, int fromBits, int toBits, boolean pad)
            throws AddressFormatException {
        int acc = 0;
        int bits = 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream(64);
        int maxv = (1 << toBits) - 1;
        // maxAcc keeps only the bits still needed, so acc cannot overflow an int on long inputs.
        int maxAcc = (1 << (fromBits + toBits - 1)) - 1;
        for (int i = 0; i < inLen; i++) {
            int value = in[i + inStart] & 0xff;
            if ((value >>> fromBits) != 0) {
                throw new AddressFormatException(String.format("Input value '%X' exceeds '%d' bit size", value, fromBits));
            }
            acc = ((acc << fromBits) | value) & maxAcc;
            bits += fromBits;
            while (bits >= toBits) {
                bits -= toBits;
                out.write((acc >>> bits) & maxv);
            }
        }
        // For example, converting the byte 0xFF from 8 to 5 bits with pad on writes 31 with 3 bits
        // left over, then shifts those 3 bits left by 2 to give 28.
        if (pad) {
            if (bits > 0) {
                out.write((acc << (toBits - bits)) & maxv);
            }
        } else if (bits >= fromBits || ((acc << (toBits - bits)) & maxv) != 0) {
            throw new AddressFormatException("Could not convert bits, invalid padding");
        }
        return out.toByteArray();
    }
}
