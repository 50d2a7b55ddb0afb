package org.ralnetra.xchain.sdk.utils;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * Name conversions and reflection for the gateway configuration files.
 */
public class XcdUtil {

    /**
     * "HubChain" with '-' gives "hub-chain", "chainId" with '_' gives "chain_id". Type 1 gives
     * lower case, any other type upper case.
     */
    public static String CamelToUnderline(String param, int type, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < param.length(); i++) {
            char c = param.charAt(i);
            if (Character.isUpperCase(c) && i > 0) {
                sb.append(separator);
            }
            sb.append(type == 1 ? Character.toLowerCase(c) : Character.toUpperCase(c));
        }
        return sb.toString();
    }

    /**
     * "chain_id" gives "chainId" for type 1, "ChainId" for any other type.
     */
    public static String UnderlineToCamel(String param, int type) {
        StringBuilder sb = new StringBuilder();
        boolean upper = type != 1;
        for (char c : param.toCharArray()) {
            if (c == '_') {
                upper = true;
            } else {
                sb.append(upper ? Character.toUpperCase(c) : Character.toLowerCase(c));
                upper = false;
            }
        }
        return sb.toString();
    }

    /**
     * Puts each declared field's getter value into map under the field's name in separated form.
     */
    public static HashMap<String, Object> ConvertObj2Map(HashMap<String, Object> map, Object obj, char separator)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        for (Field field : obj.getClass().getDeclaredFields()) {
            String name = field.getName();
            String getter = "get" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
            map.put(CamelToUnderline(name, 1, separator), obj.getClass().getMethod(getter).invoke(obj));
        }
        return map;
    }

    /**
     * Calls the setter of property on obj with value.
     */
    public static void ExecMethodByName(Object obj, String property, Object value)
            throws InvocationTargetException, IllegalAccessException, IntrospectionException {
        new PropertyDescriptor(property, obj.getClass()).getWriteMethod().invoke(obj, value);
    }
}
