package logging

import app.activity.Logger2

/** The ad code's logger; it writes through [Logger2]. */
object AdLogger {
    /** The same logger, for callers that go through `AdLogger.logger`. */
    val logger: AdLogger get() = this

    fun log(msg: String) = Logger2.logDebugWithTag("AdLogger", msg)

    fun log(tag: String, msg: String) = Logger2.logDebugWithTag(tag, msg)

    fun logWithTag(tag: String, msg: String) = log(tag, msg)
}
