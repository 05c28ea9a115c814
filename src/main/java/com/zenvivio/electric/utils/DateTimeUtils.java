/*
 * Converts between epoch-millisecond timestamps, Date values and date text in the device's default
 * time zone. Two ThreadLocal formatters cover the frequent yyyy-MM-dd and yyyyMMdd patterns, so
 * each thread reuses its own SimpleDateFormat. The private format and parseToStamp build a fresh
 * formatter per call for the other uses. Text-to-stamp helpers all go through parseToStamp, so
 * blank or unparsable text yields an empty string. date5TimeStamp then turns that empty string
 * into 0.
 */
package com.zenvivio.electric.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间工具类
 * <p>
 * 时间戳均为毫秒。日期文本的格式：
 * date3 / timeStamp3 / getCurDate / getBeforeDay 为 yyyy-MM-dd，
 * date4 / timeStamp4 / getToday 为 yyyyMMdd，timeStamp6 为 yyyy-MM。
 * 解析失败时，返回字符串的方法返回空串，返回 long 的方法返回 0。
 */
public class DateTimeUtils {

    /**
     * yyyy-MM-dd
     */
    public static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
        // SimpleDateFormat keeps working state in the instance and is not thread-safe. Each thread
        // therefore gets its own copy instead of sharing one.
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * yyyyMMdd
     */
    public static final ThreadLocal<SimpleDateFormat> dateFormater4 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyyMMdd");
        }
    };

    /**
     * A new formatter per call avoids sharing state. It uses the default locale and time zone,
     * like every method here.
     */
    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private static String parseToStamp(String pattern, String date) {
        if (date == null || date.trim().length() == 0) {
            return "";
        }
        try {
            // Parsing is lenient and reads only from the start of the text. So 2024-13-01 rolls
            // over into the next year instead of failing, and trailing text after a valid date is
            // ignored.
            return String.valueOf(new SimpleDateFormat(pattern).parse(date.trim()).getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 当前时间的毫秒时间戳
     */
    public static String timeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getCurDate() {
        return dateFormater2.get().format(new Date());
    }

    /**
     * 昨天，yyyy-MM-dd
     */
    public static String getBeforeDay() {
        // plusDay steps back one calendar day, so on 2024-03-01 this gives 2024-02-29.
        return dateFormater2.get().format(plusDay(new Date(), -1));
    }

    /**
     * 当前时间，yyyy-MM-dd HH:mm:ss
     */
    public static String getCurDatetime() {
        return format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    }

    /**
     * 今天的数字形式，如 20190305（yyyyMMdd）
     */
    public static Long getToday() {
        // The digits parsed as a number, e.g. 2019-03-05 gives 20190305. Such values compare in
        // date order.
        return Long.valueOf(dateFormater4.get().format(new Date()));
    }

    /**
     * yyyyMMdd 转为 yyyy-MM-dd，不是 yyyyMMdd 的文本原样返回
     */
    public static String formatDate(String date) {
        // null yields an empty string rather than null.
        if (date == null) {
            return "";
        }
        SimpleDateFormat source = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing, so a value like 20241301 fails the check and comes back unchanged
        // instead of rolling over.
        source.setLenient(false);
        try {
            return dateFormater2.get().format(source.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * yyyy-MM-dd 转为当天 0 点的毫秒时间戳
     */
    public static String date3TimeStamp(String date) {
        return parseToStamp("yyyy-MM-dd", date);
    }

    /**
     * yyyyMMdd 转为当天 0 点的毫秒时间戳
     */
    public static String date4TimeStamp(String date) {
        return parseToStamp("yyyyMMdd", date);
    }

    /**
     * yyyy-MM-dd 转为当天 0 点的毫秒时间戳
     */
    public static long date5TimeStamp(String date) {
        String stamp = parseToStamp("yyyy-MM-dd", date);
        // Blank or unparsable text gives 0 instead of an exception.
        return stamp.length() == 0 ? 0 : Long.parseLong(stamp);
    }

    /**
     * 按 pattern 截断时间：先格式化再解析，如 yyyy-MM-dd 得到当天 0 点
     */
    public static Date longToDate(long time, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Formatting then parsing drops every field the pattern lacks. For example, with yyyy-MM
        // the result is the first of that month at 0:00.
        return format.parse(format.format(new Date(time)));
    }

    public static Date plusDay(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries over into month and year: 2024-01-31 plus 1 gives 2024-02-01.
        // Negative counts go back.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static Date plusMonth(Date date, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding months clamps the day to the target month's length: 2024-01-31 plus 1 month gives
        // 2024-02-29.
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    /**
     * yyyy-MM-dd HH:mm:ss，时间为 null 时返回空串
     */
    public static String timeStamp2Date(Long time) {
        // The boxed Long lets a missing time arrive as null and print as an empty string.
        return time == null ? "" : format("yyyy-MM-dd HH:mm:ss", time);
    }

    /**
     * yyyy-MM-dd
     */
    public static String timeStamp3Date(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * yyyyMMdd
     */
    public static String timeStamp4Date(long time) {
        return format("yyyyMMdd", time);
    }

    /**
     * yyyy-MM
     */
    public static String timeStamp6Date(long time) {
        return format("yyyy-MM", time);
    }

    /**
     * MM-dd HH:mm，时间为 null 时返回空串
     */
    public static String timeStampMonthDate(Long time) {
        return time == null ? "" : format("MM-dd HH:mm", time);
    }

    /**
     * MM-dd，时间为 null 时返回空串
     */
    public static String timeStampMonthDate2(Long time) {
        return time == null ? "" : format("MM-dd", time);
    }

    /**
     * yyyy-MM-dd
     */
    public static String timeStampYear3Date(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * yyyy-MM-dd，时间为 null 时返回空串
     */
    public static String getLongToDate(Long time) {
        return time == null ? "" : format("yyyy-MM-dd", time);
    }
}
