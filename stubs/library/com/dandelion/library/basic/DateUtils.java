// Stand-in for the dandelion library's DateUtils (no registry serves that library).
package com.dandelion.library.basic;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {

    /**
     * Milliseconds since the epoch of a date in the given pattern, in the default time zone; 0 when
     * it does not parse.
     */
    public static long getLongDateByPattern(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
