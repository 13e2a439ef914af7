// Stand-in for the haibin calendarview library's CalendarUtil (com.haibin:calendarview is served by
// no registry): month lengths and the 6x7 day grid of a month, with lunar text from lunar.LunarUtils.
package com.haibin.calendarview;

import java.util.ArrayList;
import java.util.List;

import lunar.LunarUtils;

public final class CalendarUtil {
    private CalendarUtil() {
    }

    /** Days of {@code month} (1..12) in {@code year}, Gregorian leap years. */
    public static int getMonthDaysCount(int year, int month) {
        switch (month) {
            case 2:
                return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0 ? 29 : 28;
            case 4: case 6: case 9: case 11:
                return 30;
            default:
                return 31;
        }
    }

    /** 0 = Sunday .. 6 = Saturday. */
    static int dayOfWeek(int year, int month, int day) {
        return (int) Math.floorMod(LunarUtils.INSTANCE.dayNumber(year, month, day) + 1, 7L);
    }

    /** The 42 days shown for a month, weeks starting on Sunday, days of the months around it included. */
    static List<Calendar> monthGrid(int year, int month, java.util.Calendar today) {
        int lead = dayOfWeek(year, month, 1);
        int prevYear = month == 1 ? year - 1 : year;
        int prevMonth = month == 1 ? 12 : month - 1;
        int prevDays = getMonthDaysCount(prevYear, prevMonth);
        int days = getMonthDaysCount(year, month);
        List<Calendar> grid = new ArrayList<>(42);
        for (int i = 0; i < 42; i++) {
            int d = i - lead + 1;
            if (d < 1) {
                grid.add(newDay(prevYear, prevMonth, prevDays + d, false, today));
            } else if (d > days) {
                grid.add(newDay(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1, d - days, false, today));
            } else {
                grid.add(newDay(year, month, d, true, today));
            }
        }
        return grid;
    }

    static Calendar newDay(int year, int month, int day, boolean currentMonth, java.util.Calendar today) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        int week = dayOfWeek(year, month, day);
        c.setDayFlags(today.get(java.util.Calendar.YEAR) == year && today.get(java.util.Calendar.MONTH) + 1 == month
                && today.get(java.util.Calendar.DAY_OF_MONTH) == day, currentMonth, week == 0 || week == 6);
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, day);
        String festival = LunarUtils.INSTANCE.getLunarFestival(date);
        if (festival.isEmpty()) festival = LunarUtils.INSTANCE.getSolarFestival(date);
        if (festival.isEmpty()) festival = LunarUtils.INSTANCE.getSolarTerm(date);
        c.setLunarText(festival.isEmpty() ? LunarUtils.INSTANCE.getLunarNameByCalendar(date) : festival, festival);
        return c;
    }
}
