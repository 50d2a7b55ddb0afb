package org.ralnetra.xchain.sdk.utils;

import com.alibaba.fastjson.serializer.ValueFilter;

/**
 * Writes Long values as JSON strings, as the chain's sign bytes carry 64-bit numbers.
 */
public class LongValueFilter implements ValueFilter {

    @Override
    public Object process(Object object, String name, Object value) {
        return value instanceof Long ? value.toString() : value;
    }
}
