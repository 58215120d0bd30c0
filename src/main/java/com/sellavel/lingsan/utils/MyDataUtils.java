package com.sellavel.lingsan.utils;

import java.util.Calendar;

/**
 * Date helpers of the reports.
 */
public class MyDataUtils {
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** The weekday ("周一".."周日") of the date given as {year, month, day}. */
    public static String getWeek(String[] date) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
