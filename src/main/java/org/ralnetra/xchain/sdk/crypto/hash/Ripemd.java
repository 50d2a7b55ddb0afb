/*
 * Hashes the whole input with RIPEMD-160 from Bouncy Castle and returns the 20-byte digest; a null
 * input throws.
 */
package org.ralnetra.xchain.sdk.crypto.hash;

import org.bouncycastle.crypto.digests.RIPEMD160Digest;

public class Ripemd {

    public static byte[] ripemd160(byte[] input) {
        RIPEMD160Digest digest = new RIPEMD160Digest();
        digest.update(input, 0, input.length);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return out;
    }
}
