package ja

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.AppContext
import config.UserConfig

/**
 * Watches the app's activities and, when the app comes back to the foreground from the background
 * (a warm start), hands the activity it resumes on to the callback's onRedirect, so the app can show
 * its warm-start screen. This happens only while the ad config holds the slot named by the key
 * given to register, and never for the start screens the callback names. Every other activity
 * start is passed to onActivity.
 */
class ActivityRedirector {

    interface Callback {
        /** Simple class names of the start screens, which are never redirected. */
        fun getActivityNames(): List<String>

        fun onRedirect(activity: Activity?)

        fun onActivity(activity: Activity?)
    }

    private var started = 0
    private var wasInBackground = false

    fun register(key: String, callback: Callback) {
        AppContext.getInstance().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                val warmStart = started == 0 && wasInBackground
                started++
                wasInBackground = false
                if (warmStart && UserConfig.getInstance().getAdMap()?.containsKey(key) == true &&
                    activity.javaClass.simpleName !in callback.getActivityNames()
                ) {
                    callback.onRedirect(activity)
                } else {
                    callback.onActivity(activity)
                }
            }

            override fun onActivityStopped(activity: Activity) {
                started--
                // Going to the background is only a change of screen while the activity is being
                // replaced by another of the app's activities.
                if (started == 0 && !activity.isChangingConfigurations) wasInBackground = true
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
