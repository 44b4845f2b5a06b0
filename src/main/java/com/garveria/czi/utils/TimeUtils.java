/*
 * Formats durations given in seconds for display, either as a fixed clock string or as a shorter
 * day, hour and minute string. Zero or negative input returns a fixed zero string.
 */
package com.garveria.czi.utils;

import java.util.Locale;

public class TimeUtils {

    /** Seconds as "HH:mm:ss", e.g. 65 → "00:01:05". */
    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00:00";
        }
        int hour = time / 3600;
        // For example, 3725 gives 1 hour, 125/60 = 2 minutes and 5 seconds, so "01:02:05". Hours
        // are not capped, so 100 hours prints as "100".
        int minute = time % 3600 / 60;
        int second = time % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
    }

    /** A use time in seconds as "N天N小时N分钟" (leading zero units left out), e.g. 3700 → "1小时1分钟". */
    public static String beautifyTime(long seconds) {
        if (seconds <= 0) {
            return "0分钟";
        }
        long day = seconds / 86400;
        long hour = seconds % 86400 / 3600;
        // Seconds left over are dropped, so anything from 1 to 59 gives "0分钟".
        long minute = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day).append("天");
        }
        // Hours are printed even when zero if days are present, e.g. 86460 → "1天0小时1分钟".
        if (day > 0 || hour > 0) {
            sb.append(hour).append("小时");
        }
        sb.append(minute).append("分钟");
        return sb.toString();
    }
}
