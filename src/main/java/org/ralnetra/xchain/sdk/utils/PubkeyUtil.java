package org.ralnetra.xchain.sdk.utils;

import org.ralnetra.xchain.sdk.amino.BytesInterface;
import org.ralnetra.xchain.sdk.amino.Codec;

/**
 * Bech32 public keys: the bech32 text of the key's amino bare bytes (type prefix and key bytes).
 */
public class PubkeyUtil {

    public static String Bech32ifyPubKey(String prefix, BytesInterface pubKey) throws Exception {
        return AddressUtil.accAddressToBech32(prefix, Codec.getAmino().marshalBinaryBare(pubKey));
    }

    public static BytesInterface decodeBech32ifyPubKey(String pubKey) throws Exception {
        return Codec.getAmino().unmarshalBinaryBare(AddressUtil.accAddressFromBech32(pubKey), BytesInterface.class);
    }
}
