package uievents

/** One-off requests from the calendar tab's rows to its fragment. */
abstract class UiEvent {
    object ShowDatePicker : UiEvent()
    object ShowConstellation : UiEvent()
    object RemindClick : UiEvent()
    object ToolsClick : UiEvent()
    object CountdownFinished : UiEvent()
    object OpenEvent : UiEvent()
    object CloseEvent : UiEvent()
    object OpenAlmanac : UiEvent()
    object OpenWeather : UiEvent()
}
