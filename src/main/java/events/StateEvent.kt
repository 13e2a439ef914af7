package events

/** State changes broadcast through MainViewModel.sendStateEvent. */
interface StateEvent {
    /** The selected date went back to today. */
    object Reset : StateEvent
}
