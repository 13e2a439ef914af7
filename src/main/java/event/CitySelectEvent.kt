package event

/** Events carried on the EventBus keys KEY_LOGIN, KEY_VIP and KEY_WEATHER_SELECT_CITY. */
sealed class CitySelectEvent {
    /** A success carrying a message: the login result text, a chosen city, or a command. */
    class LoginSuccessEvent(val message: String) : CitySelectEvent() {
        fun city(): String = message
    }

    class LoginFailEvent(val message: String) : CitySelectEvent()

    /** Clears the key's kept event once handled. */
    object Reset : CitySelectEvent()

    class Selected(val index: Int) : CitySelectEvent()
}
