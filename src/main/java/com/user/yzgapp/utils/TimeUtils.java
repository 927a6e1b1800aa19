package com.user.yzgapp.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间格式转换
 */
public class TimeUtils {

    /**
     * Reads time in oldPattern and writes it in newPattern; a time that does not parse is
     * returned as it is.
     */
    public static String getNewTime(String time, String newPattern, String oldPattern) {
        try {
            return new SimpleDateFormat(newPattern, Locale.CHINA).format(new SimpleDateFormat(oldPattern, Locale.CHINA).parse(time));
        } catch (Exception e) {
            return time;
        }
    }
}
