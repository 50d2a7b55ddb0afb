/*
 * Holds a signer's public key with its signature bytes. Under fastjson the key is written as
 * pub_key; Jackson orders the properties alphabetically and skips unknown properties on input.
 * toString uses the same pub_key name.
 */
package org.ralnetra.xchain.sdk.types;

import com.alibaba.fastjson.annotation.JSONField;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.ralnetra.xchain.sdk.amino.BytesInterface;

@EqualsAndHashCode
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder(
        alphabetic = true
)
public class Signature {

    @JSONField(name = "pub_key")
    private BytesInterface pubkey;
    private byte[] signature;

    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
                .append("pub_key", pubkey)
                .append("signature", signature)
                .toString();
    }

    public Signature() {
    }

    /**
     * Stores both references as given, without copying the array.
     */
    public Signature(BytesInterface pubkey, byte[] signature) {
        this.pubkey = pubkey;
        this.signature = signature;
    }
}
