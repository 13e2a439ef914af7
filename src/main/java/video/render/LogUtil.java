package video.render;

import app.activity.Logger2;

/**
 * The renderer's log call, under the name this package uses; the app's logger is {@link Logger2}.
 */
final class LogUtil {
    private LogUtil() {
    }

    static void log(String tag, String msg) {
        Logger2.log(tag, msg);
    }
}
