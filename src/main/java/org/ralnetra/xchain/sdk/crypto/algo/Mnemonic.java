/*
 * Makes and expands BIP-39 mnemonics through the MnemonicCode class of bitcoinj.
 */
package org.ralnetra.xchain.sdk.crypto.algo;

import java.security.SecureRandom;
import java.util.List;

import org.bitcoinj.crypto.MnemonicCode;

/**
 * BIP-39 mnemonics.
 */
public class Mnemonic {

    /**
     * 24 words from 256 random bits, one space apart.
     */
    public static String generateMnemonic() throws Exception {
        // 32 bytes is 256 bits; with 8 checksum bits that makes 264 bits, or 24 words of 11 bits
        // each.
        byte[] entropy = new byte[32];
        new SecureRandom().nextBytes(entropy);
        return String.join(" ", MnemonicCode.INSTANCE.toMnemonic(entropy));
    }

    public static byte[] toSeed(List<String> words, String passphrase) {
        return MnemonicCode.toSeed(words, passphrase);
    }
}
