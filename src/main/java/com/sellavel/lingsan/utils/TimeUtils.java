package com.sellavel.lingsan.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Date helpers.
 */
public class TimeUtils {
    /** A "yyyy-MM-dd" date as milliseconds since the epoch at the start of that day; 0 if it is no such date. */
    public static long getTimeToStamp(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
