package taskqueue

/** Returns this number of nanoseconds as a number of microseconds, milliseconds or seconds. */
fun formatDuration(ns: Long): String {
    val s =
        when {
            // Rounds half away from zero, switching units at 999.5 so a value never shows as 1000.
            // For example, 999_499 ns gives "999 µs" and 999_500 gives "1 ms".
            ns <= -999_500_000 -> "${(ns - 500_000_000) / 1_000_000_000} s "
            ns <= -999_500 -> "${(ns - 500_000) / 1_000_000} ms"
            ns <= 0 -> "${(ns - 500) / 1_000} µs"
            ns < 999_500 -> "${(ns + 500) / 1_000} µs"
            ns < 999_500_000 -> "${(ns + 500_000) / 1_000_000} ms"
            else -> "${(ns + 500_000_000) / 1_000_000_000} s "
        }

    // Right-aligns to six characters. The trailing space after "s" keeps seconds as wide as "ms".
    return String.format("%6s", s)
}

/** Logs a message for a task on the given queue to the task logger. */
fun log(
    task: Task,
    queue: TaskQueue,
    message: String,
) {
    logTask(task, queue, message)
}

/** Logs a message for a task on the given queue to the task logger. */
fun logTask(
    task: Task,
    queue: TaskQueue,
    message: String,
) {
    TaskLog.logger.fine("${queue.name} ${String.format("%-22s", message)}: ${task.name}")
}
