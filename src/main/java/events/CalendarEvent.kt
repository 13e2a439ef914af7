package events

/** Actions sent to MainViewModel.sendAction and handled by the main screen. */
interface CalendarEvent {
    object AlmanacTab : CalendarEvent
    /** Almanac tab, then its fortune page. */
    object AlmanacTabWithAction : CalendarEvent
    object WeatherTab : CalendarEvent
    object MineTab : CalendarEvent
    /** Mine tab, then its membership page. */
    object MineTabWithAction : CalendarEvent
    object AltarTab : CalendarEvent
    /** Altar tab, then an action inside it. */
    object AltarTabWithAction : CalendarEvent
    object LoadBanner : CalendarEvent
    object ActivityResult : CalendarEvent
    object OpenVip : CalendarEvent
    object ViewMore : CalendarEvent
    object NewUserDialogClosed : CalendarEvent
    object DateChanged : CalendarEvent

    object Remind {
        object Open : CalendarEvent
    }

    object Tools {
        object Open : CalendarEvent
    }

    companion object {
        /** The events a `wnlScheme://` link can name by its path. */
        val events: Map<String, CalendarEvent> = mapOf(
            "/main/almanac" to AlmanacTab,
            "/main/fortune" to AlmanacTabWithAction,
            "/main/weather" to WeatherTab,
            "/main/mine" to MineTab,
            "/main/vip" to MineTabWithAction,
            "/main/altar" to AltarTab,
            "/main/altar_action" to AltarTabWithAction,
        )
    }
}
