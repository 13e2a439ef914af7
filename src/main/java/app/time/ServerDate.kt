package app.time

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The server's clock, learnt from the logged "Date: ..." response header line.
 */
object ServerDate {

    /** Server time minus local time in ms, 0 until a Date line has been seen. */
    @Volatile
    var offsetMillis = 0L
        private set

    fun update(line: String) {
        val value = line.substringAfter(':', "").trim()
        if (value.isEmpty()) return
        try {
            val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
            format.timeZone = TimeZone.getTimeZone("GMT")
            val date = format.parse(value) ?: return
            offsetMillis = date.time - System.currentTimeMillis()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
