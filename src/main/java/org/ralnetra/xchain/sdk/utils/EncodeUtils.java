/*
 * Turns any object into JSON text through fastjson, keeping null fields and sorting fields by
 * name.
 */
package org.ralnetra.xchain.sdk.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class EncodeUtils {

    public static String toJsonStringSortKeys(Object object) {
        // LongValueFilter runs on each value, null fields are still written, null strings become
        // empty, and sorted fields make output order predictable.
        return JSON.toJSONString(object, new LongValueFilter(), new SerializerFeature[]{
                SerializerFeature.WriteMapNullValue,
                SerializerFeature.WriteNullStringAsEmpty,
                SerializerFeature.SortField});
    }
}
