/*
 * Links each AminoFieldSerialize format text to the class its bytes decode into.
 */
package org.ralnetra.xchain.sdk.amino;

/**
 * The formats of {@link AminoFieldSerialize}, each with the class its binary form decodes as.
 */
public enum SerializeType {
    ADDRESS("address", byte[].class),
    PUBKEY("pubkey", BytesInterface.class),
    TIME("time", GoTime.class);

    private final String type;
    private final Class<?> deSerializeclazz;

    SerializeType(String type, Class<?> deSerializeclazz) {
        this.type = type;
        this.deSerializeclazz = deSerializeclazz;
    }

    /**
     * Matches the exact, case-sensitive text and returns null for an unknown format, so callers
     * must check the result before using it.
     */
    public static SerializeType valueOfByType(String type) {
        for (SerializeType serializeType : values()) {
            if (serializeType.type.equals(type)) {
                return serializeType;
            }
        }
        return null;
    }

    public Class<?> getDeSerializeclazz() {
        return deSerializeclazz;
    }
}
