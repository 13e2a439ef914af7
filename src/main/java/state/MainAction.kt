package state

import events.CalendarEvent

/** Calendar-side name of a main-screen action: the tools row's "more". */
object MainAction {
    object Tab {
        val MORE: CalendarEvent = CalendarEvent.ViewMore
    }
}
