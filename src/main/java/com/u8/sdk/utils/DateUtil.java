/*
 * Formats timestamps as a time or a date and finds the weekday of a date string. It also masks
 * names and ID numbers for display and checks that a name is made of Chinese characters. Each
 * formatter is created inside its own call, so no formatter is shared between threads.
 */
package com.u8.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化与实名信息的脱敏、校验
 */
public class DateUtil {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * 时间，如 "20:15:00"
     */
    public static String formatTime(long time) {
        // The device's default time zone is used.
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /**
     * 日期，如 "2024-05-31"
     */
    public static String formatData(long time) {
        // The same instant can give different dates on devices set to different time zones.
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(new Date(time));
    }

    /**
     * 星期几：0 为星期日，1-6 为星期一到星期六；日期无法解析时为 -1
     */
    public static int getDayOfWeek(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(date));
            // Calendar counts Sunday as 1 and Saturday as 7, so subtracting 1 gives the 0–6 range.
            return calendar.get(Calendar.DAY_OF_WEEK) - 1;
        } catch (Exception e) {
            // Covers null, text that does not match yyyy-MM-dd, and other parse errors.
            LogUtil.e("getDayOfWeek failed: " + date, e);
            return -1;
        }
    }

    /**
     * 姓名脱敏：保留首字，其余为 *
     */
    public static String encryptIdName(String name) {
        if (name == null || name.length() == 0) {
            return "";
        }
        // Keeps the first char and stars the rest, so a three-character name becomes its first
        // character followed by "**".
        StringBuilder sb = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /**
     * 身份证号脱敏：保留前 3 位和后 4 位
     */
    public static String encryptIdCard(String idCard) {
        // Strings of seven chars or fewer come back unchanged, and null comes back as "", because
        // keeping 3 + 4 would leave nothing to mask.
        if (idCard == null || idCard.length() <= 7) {
            return idCard == null ? "" : idCard;
        }
        StringBuilder sb = new StringBuilder(idCard.substring(0, 3));
        // Stars cover positions 3 to length-5, so 18 characters become 3 + 11 stars + 4.
        for (int i = 3; i < idCard.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idCard.substring(idCard.length() - 4)).toString();
    }

    /**
     * 合法姓名：2 到 20 个汉字，可含间隔号
     */
    public static boolean isLegalName(String name) {
        // The first and last characters must be ideographs in U+4E00–U+9FA5. Up to 18 middle
        // characters may also be · or •, so the length is 2–20 and a separator can never start or
        // end the name.
        return name != null && name.matches("^[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·•]{0,18}[\\u4e00-\\u9fa5]$");
    }
}
