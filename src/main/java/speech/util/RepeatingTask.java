/*
 * Runs a task repeatedly through a DebounceHandler: each run executes task, then posts a fresh
 * copy after the handler's delayMillis as long as running stays true.
 */
package speech.util;

public class RepeatingTask implements Runnable {
    public final DebounceHandler handler;
    public final Runnable task;

    public RepeatingTask(DebounceHandler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void run() {
        if (handler.running.get()) {
            task.run();
            // Schedule the next run while the handler is still running
            if (handler.running.get()) {
                RepeatingTask repeatingTask = new RepeatingTask(handler, task);
                // pendingTask tracks the newest queued copy, the one to remove when stopping.
                handler.pendingTask = repeatingTask;
                handler.postDelayed(repeatingTask, handler.delayMillis);
            }
        } else {
            // Once running is false the chain ends and nothing is left pending.
            handler.pendingTask = null;
        }
    }
}
