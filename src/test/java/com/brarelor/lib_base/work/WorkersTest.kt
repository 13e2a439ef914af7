/*
 * Robolectric tests of the app's WorkManager workers. The first polls WorkManager for the entries
 * that application start enqueued, tagged by worker class name, and pumps the main looper until
 * one has SUCCEEDED. The second points AppConfig's base URL at a local BackendStandIn through a
 * system property. It builds WorkerParameters carrying a download path and runs
 * DownloadWorker.doWork inline, with a ForegroundUpdater that captures the ForegroundInfo it is
 * handed. The property is cleared and the backend stopped in finally, so a failed assertion
 * doesn't leak them into later tests.
 */
package com.brarelor.lib_base.work

import android.content.Context
import android.os.Looper
import androidx.concurrent.futures.ResolvableFuture
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import backend.BackendStandIn
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/** The app's workers: the two its start queues, and the foreground download. */
@RunWith(RobolectricTestRunner::class)
class WorkersTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test fun appStartRunsTheDatabaseAndUuidWorkers() {
        val work = WorkManager.getInstance(app)
        // Each worker is looked up by its fully qualified class name as tag, so this passes only
        // if the start code enqueued it under that tag.
        for (worker in listOf(AlmanacDatabaseWorker::class.java, UUIDWorker::class.java)) {
            // WorkManager outlives a test's application, so an earlier start's entry may stand beside this one's.
            var states = emptyList<WorkInfo.State>()
            // Up to 200 rounds of idle plus a 50 ms sleep gives each worker about ten seconds;
            // each query is also capped at 10 s.
            for (i in 1..200) {
                states = work.getWorkInfosByTag(worker.name).get(10, TimeUnit.SECONDS).map { it.state }
                if (WorkInfo.State.SUCCEEDED in states) break
                // Idling the main looper lets callbacks posted by WorkManager's machinery run
                // between polls.
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            // The failure message names the worker and the states seen on the last poll.
            assertTrue("${worker.simpleName}: $states", WorkInfo.State.SUCCEEDED in states)
        }
    }

    /** The download runs in the foreground (its notification handed on), saves the package and opens the installer. */
    @Test fun downloadRunsInTheForegroundAndOpensTheInstaller() = runBlocking {
        val backend = BackendStandIn()
        // start() returns the base URL, which must be set before the worker reads AppConfig.
        System.setProperty(AppConfig.KEY_BASE_URL, backend.start())
        try {
            var foreground: ForegroundInfo? = null
            val executor = Executor { it.run() }
            val params = WorkerParameters(
                UUID.randomUUID(), workDataOf(DownloadWorker.KEY_INPUT_URL to "download/jxwnl-1.0.2.apk"), emptyList(),
                WorkerParameters.RuntimeExtras(), 0, 0, executor, Dispatchers.Default, WorkManagerTaskExecutor(executor),
                object : WorkerFactory() {
                    override fun createWorker(c: Context, name: String, p: WorkerParameters) = null
                },
                ProgressUpdater { _, _, _ -> error("unused") },
                ForegroundUpdater { _, _, info -> foreground = info; ResolvableFuture.create<Void>().apply { set(null) } }
            )
            assertEquals(ListenableWorker.Result.success(), DownloadWorker(app, params).doWork())
            // The download notification is expected to carry id 22.
            assertEquals(22, foreground!!.notificationId)
            // nextStartedActivity removes the recorded intent, so the null check at the end sees
            // only intents started after this one.
            val install = shadowOf(app).nextStartedActivity
            assertEquals("application/vnd.android.package-archive", install.type)
            assertTrue(install.data.toString().endsWith(".apk"))
            // A package the server doesn't have is not downloaded, so no installer opens.
            assertEquals(ListenableWorker.Result.failure(), DownloadWorker(app, params).downloadApk("download/missing.apk"))
            // No intent was recorded after the one taken above, so the failed download opened
            // nothing.
            assertNull(shadowOf(app).nextStartedActivity)
        } finally {
            System.clearProperty(AppConfig.KEY_BASE_URL)
            backend.stop()
        }
    }
}
