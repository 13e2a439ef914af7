/*
 * Runs an APK download as foreground WorkManager work. doWork reads the URL from input data and
 * promotes the worker with an ongoing notification that has a cancel action. It then calls
 * downloadApk, which fetches the file through a Retrofit CalendarApi call. An OkHttp network
 * interceptor wraps the response body in ProgressResponseBody with a ProgressLogger attached. The
 * body is streamed into a timestamp-named file under the app's external "apk" directory and handed
 * to ApkInstaller. An IOException deletes that file and asks for a retry, while a missing URL or
 * body fails the work.
 */
package com.brarelor.lib_base.work

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.activity.ApkInstaller
import app.api.CalendarApi
import app.AppContext
import com.brarelor.lib_base.R
import config.AppConfig
import progress.ProgressListener
import progress.ProgressResponseBody
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class DownloadWorker (context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {
    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @SuppressLint("NotificationPermission")
    fun createForegroundInfo(progress: String): ForegroundInfo {
        val notificationChannelId = applicationContext.getString(R.string.notification_channel_id)

        val title = applicationContext.getString(R.string.notification_title)
        val cancel = applicationContext.getString(R.string.cancel_download)
        // This PendingIntent can be used to cancel the worker
        val intent = WorkManager.getInstance(applicationContext)
            .createCancelPendingIntent(getId())

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
        val notification = NotificationCompat.Builder(applicationContext, notificationChannelId)
            .setContentTitle(title)
            .setTicker(title)
            .setContentText(progress)
            .setSmallIcon(R.mipmap.logo)
            .setOngoing(true)
            // Add the cancel action to the notification which can
            // be used to cancel the worker
            .addAction(android.R.drawable.ic_delete, cancel, intent)
            .build()

        // The notification id is fixed at 22, so each call posts under the same id and replaces
        // the earlier notification instead of adding another.
        return ForegroundInfo(22, notification)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun createNotificationChannel() {
    }

    override suspend fun doWork(): Result {
        // Without a URL there is nothing to fetch, so the work fails permanently rather than
        // retrying.
        val URL = inputData.getString(KEY_INPUT_URL) ?: return Result.failure()

        val foregroundInfo = createForegroundInfo("Starting Download")
        // setForeground runs before the long download starts, so the work runs with its
        // notification shown for the whole transfer.
        setForeground(foregroundInfo)

        return downloadApk(URL)
    }

    /**
     * Blocks until done, because the request uses execute() rather than a callback; the result
     * tells WorkManager whether to finish, give up or retry.
     */
    fun downloadApk(srcUrl: String): Result {
        val retrofit = retrofit2.Retrofit.Builder()
            .baseUrl(AppConfig.baseUrl())
            .addConverterFactory(AppConfig.getConverterFactory())
        val httpClient = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
        val progressListener: ProgressListener = ProgressLogger()
        //增加拦截器
        httpClient.networkInterceptors().add(okhttp3.Interceptor { chain ->
            val response = chain.proceed(chain.request())
            // Swapping in ProgressResponseBody means the stream read below goes through that
            // wrapper, with progressListener attached.
            response.newBuilder()
                .body(ProgressResponseBody(response.body!!, progressListener))
                .build()
        })
        val retrofitService = retrofit.client(httpClient.build()).build().create(
            CalendarApi::class.java
        )
        // The millisecond timestamp in the name gives each attempt its own file instead of reusing
        // an earlier one.
        val savePath = AppContext.getContext().getExternalFilesDir("apk")!!.absolutePath + "/"+System.currentTimeMillis()+".apk"
        val response = retrofitService.downloadPath(srcUrl).execute()
        try {
            // A null body leaves nothing to save and ends the work as a failure, not a retry.
            val body = response.body()?.byteStream() ?: return Result.failure()
            body?.let { responseBody ->
                val file = File(savePath)
                val fos = FileOutputStream(file)
                val bis = BufferedInputStream(responseBody)
                try {
                    // Copies in 1024-byte chunks until read returns -1 at end of stream, flushing
                    // after each write.
                    val buffer = ByteArray(1024)
                    var len: Int
                    while ((bis.read(buffer).also { len = it }) != -1) {
                        fos.write(buffer, 0, len)
                        fos.flush()
                    }

                    // The installer is started only after the whole stream has been written to the
                    // file.
                    ApkInstaller.install(applicationContext, Uri.parse(savePath))
                } finally {
                    fos.close()
                    bis.close()
                    responseBody.close()
                }
            }
        } catch (e: IOException) {
            // The partial file is removed, and WorkManager runs the whole download again later.
            e.printStackTrace()
            File(savePath).delete()
            return Result.retry()
        }
        return Result.success()
    }


    /**
     * Logs integer percentages at debug level; with progress 512 and total 2048, 100 * 512 / 2048
     * gives 25, so it logs "25% done".
     */
    class ProgressLogger : ProgressListener {
        override fun onProgress(progress: Long, total: Long, done: Boolean) {
            val logStr = String.format("%d%% done\n", 100 * progress / total)
            Log.d("progress:",logStr)
        }
    }

    companion object {
        /**
         * The input-data key under which callers pass the download URL that doWork reads.
         */
        const val KEY_INPUT_URL = "KEY_INPUT_URL"
    }
}
