package app

import android.app.Application

/**
 * Application base with a process-wide accessor. (Smallest version: only get(); the owner's
 * version replaces this file.)
 */
open class AppContext : Application() {
    override fun onCreate() {
        super.onCreate()
        app = this
    }

    companion object {
        private lateinit var app: AppContext

        @JvmStatic
        fun get(): AppContext = app
    }
}
