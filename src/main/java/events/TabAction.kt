package events

/** Actions for the page inside a tab, sent through MainViewModel.sendTabAction. */
interface TabAction {
    /** Altar tab: the lamp list page. */
    object LampList : TabAction

    /** Altar tab: the user's own lamps. */
    object MyLamp : TabAction
}
