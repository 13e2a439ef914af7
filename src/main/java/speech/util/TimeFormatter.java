package speech.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Formatter;
import java.util.Locale;

public class TimeFormatter {
    /**
     * 将一天以内的毫秒数格式化为 HH:MM:SS，不足一小时为 MM:SS
     * @param milliseconds 毫秒数
     * @return 格式化后的字符串，超出范围时返回 00:00
     */
    public static String formatDuration(long milliseconds) {
        // Values of 0 or less, or a full day or more, give "00:00", so hours stay below 24.
        if (milliseconds <= 0 || milliseconds >= 86400000L) {
            return "00:00";
        }

        // E.g. 3,725,000 ms gives "01:02:05"; 65,000 ms gives "01:05".
        long totalSeconds = milliseconds / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        StringBuilder formatBuilder = new StringBuilder();
        // Formatting uses the default locale, whose digits may not be ASCII.
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

        if (hours > 0) {
            return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    public static DecimalFormat decimalFormat = new DecimalFormat("#.###");

    /**
     * reward.toString() must parse as a decimal or this throws; e.g. 1.23456 gives "1.235" and
     * 2.500 gives "2.5".
     */
    public static String formatDecimal(Object reward) {
        BigDecimal bigDecimal = new BigDecimal(reward.toString());
        BigDecimal setScale = bigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP);
        return decimalFormat.format(setScale.floatValue());
    }
}
