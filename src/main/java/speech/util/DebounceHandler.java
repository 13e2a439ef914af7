package speech.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Bound to the main looper, so posted tasks always run on the UI thread.
 */
public class DebounceHandler extends Handler {
    public AtomicBoolean running = new AtomicBoolean(false);

    public Runnable pendingTask;
    public long delayMillis;

    /**
     * Each call cancels the previous pending task, so in a burst only the last task runs,
     * delayMillis after the final call.
     */
    public void postTask(Runnable task) {
        if (running.get()) {
            cancelPending();
        }
        running.set(true);// 标记任务已启动

        // 发送延迟任务，每次重新计时
        pendingTask = new RepeatingTask(this, task);
        postDelayed(pendingTask, delayMillis);
    }

    public DebounceHandler() {
        this(100L); // 默认延迟100毫秒
    }

    public DebounceHandler(long delayMillis) {
        super(Looper.getMainLooper());
        this.delayMillis = delayMillis; // 使用传入的延迟
    }

    public void cancelPending() {
        running.set(false);
        if (pendingTask != null) {// 移除待执行的任务
            removeCallbacks(pendingTask);
            pendingTask = null;
        }
    }

}
