package progress

/** Told how much of a response body has been read. */
interface ProgressListener {
    fun onProgress(progress: Long, total: Long, done: Boolean)
}
