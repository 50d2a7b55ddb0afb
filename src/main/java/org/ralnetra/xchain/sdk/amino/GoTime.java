/*
 * Holds a time as whole seconds plus nanoseconds, and converts it to and from a string in the
 * GenesisUtils.UTCDateFormat format.
 */
package org.ralnetra.xchain.sdk.amino;

import java.text.ParseException;
import java.util.Date;

import lombok.Data;
import org.ralnetra.xchain.sdk.utils.GenesisUtils;

@Data
public class GoTime {

    /**
     * seconds part
     */
    private long wall;

    /**
     * sub-second part in nanoseconds
     */
    private long ext;


    public String toTimeStr() {
        // Converts to epoch milliseconds, so wall 10 and ext 500000000 give 10500 and any
        // sub-millisecond nanoseconds are dropped.
        Date date = new Date(this.getWall() * 1000 + this.getExt() / 1000000);
        return GenesisUtils.UTCDateFormat.format(date);
    }

    public GoTime() {
    }

    public GoTime(String timestr) {
        // Null or empty input leaves wall and ext at zero.
        if (null == timestr || "".equals(timestr)) {
            return;
        }
        Date date;
        try {
            date = GenesisUtils.UTCDateFormat.parse(timestr);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }

        long datelong = date.getTime();
        this.wall = datelong / 1000;
        // Scales the millisecond remainder to nanoseconds, so 10500 ms gives wall 10 and ext
        // 500000000.
        this.ext = datelong % 1000 * 1000000;
    }
}
