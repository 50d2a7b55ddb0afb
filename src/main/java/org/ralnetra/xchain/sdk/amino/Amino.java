/*
 * Encodes Java objects into a length-delimited binary format by reflection and decodes them back,
 * using a registry that maps type names to 4-byte prefixes and classes. registerConcrete must be
 * called for a concrete type before its objects are marshalled or unmarshalled, because both
 * directions read the same three maps. The encoder walks values by their runtime class and walks
 * struct fields in declaration order, numbering them from 1 and writing a varint key before each
 * field or element. The decoder walks the target class's fields in the same order and consumes
 * bytes from a DecodeBz as it reads them. Fields annotated with AminoFieldSerialize are converted
 * between their string form and a binary form on each side.
 */
package org.ralnetra.xchain.sdk.amino;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bitcoinj.core.Sha256Hash;
import org.bouncycastle.util.encoders.Hex;
import org.ralnetra.xchain.sdk.module.iccp.types.Response;
import org.ralnetra.xchain.sdk.types.Address;
import org.ralnetra.xchain.sdk.utils.AddressUtil;
import org.ralnetra.xchain.sdk.utils.PubkeyUtil;

public class Amino {
    /**
     * Keyed by type name. The two maps below are keyed by the hex of that prefix, so byte arrays
     * can be looked up by value.
     */
    private Map<String, byte[]> typePrefixes = new HashMap();
    private Map<String, Class> typeClasses = new HashMap();
    private Map<String, String> prefixesType = new HashMap<>();
    private AminoEncoder aminoEncoder = new AminoEncoder();
    private AminoDecoder aminoDecoder = new AminoDecoder();

    /**
     * Registering the same name again recomputes the same prefix and overwrites its entries. Two
     * names whose prefixes collide share one hex key, so the later class and name win.
     */
    public void registerConcrete(final Class clazz, final String type) {
        byte[] prefixByType = getPrefixByType(type);
        this.typePrefixes.put(type, prefixByType);
        this.typeClasses.put(Hex.toHexString(prefixByType), clazz);
        this.prefixesType.put(Hex.toHexString(prefixByType), type);
    }

    /**
     * Resolves name to prefix, then prefix to class.
     */
    public Class getMsgClassByType(final String type) {
        byte[] prefixes = this.typePrefixes.get(type);
        return this.typeClasses.get(Hex.toHexString(prefixes));
    }


    public byte[] marshalBinaryLengthPrefixed(final Object val) throws Exception {
        return this.aminoEncoder.marshalBinaryLengthPrefixed(val);
    }

    public byte[] marshalBinaryBare(final Object val) throws Exception {
        return this.aminoEncoder.marshalBinaryBare(val);
    }

    public <T> T unmarshalBinaryLengthPrefixed(byte[] data, Class<T> clazz) {
        return this.aminoDecoder.unmarshalBinaryLengthPrefixed(data, clazz);
    }

    public <T> T unmarshalBinaryBare(byte[] data, Class<T> clazz) throws Exception {
        return this.aminoDecoder.unmarshalBinaryBare(new DecodeBz(data), clazz);
    }


    public class AminoEncoder {
        /**
         * Frames the bare encoding with its length as a uvarint; for example, 3 data bytes become
         * 03 followed by those bytes.
         */
        public byte[] marshalBinaryLengthPrefixed(final Object val) throws Exception {
            if (val == null) {
                throw new Exception("unsupported type");
            }
            byte[] dataBytes = marshalBinaryBare(val);
            byte[] lengthPrefixed = encodeUvarint(dataBytes.length);
            return Amino.this.concat(lengthPrefixed, dataBytes);
        }

        public byte[] marshalBinaryBare(final Object val) throws Exception {
            // Field number 1 and forceStruct true make the top-level value encode as its own
            // fields even when it is an interface. The prefix is therefore added only here, not a
            // second time inside encodeBinaryInterface.
            byte[] dataBytes = encodeReflectBinary(val, 1, true, true);
            if (Amino.this.isRegistered(val)) {
                byte[] prefixBytes = Amino.this.typePrefixes.get(Amino.this.getClassType(val));
                dataBytes = Amino.this.concat(prefixBytes, dataBytes);
            }
            return dataBytes;
        }

        public byte[] encodeReflectBinary(final Object val, final Integer binFieldNum, final Boolean bare, Boolean forceStruct) throws Exception {
            // byte[] is tested before the array case, so raw bytes are written as one
            // length-prefixed block rather than element by element. A class that matches none of
            // the checks yields null.
            Class<?> valClass = val.getClass();
            if (TypeUtils.isByteArray(valClass))
                return encodeByteArray((byte[]) val);
            if (TypeUtils.isArrayOrList(valClass)) {
                return encodeBinaryArray(val, binFieldNum, bare);
            } else if (TypeUtils.isNumber(valClass)) {
                return encodeNumber(val);
            } else if (TypeUtils.isBoolean(valClass)) {
                return encodeBoolean((Boolean) val);
            } else if (TypeUtils.isString(valClass)) {
                return encodeString((String) val);
            } else if (TypeUtils.isInterface(valClass)) {
                if (forceStruct) {
                    return encodeBinaryStruct(val, bare);
                }
                return encodeBinaryInterface(val, binFieldNum, bare);
            } else if (TypeUtils.isStruct(valClass)) {
                return encodeBinaryStruct(val, bare);
            }
            return null;
        }

        /**
         * Writes the registered 4-byte prefix followed by the value's fields. The content is
         * encoded with forceStruct true so that it does not recurse back into this method.
         * Non-bare callers get the whole result wrapped with a length.
         */
        public byte[] encodeBinaryInterface(final Object val, final Integer binFieldNum, final Boolean bare) throws Exception {
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            if (!Amino.this.isRegistered(val)) {
                throw new Exception("unregistry interface");
            }
            byte[] prefix = Amino.this.typePrefixes.get(Amino.this.getClassType(val));
            byteBuffer.write(prefix);
            byte[] dataBytes = encodeReflectBinary(val, binFieldNum, true, true);
            byteBuffer.write(dataBytes);
            byte[] array = byteBuffer.toByteArray();
            if (bare) {
                return array;
            }
            return encodeByteArray(array);
        }

        public byte[] encodeBinaryStruct(final Object val, final Boolean bare) throws Exception {
            // A BytesInterface holds already-encoded bytes in its value field, and these are
            // written as a single length-prefixed block.
            if (TypeUtils.isBytesInterface(val.getClass())) {
                return encodeReflectBinary(getBytesInterfaceValue(val), 1, false, false);
            }
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            // Field numbers are positions in the array returned by getDeclaredFields, starting at
            // 1. The decoder only matches if it sees the same field order.
            Field[] fields = val.getClass().getDeclaredFields();
            for (int index = 1; index <= fields.length; index++) {
                Field field = fields[index - 1];
                if (!field.isAccessible())
                    field.setAccessible(true);
                Object o = field.get(val);
                // Null values, empty strings, empty byte arrays, empty arrays and empty lists are
                // left out entirely. Zero numbers and false are not treated as defaults and are
                // still written. The decoder restores omitted fields by noticing a jump in field
                // numbers.
                if (isDefaultValue(o)) {
                    continue;
                }

                if (Amino.this.needSerialize(field)) {
                    o = fieldSerialize(field, o);
                }

                // Lists and arrays write their own key before each element, so no key is written
                // for the field itself.
                if (TypeUtils.isArrayOrList(o.getClass())) {
                    byteBuffer.write(encodeBinaryArray(o, index, true));
                } else {
                    // The key is the field number with typ3 0 for numbers and booleans and typ3 2
                    // for everything else. For example, field 2 holding "ab" becomes 12 02 61 62.
                    byte[] fieldNumberAndTyp3 = encodeFieldNumberAndTyp3(index, this.typeToTyp3(o.getClass()));
                    byteBuffer.write(fieldNumberAndTyp3);
                    byte[] bytes = encodeReflectBinary(o, index, false, false);
                    byteBuffer.write(bytes);
                }
            }
            byte[] array = byteBuffer.toByteArray();
            if (bare) {
                return array;
            }
            return encodeByteArray(array);
        }

        /**
         * Every element gets the key for binFieldNum with typ3 2, whatever the element type,
         * followed by its value in non-bare form. Structs are therefore length-prefixed, while
         * numbers are plain varints. For example, a list of "a" and "" under field 3 gives 1a 01
         * 61 1a 00.
         */
        public byte[] encodeBinaryArray(final Object val, final Integer binFieldNum, final Boolean bare) throws Exception {

            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            Object[] encodeArray = null;
            if (TypeUtils.isArray(val.getClass())) {
                encodeArray = (Object[]) val;
            } else {
                encodeArray = ((List<?>) val).toArray();
            }
            for (Object item : encodeArray) {
                byteBuffer.write(encodeFieldNumberAndTyp3(binFieldNum, 2));
                if (isDefaultValue(item)) {
                    // An empty element is written as a single zero byte, which reads back as a
                    // zero length.
                    byteBuffer.write(Byte.valueOf("00", 16).byteValue());
                } else {
                    byteBuffer.write(encodeReflectBinary(item, 1, false, false));
                }
            }
            byte[] byteArray = byteBuffer.toByteArray();
            if (bare) {
                return byteArray;
            }
            return encodeByteArray(byteArray);
        }

        public byte[] encodeNumber(final Object val) {
            // Integers and Longs go to separate uvarint overloads; anything else that reaches here
            // is cast to Long.
            if (val instanceof Integer) {
                return encodeUvarint((Integer) val);
            } else {
                return encodeUvarint((Long) val);
            }
        }

        public byte[] encodeBoolean(final Boolean val) {
            // true becomes the single byte 01 and false becomes 00.
            return encodeNumber((long) (val ? 1 : 0));
        }

        /**
         * Writes the length as a uvarint followed by the bytes; for example, two bytes give 02 xx
         * yy.
         */
        public byte[] encodeByteArray(final byte[] bs) {
            return Amino.this.concat(encodeUvarint(bs.length), bs);
        }

        public byte[] encodeString(final String val) {
            return encodeByteArray(val.getBytes(StandardCharsets.UTF_8));
        }

        public byte[] encodeUvarint(int u) {
            return VarInt.putUvarint(u);
        }

        public byte[] encodeUvarint(long u) {
            return VarInt.putUvarint(u);
        }

        private Object fieldSerialize(final Field field, Object val) throws Exception {
            // The annotation's format string chooses how the field's string value is converted
            // into the object that is actually encoded. An unknown format leaves the value
            // unchanged.
            AminoFieldSerialize aminoFieldSerialize = field.getDeclaredAnnotation(AminoFieldSerialize.class);
            String format = aminoFieldSerialize.format();
            switch (format) {
                case "address":
                    return AddressUtil.accAddressFromBech32((String) val);
                case "pubkey":
                    return PubkeyUtil.decodeBech32ifyPubKey((String) val);
                case "time":
                    return new GoTime((String) val);
                default:
                    return val;

            }
        }

        public byte[] encodeFieldNumberAndTyp3(int index, int typ3) throws IOException {
            // The low three bits carry typ3 and the remaining bits carry the field number; index 1
            // with typ3 2 gives 0x0A.
            int v = index << 3 | typ3;
            return encodeUvarint(v);
        }

        private Boolean isDefaultValue(Object o) {
            if (o == null) {
                return true;
            }
            if (TypeUtils.isByteArray(o.getClass())) {
                return ((byte[]) o).length == 0;
            }

            if (TypeUtils.isArray(o.getClass())) {
                return ((Object[]) o).length == 0;
            }

            if (TypeUtils.isList(o.getClass())) {
                return ((List) o).size() == 0;
            }

            if (TypeUtils.isString(o.getClass())) {
                return ((String) o).length() == 0;
            }
            return false;
        }

        private byte[] getBytesInterfaceValue(Object o) throws Exception {
            // Reads the private byte[] field named value by reflection. A class without that field
            // fails with an exception.
            Field field = o.getClass().getDeclaredField("value");
            if (!field.isAccessible())
                field.setAccessible(true);
            return (byte[]) field.get(o);
        }

        private byte typeToTyp3(Class clazz) {
            if (!TypeUtils.isNumber(clazz) && !TypeUtils.isBoolean(clazz)) {
                return 2;
            }
            return 0;
        }
    }


    public class AminoDecoder {
        /**
         * The leading length is read only to skip past it and is never compared with the remaining
         * data. Any decoding exception is printed and null is returned.
         */
        public <T> T unmarshalBinaryLengthPrefixed(final byte[] data, Class<T> clazz) {
            DecodeBz decodeBz = new DecodeBz(data);
            VarInt.CountN countN = decodeUvarint(decodeBz);
            decodeBz.cutBytes(countN.getOffset());
            try {
                return unmarshalBinaryBare(decodeBz, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public <T> T unmarshalBinaryBare(final DecodeBz decodeBz, Class<T> clazz) throws Exception {
            // clazz needs an accessible no-argument constructor, because registration is checked
            // on a fresh instance. Data for a registered class is expected to start with its
            // 4-byte prefix, which is kept in tempPrefix and then skipped.
            if (Amino.this.isRegistered(clazz.newInstance())) {
                byte[] prefixBytes = decodeBz.popBytes(0, 4);
                decodeBz.setTempPrefix(prefixBytes);
                decodeBz.cutBytes(4);
            }
            Object o = decodeReflectBinary(decodeBz, null, clazz, 1, true, true);
            return (T) o;
        }

        public Object decodeReflectBinary(final DecodeBz decodeBz, Field field, Class clazz, Integer binFieldNum, Boolean bare, Boolean forceStruct) throws Exception {
            // Each branch removes what it has read from decodeBz, so the next read starts at the
            // following byte. decodeByteArray removes only the length varint, so the payload
            // itself is cut here.
            if (TypeUtils.isByteArray(clazz)) {
                byte[] bytes = decodeByteArray(decodeBz);
                decodeBz.cutBytes(bytes.length);
                return bytes;
            } else if (TypeUtils.isArrayOrList(clazz)) {
                return decodeReflectBinaryArray(decodeBz, field, binFieldNum, bare);
            } else if (TypeUtils.isLong(clazz)) {
                VarInt.CountN countN = decodeUvarint(decodeBz);
                decodeBz.cutBytes(countN.getOffset());
                return countN.getNum().longValue();
            } else if (TypeUtils.isInteger(clazz)) {
                VarInt.CountN countN = decodeUvarint(decodeBz);
                decodeBz.cutBytes(countN.getOffset());
                return countN.getNum().intValue();
            } else if (TypeUtils.isBoolean(clazz)) {
                // Exactly 1 reads as true; any other byte reads as false.
                Boolean v = decodeBz.getBz()[0] == 1 ? true : false;
                decodeBz.cutBytes(1);
                return v;
            } else if (TypeUtils.isString(clazz)) {
                return decodeString(decodeBz);
            } else if (TypeUtils.isInterface(clazz)) {
                if (forceStruct) {
                    return decodeReflectBinaryStruct(decodeBz, clazz, binFieldNum, bare);
                }
                return decodeBinaryInterface(decodeBz, clazz, binFieldNum, bare);
            } else if (TypeUtils.isStruct(clazz)) {
                return decodeReflectBinaryStruct(decodeBz, clazz, binFieldNum, bare);
            }
            return null;
        }


        public Object decodeBinaryInterface(DecodeBz decodeBz, Class clazz, Integer binFieldNum, Boolean bare) throws Exception {
            // A non-bare value is a length-delimited block. The outer buffer is advanced past the
            // whole block, and the content is read from a new DecodeBz that covers only those
            // bytes.
            if (!bare) {
                byte[] bytes = decodeByteArray(decodeBz);
                decodeBz.cutBytes(bytes.length);
                decodeBz = new DecodeBz(bytes);
            }

            byte[] prefixBytes = decodeBz.popBytes(0, 4);
            decodeBz.setTempPrefix(prefixBytes);
            decodeBz.cutBytes(4);

            // The concrete class is chosen from the prefix alone; clazz plays no part in that
            // choice.
            Class aClass = Amino.this.typeClasses.get(Hex.toHexString(prefixBytes));
            return decodeReflectBinary(decodeBz, null, aClass, binFieldNum, true, true);
        }

        public Object decodeReflectBinaryStruct(DecodeBz decodeBz, Class clazz, Integer binFieldNum, Boolean bare) throws Exception {
            if (!bare) {
                byte[] bytes = decodeByteArray(decodeBz);
                decodeBz.cutBytes(bytes.length);
                decodeBz = new DecodeBz(bytes);
            }

            //a BytesInterface keeps its raw bytes together with the type registered for the last read prefix
            if (TypeUtils.isBytesInterface(clazz)) {
                byte[] bytes = decodeByteArray(decodeBz);
                decodeBz.cutBytes(bytes.length);
                return new BytesInterface(bytes, Amino.this.prefixesType.get(Hex.toHexString(decodeBz.getTempPrefix())));
            } else {
                // Requires a no-argument constructor. Fields are decoded in getDeclaredFields
                // order with positions starting at 1, mirroring the numbering in
                // encodeBinaryStruct.
                Object object = clazz.newInstance();
                Field[] fields = object.getClass().getDeclaredFields();

                for (int index = 1; index <= fields.length; index++) {
                    Field field = fields[index - 1];
                    if (!field.isAccessible())
                        field.setAccessible(true);

                    //fields beyond the end of the data get default values
                    if (decodeBz.getBz().length == 0) {
                        Object defaultValue = getDefaultValue(field.getType());
                        field.set(object, defaultValue);
                        continue;
                    }
                    if (TypeUtils.isArrayOrList(field.getType())) {
                        // Repeated fields read their own per-element keys, so no key is read
                        // first. If the next key belongs to another field, the result is empty.
                        Object o = decodeReflectBinary(decodeBz, field, field.getType(), index, true, false);
                        field.set(object, o);
                        continue;
                    }
                    // The key is only peeked here. If it names a later field, the encoder omitted
                    // this one as a default, so this field gets a default value and the key is
                    // kept for the next field. For example, with fields 1 to 3 and keys 1 then 3,
                    // field 2 is set to its default and field 3 reads the second key. The typ3
                    // part is not used; the declared type decides how the value is read.
                    FieldNumberAndTyp3 fieldNumberAndTyp3 = decodeFieldNumberAndTyp3(decodeBz);
                    if (index < fieldNumberAndTyp3.getFieldNum()) {
                        field.set(object, getDefaultValue(field.getType()));
                        continue;
                    }
                    decodeBz.cutBytes(fieldNumberAndTyp3.getOffset());
                    // Annotated fields are read as the binary class that SerializeType gives for
                    // their format, then turned back into a string.
                    if (Amino.this.needSerialize(field)) {
                        SerializeType serializeType = Amino.this.getSerializeType(field);
                        Object o = decodeReflectBinary(decodeBz, field, serializeType.getDeSerializeclazz(), index, false, false);
                        String v = fieldDeSerialize(decodeBz, field, o);
                        field.set(object, v);
                    } else {
                        Object o = decodeReflectBinary(decodeBz, field, field.getType(), index, false, false);
                        field.set(object, o);
                    }
                }
                return object;
            }
        }

        public Object decodeReflectBinaryArray(DecodeBz decodeBz, Field field, Integer binFieldNum, Boolean bare) throws Exception {
            if (!bare) {
                byte[] bytes = decodeByteArray(decodeBz);
                decodeBz.cutBytes(bytes.length);
                decodeBz = new DecodeBz(bytes);
            }

            // The element type comes from the List's type argument or from the array's component
            // type.
            Class elementType = getArrayElementType(field);
            List list = new ArrayList();
            while (true) {
                FieldNumberAndTyp3 fieldNumberAndTyp3 = decodeFieldNumberAndTyp3(decodeBz);
                // Elements are read for as long as the next key carries binFieldNum. A different
                // number or an unreadable key ends the list and is left unconsumed.
                if (fieldNumberAndTyp3.getSuccess() && binFieldNum == fieldNumberAndTyp3.getFieldNum()) {
                    decodeBz.cutBytes(fieldNumberAndTyp3.getOffset());
                    // A zero length byte after the key stands for a default element. For numbers and
                    // booleans it is the value 0 or false itself, read as any other element.
                    if (decodeBz.getBz().length > 0 && decodeBz.getBz()[0] == 0
                            && !TypeUtils.isNumber(elementType) && !TypeUtils.isBoolean(elementType)) {
                        decodeBz.cutBytes(1);
                        list.add(getDefaultValue(elementType));
                    } else {
                        Object o = decodeReflectBinary(decodeBz, field, elementType, 1, false, false);
                        list.add(o);
                    }
                } else {
                    break;
                }
            }
            // Arrays are rebuilt with elementType as their component type; lists are returned as
            // an ArrayList.
            if (TypeUtils.isArray(field.getType())) {
                return list.toArray((Object[]) Array.newInstance(elementType, list.size()));
            }
            return list;
        }

        /**
         * Returns the length-prefixed payload after cutting only the length varint, so the caller
         * must cut the payload. Any failure returns an empty array.
         */
        public byte[] decodeByteArray(final DecodeBz bz) {
            byte[] val = new byte[0];
            try {
                VarInt.CountN countN = decodeUvarint(bz);
                bz.cutBytes(countN.getOffset());
                val = bz.popBytes(0, countN.getNum());
            } catch (Exception e) {
                return new byte[0];
            }
            return val;
        }

        public String decodeString(final DecodeBz bz) {
            byte[] val = decodeByteArray(bz);
            bz.cutBytes(val.length);
            return new String(val, StandardCharsets.UTF_8);
        }

        public VarInt.CountN decodeUvarint(final DecodeBz bz) {
            // Reads a uvarint from the start of the buffer without consuming it; callers cut
            // getOffset() bytes afterwards.
            return VarInt.readUVarInt(bz.getBz());
        }

        private String fieldDeSerialize(final DecodeBz decodeBz, final Field field, Object object) throws Exception {
            AminoFieldSerialize aminoFieldSerialize = field.getDeclaredAnnotation(AminoFieldSerialize.class);
            String format = aminoFieldSerialize.format();
            switch (format) {
                // Reverses fieldSerialize. Address bytes become bech32 with the xchain prefix,
                // public keys become bech32 with the consensus public key prefix, and time becomes
                // its string form. An unknown format yields null.
                case "address":
                    return AddressUtil.accAddressToBech32("xchain",  (byte[])object);
                case "pubkey":
                    return PubkeyUtil.Bech32ifyPubKey(Address.GetBech32ConsensusPubPrefix(), (BytesInterface)object);
                case "time":
                    return ((GoTime) object).toTimeStr();
                default:
                    return null;
            }
        }

        public FieldNumberAndTyp3 decodeFieldNumberAndTyp3(final DecodeBz decodeBz) {
            // Splits a peeked key without consuming it; for example, 0x12 gives typ3 2 and field
            // 2. A key that cannot be read, or a field number above 2^28, is reported as a
            // failure.
            VarInt.CountN countN = null;
            try {
                countN = decodeUvarint(decodeBz);
            } catch (Exception e) {
                return FieldNumberAndTyp3.faild();
            }
            Integer value = countN.getNum();
            Integer typ3 = value & 7;
            Integer num = value >> 3;
            if (num > 1 << 28)
                return FieldNumberAndTyp3.faild();
            return FieldNumberAndTyp3.success(num, typ3, countN.getOffset());
        }

        private Object getDefaultValue(final Class clazz) {
            // Supplies defaults for fields absent from the data. These are an empty byte[] or
            // array, an empty string, a new Response when Response is assignable from the class,
            // and 0 or false for primitive int, long and boolean. Lists and everything else get
            // null.
            if (TypeUtils.isByteArray(clazz)) {
                return new byte[0];
            }
            if (TypeUtils.isArray(clazz)) {
                return Array.newInstance(clazz.getComponentType(), 0);
            }
            if (TypeUtils.isList(clazz)) {
                return null;
            }
            if (TypeUtils.isString(clazz)) {
                return "";
            }
            if (Response.class.isAssignableFrom(clazz)) {
                return new Response();
            }
            if (clazz.isPrimitive() && (TypeUtils.isInteger(clazz) || TypeUtils.isLong(clazz))) {
                return 0;
            }
            if (clazz.isPrimitive() && TypeUtils.isBoolean(clazz)) {
                return false;
            }
            return null;
        }

        private Class getArrayElementType(Field field) {
            Type genericType = field.getGenericType();
            if (genericType instanceof ParameterizedType) {
                ParameterizedType pt = (ParameterizedType) genericType;
                return (Class<?>) pt.getActualTypeArguments()[0];
            }
            return field.getType().getComponentType();
        }
    }


    private byte[] getPrefixByType(final String type) {
        // The prefix comes from the SHA-256 of the name's bytes in the platform default charset.
        // The code skips leading zero bytes, skips three more, skips any zero bytes again, then
        // copies the next four. For example, a hash starting 00 5a 11 22 33 00 7c moves i to 1,
        // then to 4, lands on 33, and yields 33 00 7c plus the following byte.
        byte[] hash = Sha256Hash.hash(type.getBytes());
        int i = 0;

        while (hash[i] == 0) i++;
        i += 3;
        while (hash[i] == 0) i++;

        byte[] prefix = new byte[4];
        System.arraycopy(hash, i, prefix, 0, 4);
        return prefix;
    }

    public boolean isRegistered(final Object o) {
        // An object counts as registered if its type() result is a registered name or its exact
        // class was registered. A class without type() gives null, which matches no name.
        return this.typePrefixes.containsKey(this.getClassType(o)) || this.typeClasses.containsValue(o.getClass());
    }

    private Boolean needSerialize(final Field field) {
        return field.getDeclaredAnnotation(AminoFieldSerialize.class) != null;
    }

    private SerializeType getSerializeType(final Field field) {
        AminoFieldSerialize aminoFieldSerialize = field.getDeclaredAnnotation(AminoFieldSerialize.class);
        String format = aminoFieldSerialize.format();
        return SerializeType.valueOfByType(format);
    }

    private String getClassType(final Object o) {
        // Calls a no-argument type() declared on the object's own class, not an inherited one. Any
        // failure returns null.
        String type = null;
        try {
            Method method = o.getClass().getDeclaredMethod("type");
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            type = (String) method.invoke(o);
        } catch (Exception e) {
            return null;
        }
        return type;
    }

    private byte[] concat(final byte[] bs1, final byte[] bs2) {
        // Returns a new array holding bs1 followed by bs2, leaving both inputs unchanged.
        byte[] data3 = new byte[bs1.length + bs2.length];
        System.arraycopy(bs1, 0, data3, 0, bs1.length);
        System.arraycopy(bs2, 0, data3, bs1.length, bs2.length);

        return data3;
    }
}
