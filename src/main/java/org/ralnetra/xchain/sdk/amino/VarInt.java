package org.ralnetra.xchain.sdk.amino;

import java.io.ByteArrayOutputStream;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Unsigned varints: seven bits a byte, least significant first, the top bit set on every byte
 * but the last.
 */
public class VarInt {

    public static byte[] putUvarint(int u) {
        return putUvarint(u & 0xFFFFFFFFL);
    }

    public static byte[] putUvarint(long u) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while ((u & ~0x7FL) != 0) {
            out.write((int) (u & 0x7F) | 0x80);
            u >>>= 7;
        }
        out.write((int) u);
        return out.toByteArray();
    }

    /**
     * Reads the varint at the front of bz. Throws when bz holds no complete varint.
     */
    public static CountN readUVarInt(byte[] bz) {
        long value = 0;
        for (int i = 0; i < bz.length && i < 10; i++) {
            value |= (long) (bz[i] & 0x7F) << (7 * i);
            if ((bz[i] & 0x80) == 0) {
                return new CountN((int) value, i + 1);
            }
        }
        throw new IllegalArgumentException("no complete uvarint in " + bz.length + " bytes");
    }

    @Data
    @AllArgsConstructor
    public static class CountN {
        /**
         * The value read.
         */
        private Integer num;
        /**
         * How many bytes it took.
         */
        private Integer offset;
    }
}
