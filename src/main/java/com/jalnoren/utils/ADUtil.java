package com.jalnoren.utils;

/**
 * 描述: 广告工具
 */
public class ADUtil {

    /** true when now lies within [startTime, endTime] (unix seconds); false for unreadable times. */
    public static boolean inTime(String startTime, String endTime) {
        long now = System.currentTimeMillis() / 1000;
        try {
            // Both ends are inclusive: with start "100" and end "200", a now of 200 still gives
            // true. A null or non-numeric string makes parseLong throw here.
            return Long.parseLong(startTime) <= now && now <= Long.parseLong(endTime);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
