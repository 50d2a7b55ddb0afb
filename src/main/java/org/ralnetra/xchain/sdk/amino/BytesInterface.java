package org.ralnetra.xchain.sdk.amino;

import lombok.Data;

/**
 * Raw bytes registered under an amino type name, such as a public key of type
 * "tendermint/PubKeySecp256k1". Amino writes the type prefix and then the bytes.
 */
@Data
public class BytesInterface {
    private byte[] value;
    private String type;

    public BytesInterface() {
    }

    public BytesInterface(byte[] value, String type) {
        this.value = value;
        this.type = type;
    }

    public String type() {
        return type;
    }
}
