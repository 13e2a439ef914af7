/*
 * Starts file downloads through FileDownloader and stores each task id in SharedPreferences under
 * the MD5 of its save path. getStatus, isInProgress and isCompleted can then look a download up by
 * path, even from a new instance. download also posts a progress notification by filling
 * NotificationHelper's static maps and manager. Its listener passes progress, completion and
 * errors to the single callback field and to that notification. The constructor runs
 * FileDownloader.setup before any task is created. setCallback should come before download,
 * because the listener reads the field when each event fires.
 */
package com.meltara.speech.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.NotificationCompat;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.DownloadInfo;

import speech.util.Md5Utils;
import speech.util.NotificationHelper;

import java.io.File;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

public class AdDownloadManager {

    /**
     * This is the application context, used for storage directories, the notification service and
     * NotificationHelper across all downloads.
     */
    public Context context;
    public final SharedPreferences prefs;

    public AdDownloadManager(Context context) {
        this.context = context.getApplicationContext();
        prefs = context.getSharedPreferences("xlx_voice_download_ids", Context.MODE_PRIVATE);
        FileDownloader.setup(this.context);
    }

    /**
     * 获取下载状态
     */
    public int getStatus(String savePath) {
        // -1 means download() never stored a task for this path; the result is then -1 without
        // querying FileDownloader.
        int id = prefs.getInt(Md5Utils.md5(savePath), -1);

        int status = -1;
        if (id != -1) {
            status = FileDownloader.getImpl().getStatus(id, savePath);
        }

        return status;
    }

    public String getSavePath(String adId, String url) {
        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (externalFilesDir != null) {
            // adId and url are joined with no separator: adId "7" with url "a.apk" gives
            // ".../7a.apk", and any slash in url adds directory levels.
            return externalFilesDir.getAbsolutePath() + File.separator + adId + url;
        }
        // When external storage is unavailable and the directory is null, the file goes under the
        // internal cache directory instead.
        return context.getCacheDir().getAbsolutePath() + File.separator + adId + url;
    }

    public DownloadCallback callback;

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * This holds the most recently started task, and each call to download replaces it.
     */
    public BaseDownloadTask downloadTask;

    public DownloadInfo download(DownloadInfo info) {
        BaseDownloadTask task = FileDownloader.getImpl().create(info.getUrl());
        task.setPath(info.getSavePath());

        // 下载进度通知
        Context context = this.context;
        String title = info.getTitle();
        String adId = info.getAdId();
        String logId = info.getLogId();
        String packageName = info.getPackageName();
        // The same package and log pair always maps to the same notification id. A null part is
        // joined as the text "null".
        int notificationId = (packageName + logId).hashCode();
        // No notification is posted without a context and a title, but the listener below still
        // calls NotificationHelper.updateProgressNotification.
        if (context != null && title != null) {
            NotificationHelper.appContext = context;
            NotificationHelper.subTexts.put(notificationId, title);
            NotificationHelper.progressCache.put(notificationId, 0);
            NotificationHelper.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channelId");
            builder.setContentTitle(title).setProgress(100, 0, false)
                    .setSmallIcon(R.drawable.xlx_voice_notification_icon).setWhen(System.currentTimeMillis())
                    .setOnlyAlertOnce(true).setVibrate(new long[]{0L}).setDefaults(8).setSound(null).setAutoCancel(true);
            builder.setContentIntent(NotificationHelper.buildPendingIntent(notificationId, context, adId, logId, packageName));
            Notification notification = builder.build();
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            // On API 26 and above the channel must exist before notify. Its id matches the
            // builder's "channelId", and sound, lights and vibration are turned off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("channelId", "\u4e0b\u8f7d\u901a\u77e5", NotificationManager.IMPORTANCE_MIN);
                channel.setSound(null, null);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0L});
                NotificationHelper.notificationManager.createNotificationChannel(channel);
            }
            NotificationHelper.builders.put(notificationId, builder);
            NotificationHelper.notificationManager.notify(notificationId, notification);
        }

        // 添加监听器
        downloadTask = task.setListener(new FileDownloadLargeFileListener() {
            @Override
            public void completed(BaseDownloadTask task) {
                // The callback is told first, and then the notification is set to 100.
                if (callback != null) {
                    callback.onComplete(task.getTargetFilePath());
                }
                NotificationHelper.updateProgressNotification(
                        info.getLogId(),
                        info.getPackageName(),
                        100,
                        100,
                        100
                );
            }

            @Override
            public void error(BaseDownloadTask task, Throwable cause) {
                // The failed download's ongoing notification is taken down, and the callback told.
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                        .cancel(notificationId);
                if (callback != null) {
                    callback.onError(cause);
                }
            }

            @Override
            public void pending(BaseDownloadTask task, long current, long total) {
            }
            @Override
            public void progress(BaseDownloadTask task, long current, long total) {
                if (callback != null) {
                    if (total > 0) {
                        // For example, 250 of 1000 bytes gives 25. The notification is updated
                        // only inside the callback check, together with onProgress.
                        int progress = (int) (current * 100.0 / total);
                        callback.onProgress(progress);
                        NotificationHelper.updateProgressNotification(
                                info.getLogId(),
                                info.getPackageName(),
                                progress,
                                (int) current,
                                (int) total
                        );
                    } else {
                        // When the total size is 0 or negative, the callback gets 0 and the
                        // notification is left as it was.
                        callback.onProgress(0); // 处理无法获取文件大小的情况
                    }
                }
            }

            @Override
            public void paused(BaseDownloadTask task, long current, long total) {
                if (callback != null) {
                    int progress = (int) (current * 100.0 / total);
                    // A negative result is clamped to 0 before it is reported.
                    callback.onProgress(progress < 0 ? 0 : progress);
                }
            }

            @Override
            public void warn(BaseDownloadTask task) {

            }
        });

        downloadTask.start();

        // The id is written only after start and under the same MD5 key that getStatus reads. A
        // second download to the same path overwrites the earlier id.
        SharedPreferences.Editor ed = prefs.edit();
        ed.putInt(Md5Utils.md5(info.getSavePath()), downloadTask.getId());
        ed.apply();

        return info;
    }

    public boolean isInProgress(String savePath) {
        int status = getStatus(savePath);
        // Only the four active states count, so a paused, failed, completed or never-stored (-1)
        // path returns false.
        return status == FileDownloadStatus.pending
                || status == FileDownloadStatus.started
                || status == FileDownloadStatus.connected
                || status == FileDownloadStatus.progress;
    }

    public boolean isCompleted(String savePath) {
        int status = getStatus(savePath);
        // Only -3 counts as completed, so a path that was never downloaded is neither completed nor
        // in progress.
        return status == FileDownloadStatus.completed;
    }

    /**
     * onProgress receives a whole percent, onComplete receives the task's target file path, and
     * onError receives the failure cause.
     */
    public interface DownloadCallback {
        void onProgress(int progress);
        void onComplete(String savePath);
        void onError(Throwable cause);
    }
}
