package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date text for the task wall. */
public final class DateUtils {
    private DateUtils() {
    }

    /** The time given in epoch milliseconds, in the pattern (e.g. "HH:mm"). */
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
