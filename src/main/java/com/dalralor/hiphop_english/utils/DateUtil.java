/*
 * Static helpers that format Date values and epoch millis with the pattern constants below, parse
 * strings back to Date, shift times and describe a date relative to now in Chinese. Most
 * formatting goes through formatDate, which getCurrentDate and getSysdateStr build on, while the
 * other methods create their own SimpleDateFormat per call. formatDateStr2Desc parses its input,
 * then asks getOffectDay for the calendar-day gap from now to choose a label. The class keeps no
 * mutable state; all fields are final pattern strings.
 */
package com.dalralor.hiphop_english.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 工具类，日期时间
 */

public class DateUtil {

    public static final String DATE_PATTERN_1 = "yyyy-MM-dd"; // 2017-02-15
    public static final String DATE_PATTERN_2 = "yy/MM/dd"; // 17/02/15
    public static final String DATE_PATTERN_3 = "yy/MM/dd HH:mm"; // 17/02/15 11:27
    public static final String DATE_PATTERN_4 = "yyyy/MM/dd HH:mm"; // 2018/02/15 11:27
    public static final String DATE_PATTERN_5 = "yyyy/MM/dd HH:mm:ss"; // 2014/02/21 11:27:27
    public static final String DATE_PATTERN_6 = "yyyy/MM/dd HH:mm:sssss";//只显示秒  2018/06/25 20:55:26
    public static final String DATE_PATTERN_7 = "yyyy/MM/dd HH:mm:ss:SSS";//显示毫秒
    public static final String DATE_PATTERN_8 = "yyyyMMddHH";
    public static final String DATE_PATTERN_9 = "yyyy年MM月dd日";  //2016年03月09日
    public static final String DATE_PATTERN_10 = "yyyy-MM-dd HH:mm:ss"; // 2017-02-15 20:05:38
    public static final String DATE_PATTERN_11 = "yyyy-MM-dd HH:mm"; // 2017-02-15 20:05
    public static final String DATE_PATTERN_12 = "yyyyMMddHHmmss"; // 20170215200538
    public static final String DATE_PATTERN_13 = "MM月dd日";
    public static final String DATE_PATTERN_14 = "yyyy-MM-dd HH:mm:ss.SSSSSS"; // 2017-02-15 20:05:38.000000
    public static final String DATE_PATTERN_15 = "yyyy";         // 2017
    public static final String DATE_PATTERN_16 = "yyyy.MM.dd";   // 2017.02.15
    public static final String DATE_PATTERN_17 = "yyyy.MM";      // 2017.02
    public static final String DATE_PATTERN_18 = "MM-dd HH:mm";      // 02-15 20:05
    public static final String DATE_PATTERN_19 = "dd";          // 15
    public static final String DATE_PATTERN_20 = "MM";          // 02
    public static final String DATE_PATTERN_21 = "HH:mm";       // 20:05
    public static final String DATE_PATTERN_22 = "yyyyMMdd";  //yyyyMMdd  20170314

    public static final String DATE_PATTERN_23 = "HH:mm:ss";  // 00:05:38

    /**
     * Returns null for a null date; otherwise the default date formatter has its pattern replaced,
     * so the pattern alone decides the output, e.g. DATE_PATTERN_1 gives "2017-02-15".
     */
    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        DateFormat df = DateFormat.getDateInstance();
        SimpleDateFormat sdf = (SimpleDateFormat) df;
        sdf.applyPattern(pattern);
        return sdf.format(date);
    }

    public static String getCurrentDate(String pattern){
        return formatDate(Calendar.getInstance().getTime(),pattern);
    }

    /**
     * DATE_PATTERN_8 gives an hour-resolution stamp, e.g. 2017021520 for 15 Feb 2017 at 20:xx.
     */
    public static String getSysdateStr() {
        return getCurrentDate(DATE_PATTERN_8);
    }

    private static SimpleDateFormat newShortYMDHMSFormat() {
        return new SimpleDateFormat(DATE_PATTERN_12);
    }
    /**
     * 获取倒计时时间
     * @param waitTime
     * @return
     */
    public static String getWaitTime(long waitTime) {
        // Splits the millis into whole days, hours within the day (mod 24) and minutes within the
        // hour (mod 60), dropping seconds; e.g. 90,061,000 ms gives day 1, hour 1, minute 1, so
        // "1天1时1分钟".
        String day = "";
        String hour = "";
        String minute = "";
        // Zero or negative input keeps this text.
        String timeStr = "0分";
        if (waitTime > 0) {
            minute = (waitTime / (60 * 1000) % 60) + "";
            hour = waitTime / ((60 * 60 * 1000)) % 24 + "";
            day = waitTime / (24 * 60 * 60 * 1000) + "";
            // Leading units are left out when their value is zero.
            if ("0".equals(day) && "0".equals(hour))
                timeStr = minute + "分钟";
            else if ("0".equals(day))
                timeStr = hour + "时" + minute + "分钟";
            else
                timeStr = day + "天" + hour + "时" + minute + "分钟";
        }
        return timeStr;
    }

    private static SimpleDateFormat newLongYMDHMSFormat() {
        return new SimpleDateFormat(DATE_PATTERN_10);
    }

    public static String getNowDate(String pattern) {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(currentTime);
    }

    /**
     * The pattern is compiled before the try, so an invalid pattern throws out of the method; a
     * string that cannot be parsed, or a null string, is caught and gives null.
     */
    public static Date getFormatDate(String strDate, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        try {
            return simpleDateFormat.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 日期根据 +或者－ 毫秒数计算日期
     */
    public static String calcuDate(String dateStr, long plusTime, String pattern) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Calendar cal = Calendar.getInstance();
        long date = (simpleDateFormat.parse(dateStr).getTime() + plusTime);
        cal.setTimeInMillis(date);
        return simpleDateFormat.format(cal.getTime());
    }

    /**
     * 判断一个日期是否是今天
     */
    public static boolean dateIsCurrent(Date date){
        // Compares yy/MM/dd strings of now and the date; a null date formats to null, so equals
        // returns false.
        String nowDate = getCurrentDate(DATE_PATTERN_2);
        String thDate = formatDate(date,DATE_PATTERN_2);
        if (nowDate.equals(thDate)){
            return true;
        }
        return false;
    }

    /**
     * 取五个月之前的数据
     * @return
     */
    public static long getLastFiveMonthTime(){
        Calendar c = null;
        c = Calendar.getInstance();
        c.setTime(new Date());
        // Calendar.add clamps the day of month, so from 31 July the result falls on the last day
        // of February.
        c.add(Calendar.MONTH, -5);
        Date d = c.getTime();
        return d.getTime();
    }

    /**
     * 获取当期时间的第二天此时
     * @return
     */
    public static long getNextDayTime(){
        Calendar c = null;
        c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.DATE, 1);
        Date d = c.getTime();
        return d.getTime();
    }

    /**
     * Only hour, minute and second are set, so the current milliseconds stay and the result is
     * 23:59:59.xxx of today.
     */
    public static long getTimesNight() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY , 23) ;
        today.set(Calendar.MINUTE , 59) ;
        today.set(Calendar.SECOND , 59) ;
        Date d = today.getTime();
        return d.getTime();
    }

    /**
     * 获取星期
     * @param datetime
     * @return
     */
    public static String dateToWeek(Date datetime) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        final String weekDays[] = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

        Calendar c = Calendar.getInstance();
        c.setTime(datetime);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes weekDays starting at
        // 星期日.
        int w = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0){
            w = 0;
        }
        return weekDays[w];

    }

    /**
     * Expects input such as "2016年03月09日", which gives 星期三; unparseable input returns null.
     */
    public static String dateToWeek(String datetime) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日");
        final String weekDays[] = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        Date date = null;
        try {
            // If parsing fails, null is returned.
            date = f.parse(datetime);
            cal.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0){
            w = 0;
        }

        return weekDays[w];
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; a gap of 0 days gives 今天 plus HH:mm, -1 (the date is tomorrow)
     * gives 明天, 1 gives 昨天, any other gap gives yyyy-MM-dd. E.g. "2017-02-14 20:05:38" on 15 Feb
     * gives "昨天20:05".
     */
    public static String formatDateStr2Desc(String dateStr) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String desc = dateStr;

        Calendar pre = Calendar.getInstance();
        Calendar now = Calendar.getInstance();

        try {
            Date predate = df.parse(dateStr);
            pre.setTime(predate);

            now.setTime(new Date());
            int dayOffset = getOffectDay(now.getTimeInMillis(), pre.getTimeInMillis());

            if (dayOffset == 0) {
                desc = "今天" + formatDate(df.parse(dateStr), "HH:mm");
            } else if (dayOffset == -1) {
                desc = "明天" + formatDate(df.parse(dateStr), "HH:mm");
            } else if (dayOffset == 1) {
                desc = "昨天" + formatDate(df.parse(dateStr), "HH:mm");
            } else {
                desc = formatDate(df.parse(dateStr), "yyyy-MM-dd");
            }
        } catch (Exception ex) {
            // 无法解析时原样返回
        }
        return desc;
    }
    /**
     * Returns d1 minus d2 in calendar days from year and day-of-year; when d1's year is later, the
     * length of d2's year is added, when earlier, the length of d1's year is subtracted. E.g. 1
     * Jan 2018 against 31 Dec 2017: 1 - 365 + 365 = 1.
     */
    public static int getOffectDay(long d1, long d2) {
        Calendar dd1 = Calendar.getInstance();
        dd1.setTimeInMillis(d1);
        Calendar dd2 = Calendar.getInstance();
        dd2.setTimeInMillis(d2);
        int y1 = dd1.get(Calendar.YEAR);
        int y2 = dd2.get(Calendar.YEAR);
        int d11 = dd1.get(Calendar.DAY_OF_YEAR);
        int d22 = dd2.get(Calendar.DAY_OF_YEAR);
        int r = 0;
        if (y1 - y2 > 0) {
            r = d11 - d22 + dd2.getActualMaximum(Calendar.DAY_OF_YEAR);
        } else if (y1 - y2 < 0) {
            r = d11 - d22 - dd1.getActualMaximum(Calendar.DAY_OF_YEAR);
        } else {
            r = d11 - d22;
        }
        return r;
    }
}
