package taskqueue

/**
 * A task that calls a function, with a label.
 *
 * @property block The lambda function to execute when the task runs.
 * @property label A label for the task.
 */
class FunctionTask(
    private val block: () -> Unit,
    private val label: String,
    private val enableLog: Boolean,
    name: String,
    cancelable: Boolean,
) : Task(name, cancelable) {
    /**
     * Executes the block of code.
     *
     * @return Always `-1L`.
     */
    override fun execute(): Long {
        // Always returns -1L once the block completes. An exception from block propagates to the
        // caller.
        block()
        return -1L
    }
}
