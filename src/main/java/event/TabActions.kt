package event

import events.DialogAction
import events.StateEvent
import events.TabAction

/** The follow-up the main screen sends after switching to the almanac tab: its fortune page. */
object AlmanacAction {
    val Open: StateEvent = StateEvent.Success(Unit)
}

/** The follow-up after switching to the altar tab: the user's own lamps. */
object AltarAction {
    val Open: TabAction = TabAction.MyLamp
}

/** The follow-up after switching to the mine tab: its last (membership) page. */
object MineAction {
    val Open: DialogAction = DialogAction.ShowInstall
}
