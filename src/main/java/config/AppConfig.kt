package config

/**
 * App-wide runtime settings. (Smallest version: only what lib_base uses; the owner's version
 * replaces this file.)
 */
object AppConfig {
    /** uptimeMillis of the last floating card shown by any BaseActivity. */
    @JvmStatic
    var lastCardShowTime: Long = 0L

    private var uuid: String = ""

    @JvmStatic
    fun setUuid(value: String) {
        uuid = value
    }
}
