package taskqueue

/** A unit of work that can be scheduled on a [TaskQueue]. */
abstract class Task(val name: String, val cancelable: Boolean = true) {
    /**
     * The [TaskQueue] that has this task. This field is initially null; once set, it can't be
     * assigned to another queue.
     */
    var queue: TaskQueue? = null
        set(value) {
            val queueField = field
            // A queue can be set once. Setting the same queue again does nothing, while another
            // queue or null throws IllegalStateException.
            when {
                queueField === value -> return // no-op for the same queue
                queueField != null -> error("task is in multiple queues")
                else -> field = value // initial assignment
            }
        }

    /** The time to execute the task. Defaults to `-1L`. */
    var executeAt = -1L

    /** Executes this task. */
    abstract fun execute(): Long

    override fun toString() = name
}
