// Stand-in for the haibin calendarview library's Calendar (com.haibin:calendarview is served by no
// registry): one day of a month grid with its lunar text, festival and scheme marks. Written from
// the app's callers.
package com.haibin.calendarview;

import java.util.List;

public class Calendar {
    private int year;
    /** 1..12 */
    private int month;
    private int day;
    private boolean currentDay;
    private boolean currentMonth;
    private boolean weekend;
    private String lunar = "";
    private String festival = "";
    private String scheme;
    private int schemeColor;
    private List<Scheme> schemes;

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }

    /** The day is today. */
    public boolean isCurrentDay() { return currentDay; }
    /** The day belongs to the month its grid shows. */
    public boolean isCurrentMonth() { return currentMonth; }
    public boolean isWeekend() { return weekend; }
    /** Second line of the cell: the festival or solar term when there is one, else the lunar day. */
    public String getLunar() { return lunar; }
    /** Lunar or solar festival, or solar term, of the day; "" when none. */
    public String getFestival() { return festival; }

    public String getScheme() { return scheme; }
    public void setScheme(String scheme) { this.scheme = scheme; }
    public int getSchemeColor() { return schemeColor; }
    public void setSchemeColor(int schemeColor) { this.schemeColor = schemeColor; }
    public List<Scheme> getSchemes() { return schemes; }
    public void setSchemes(List<Scheme> schemes) { this.schemes = schemes; }

    public boolean hasScheme() {
        return (scheme != null && !scheme.isEmpty()) || (schemes != null && !schemes.isEmpty());
    }

    void setDayFlags(boolean currentDay, boolean currentMonth, boolean weekend) {
        this.currentDay = currentDay;
        this.currentMonth = currentMonth;
        this.weekend = weekend;
    }

    void setLunarText(String lunar, String festival) {
        this.lunar = lunar;
        this.festival = festival;
    }

    /** Copies the marks of {@code from} (or clears them when null). */
    void applyScheme(Calendar from) {
        scheme = from == null ? null : from.scheme;
        schemeColor = from == null ? 0 : from.schemeColor;
        schemes = from == null ? null : from.schemes;
    }

    boolean sameDay(Calendar other) {
        return other != null && other.year == year && other.month == month && other.day == day;
    }

    /** yyyyMMdd, the key under which setSchemeDate maps hold a day's marks. */
    @Override
    public String toString() {
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }

    /** One mark of a day: its type, its text or picture url, and the link opened on a click. */
    public static class Scheme {
        private final int type;
        private final String scheme;
        private final String linkUrl;

        public Scheme(int type, String scheme, String linkUrl) {
            this.type = type;
            this.scheme = scheme;
            this.linkUrl = linkUrl;
        }

        public String getScheme() { return scheme; }
        public String getLinkUrl() { return linkUrl; }
    }
}
