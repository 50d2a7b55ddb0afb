package org.ralnetra.xchain.sdk.amino;

import java.util.List;

import org.ralnetra.xchain.sdk.types.Msg;

/**
 * Type tests that decide how {@link Amino} encodes a value of a class.
 */
public class TypeUtils {

    public static boolean isByteArray(Class<?> clazz) {
        return clazz == byte[].class;
    }

    /**
     * Object arrays only; a byte[] is a blob, not an array, here.
     */
    public static boolean isArray(Class<?> clazz) {
        return Object[].class.isAssignableFrom(clazz);
    }

    public static boolean isList(Class<?> clazz) {
        return List.class.isAssignableFrom(clazz);
    }

    public static boolean isArrayOrList(Class<?> clazz) {
        return isArray(clazz) || isList(clazz);
    }

    public static boolean isLong(Class<?> clazz) {
        return clazz == Long.class || clazz == long.class;
    }

    public static boolean isInteger(Class<?> clazz) {
        return clazz == Integer.class || clazz == int.class;
    }

    public static boolean isNumber(Class<?> clazz) {
        return isLong(clazz) || isInteger(clazz);
    }

    public static boolean isBoolean(Class<?> clazz) {
        return clazz == Boolean.class || clazz == boolean.class;
    }

    public static boolean isString(Class<?> clazz) {
        return clazz == String.class;
    }

    /**
     * Values of these classes carry the 4-byte type prefix of their registered name.
     */
    public static boolean isInterface(Class<?> clazz) {
        return Msg.class.isAssignableFrom(clazz) || isBytesInterface(clazz);
    }

    public static boolean isBytesInterface(Class<?> clazz) {
        return BytesInterface.class.isAssignableFrom(clazz);
    }

    public static boolean isStruct(Class<?> clazz) {
        return !isByteArray(clazz) && !isArrayOrList(clazz) && !isNumber(clazz) && !isBoolean(clazz)
                && !isString(clazz) && !isInterface(clazz);
    }
}
