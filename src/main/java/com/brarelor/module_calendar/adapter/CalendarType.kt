package com.brarelor.module_calendar.adapter

/** Row kinds of the calendar tab's list, one view type each. */
enum class CalendarType {
    CALENDAR, LUNAR, HOT, AD, LINJI, QUERY, TOOLS, VIP_AD, YI_JI, HOLIDAY, CONSTELLATION, YUN, NEW
}
