package taskqueue

import java.util.logging.Logger

/** The logger task runs are reported to (at level FINE). */
object TaskLog {
    @JvmField
    val logger: Logger = Logger.getLogger(TaskQueue::class.java.name)
}
