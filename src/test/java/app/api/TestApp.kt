package app.api

import app.AppContext

/** The app's Application base with fixed version and device values. */
class TestApp : AppContext() {
    override fun getImei(): String = "imei-test"
    override fun getVersionName(): String = "1.0.1"
    override fun getVersionCode(): Int = 101
}
