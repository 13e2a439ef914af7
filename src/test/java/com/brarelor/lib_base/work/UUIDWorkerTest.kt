/*
 * Runs UUIDWorker directly with hand-built WorkerParameters and checks what it leaves in
 * PreferenceStore under "sp_key_uuid". A first run must store a 16-character id, and a second run
 * with a fresh worker must leave that id unchanged.
 */
package com.brarelor.lib_base.work

import android.content.Context
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.AppContext
import app.activity.PreferenceStore
import java.util.UUID
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AppContext::class)
class UUIDWorkerTest {
    private fun newWorker(): UUIDWorker {
        // Runs each task on the calling thread, so anything the worker posts through these
        // parameters finishes inline.
        val executor = Executor { it.run() }
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, Dispatchers.Default, WorkManagerTaskExecutor(executor),
            object : WorkerFactory() {
                // The worker is built directly at the return below, so this factory never has to
                // produce one.
                override fun createWorker(c: Context, name: String, p: WorkerParameters) = null
            },
            ProgressUpdater { _, _, _ -> error("unused") }, ForegroundUpdater { _, _, _ -> error("unused") }
        )
        return UUIDWorker(RuntimeEnvironment.getApplication(), params)
    }

    /** The worker returns, having stored a 16-char id, and a later run keeps that id. */
    @Test fun storesA16CharIdOnce() = runBlocking {
        assertEquals(ListenableWorker.Result.success(), newWorker().doWork())
        // The fallback "0" has length 1, so the 16-length check fails if nothing was stored.
        val id = PreferenceStore.getString("sp_key_uuid", "0").first()
        assertEquals(16, id.length)

        // A new worker instance runs again; the equality on the next line shows it reuses the
        // stored id rather than writing a new one.
        assertEquals(ListenableWorker.Result.success(), newWorker().doWork())
        assertEquals(id, PreferenceStore.getString("sp_key_uuid", "0").first())
    }
}
