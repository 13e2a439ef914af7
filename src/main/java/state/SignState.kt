package state

import com.brarelor.lib_base.data.reward.SignDay
import com.brarelor.lib_base.data.reward.TodayTask

/** What the sign-in screen hears from SignViewModel. */
sealed class SignState {
    /** The sign-in request failed. */
    object Failed : SignState()

    /** The tapped day cannot be signed now: go and watch videos first. */
    object Unavailable : SignState()

    /** Signed in; data holds the new streak. */
    class DayLoaded(val data: SignDay) : SignState()

    /** Today's tasks loaded; data holds the current streak. */
    class TodayLoaded(val data: TodayTask) : SignState()
}
