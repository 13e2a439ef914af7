package com.brarelor.lib_base.core;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A selected calendar day (month is 0-based, as in {@link Calendar}). It starts as now.
 */
public class WnlCalendar implements Serializable {
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private final Calendar calendar = Calendar.getInstance();

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar other) {
        calendar.setTimeInMillis(other.getTimeInMillis());
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        return calendar.get(Calendar.MONTH);
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** The date as 2025年6月1日. */
    public String getFormatStr() {
        return getFormatStr("yyyy年M月d日");
    }

    public String getFormatStr(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    /** The weekday as 星期一. */
    public String getWeekStr2() {
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public void setTime(int year, int month, int day) {
        calendar.set(year, month, day);
    }

    public void addDay(int days) {
        calendar.add(Calendar.DAY_OF_MONTH, days);
    }

    /** Whole days from this date to other (negative when other is earlier). */
    public int calculateOffsetDay(WnlCalendar other) {
        return (int) (epochDay(other.calendar) - epochDay(calendar));
    }

    private static long epochDay(Calendar c) {
        return java.time.LocalDate.of(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH)).toEpochDay();
    }
}
