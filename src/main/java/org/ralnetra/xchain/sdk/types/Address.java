/*
 * Holds the Bech32 prefixes that keys and addresses are encoded with, each built by appending role
 * parts to the main prefix, plus the getters that return them.
 */
package org.ralnetra.xchain.sdk.types;

public class Address {
    public static String Bech32MainPrefix = "xchain";
    public static int CoinType = 118;
    /**
     * BIP44 derivation path whose coin-type segment matches CoinType.
     */
    public static String FullFundraiserPath = "44'/118'/0'/0/0";
    public static String PrefixAccount = "acc";
    public static String PrefixValidator = "val";
    public static String PrefixConsensus = "cons";
    public static String PrefixPublic = "pub";
    public static String PrefixOperator = "oper";
    public static String PrefixAddress = "addr";
    /**
     * Derived prefixes are concatenated once at class initialisation, so reassigning
     * Bech32MainPrefix later does not change them; for example Bech32PrefixValAddr is
     * "xchain"+"val"+"oper", giving "xchainvaloper".
     */
    public static String Bech32PrefixAccAddr = Bech32MainPrefix;
    public static String Bech32PrefixAccPub = Bech32MainPrefix + PrefixPublic;
    public static String Bech32PrefixValAddr = Bech32MainPrefix + PrefixValidator + PrefixOperator;
    public static String Bech32PrefixValPub = Bech32MainPrefix + PrefixValidator + PrefixOperator + PrefixPublic;
    public static String Bech32PrefixConsAddr = Bech32MainPrefix + PrefixValidator + PrefixConsensus;
    public static String Bech32PrefixConsPub = Bech32MainPrefix + PrefixValidator + PrefixConsensus + PrefixPublic;


    public static String GetBech32AccountAddrPrefix() {
        return Bech32PrefixAccAddr;
    }

    public static String GetBech32ValidatorAddrPrefix() {
        return Bech32PrefixValAddr;
    }

    public static String GetBech32ConsensusAddrPrefix() {
        return Bech32PrefixConsAddr;
    }

    public static String GetBech32AccountPubPrefix() {
        return Bech32PrefixAccPub;
    }

    public static String GetBech32ValidatorPubPrefix() {
        return Bech32PrefixValPub;
    }

    public static String GetBech32ConsensusPubPrefix() {
        return Bech32PrefixConsPub;
    }

    /**
     * Bech32 data alphabet: 32 symbols, one per 5-bit value.
     */
    public static String CharSet = "qpzry9x8gf2tvdw0s3jn54khce6mua7l";


}
