package taskqueue

/** A named queue that [Task]s are scheduled on; the name heads each of its log lines. */
class TaskQueue(val name: String) {
    override fun toString() = name
}
