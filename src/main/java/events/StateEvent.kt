package events

/** State changes broadcast through MainViewModel.sendStateEvent. */
interface StateEvent {
    /** The selected date changed: pages showing that date reload. */
    open class Loaded : StateEvent

    /** The selected date went back to today. */
    object Reset : Loaded()

    object Idle : StateEvent

    object Loading : StateEvent

    /** A tab is asked to show its result page. */
    class Success<T>(val data: T) : StateEvent
}
