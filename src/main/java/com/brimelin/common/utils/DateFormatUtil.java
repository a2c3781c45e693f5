/*
 * Formats the current time as compact digit strings, creating a new SimpleDateFormat on each call.
 */
package com.brimelin.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间字符串, for file names
 */
public class DateFormatUtil {

    /**
     * Gives 14 digits: year, month, day, hour, minute, second.
     */
    public static String getCurTimeString() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * Adds milliseconds after an underscore, giving 18 characters.
     */
    public static String getVideoCurTimeString() {
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA).format(new Date());
    }
}
