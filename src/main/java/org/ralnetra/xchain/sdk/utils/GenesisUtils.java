package org.ralnetra.xchain.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class GenesisUtils {

    /**
     * UTC time text with milliseconds, e.g. "2020-01-02T03:04:05.678Z". SimpleDateFormat is not
     * thread-safe.
     */
    public static final SimpleDateFormat UTCDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    static {
        UTCDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
}
