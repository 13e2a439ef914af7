/*
 * Counts as successful work once CalendarDatabase.getInstance returns an instance for this
 * context.
 */
package com.brarelor.lib_base.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.brarelor.lib_base.core.db.CalendarDatabase

class AlmanacDatabaseWorker(
    val context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {
    override suspend fun doWork(): Result {
        // A null instance returns retry, so WorkManager runs this worker again later.
        return if (CalendarDatabase.getInstance(context) != null) {
            Result.success()
        } else {
            Result.retry()
        }
    }

    companion object
}
