/*
 * Keeps one process-wide selected day, created lazily and returned by both getInstance and
 * instance. The day is stepped in place, replaced by setSelectDate or reset, and compared field by
 * field with the device's current date.
 */
package com.brarelor.lib_base.core;

import java.util.Calendar;

/**
 * Holds the day selected across the calendar, almanac and weather screens. It starts at today.
 */
public class CalendarDateManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile CalendarDateManager instance;

    private WnlCalendar selectDate = new WnlCalendar();

    public static CalendarDateManager getInstance() {
        if (instance == null) {
            synchronized (CalendarDateManager.class) {
                if (instance == null) instance = new CalendarDateManager();
            }
        }
        return instance;
    }

    public static CalendarDateManager instance() {
        return getInstance();
    }

    public WnlCalendar getSelectDate() {
        return selectDate;
    }

    public void setSelectDate(WnlCalendar selectDate) {
        this.selectDate = selectDate;
    }

    /**
     * Calls addDay on the held object instead of replacing it, so anyone who kept the result of
     * getSelectDate sees the change.
     */
    public void addOneDay() {
        selectDate.addDay(1);
    }

    public void minusOneDay() {
        selectDate.addDay(-1);
    }

    /** Selects today again. */
    public void reset() {
        selectDate = new WnlCalendar();
    }

    public boolean isToday() {
        Calendar today = Calendar.getInstance();
        return selectDate.getYear() == today.get(Calendar.YEAR)
                && selectDate.getMonth() == today.get(Calendar.MONTH)
                && selectDate.getDay() == today.get(Calendar.DAY_OF_MONTH);
    }

    /** The selected day as 2025年6月1日. */
    public String getCurrentDateFormat() {
        return selectDate.getFormatStr();
    }
}
