/*
 * Sends work either to a shared background pool or to the main thread's looper.
 */
package util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work on a background thread or on the main thread. */
public final class ThreadUtils {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "moku-background");
        // Daemon threads do not keep the process alive; the cached pool reuses idle threads and
        // adds new ones for concurrent tasks.
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static void runInBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once and synchronously; from any other thread it
        // is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else MAIN.post(runnable);
    }
}
