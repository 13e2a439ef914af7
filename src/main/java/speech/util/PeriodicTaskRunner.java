package speech.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 定期在主线程中执行任务
 * 重新开始时先取消原定期任务
 */
public class PeriodicTaskRunner {

    /**
     * The single background thread only times the ticks; the work itself is handed to handler.
     */
    public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> future = null;
    /**
     * Read at each tick, so it must be assigned before startPeriodic, and replacing it changes
     * what later ticks post.
     */
    public Runnable task = null;
    public Handler handler = new Handler(Looper.getMainLooper());

    private void postTask() {
        handler.post(task);
    }

    public void startPeriodic(long delay) {
        stopPeriodic();
        if (executor != null && !executor.isShutdown()) {
            // The first post comes after 100 ms, then one every delay milliseconds; delay must be
            // positive or scheduleAtFixedRate throws IllegalArgumentException.
            future = executor.scheduleAtFixedRate(this::postTask, 100, delay, TimeUnit.MILLISECONDS);
        }
    }

    public void stopPeriodic() {
        if (future != null) {
            // cancel(false) does not interrupt a tick in progress, and posts already queued on the
            // main thread still run.
            future.cancel(false);
        }
    }
}
