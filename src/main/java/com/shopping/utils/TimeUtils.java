/*
 * Forwards conversions between formatted time strings and epoch milliseconds, and the readable
 * span text, to utilcode's TimeUtils.
 */
package com.shopping.utils;

/**
 *    desc   : 时间工具，交给 utilcode 的 TimeUtils
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** 按格式把时间字符串转成毫秒，解析失败为 -1 */
    public static long string2Millis(String time, String pattern) {
        // Callers must test for -1 before treating the result as a timestamp.
        return com.blankj.utilcode.util.TimeUtils.string2Millis(time, pattern);
    }

    /** 按格式把毫秒转成时间字符串 */
    public static String millis2String(long millis, String pattern) {
        // The pattern follows SimpleDateFormat letters, for example yyyy-MM-dd HH:mm:ss.
        return com.blankj.utilcode.util.TimeUtils.millis2String(millis, pattern);
    }

    /** 两个时间的差，如“1天2小时3分钟”，precision 为最多显示的单位数 */
    public static String getFitTimeSpan(long millis1, long millis2, int precision) {
        return com.blankj.utilcode.util.TimeUtils.getFitTimeSpan(millis1, millis2, precision);
    }
}
