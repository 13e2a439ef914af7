package speech.util;

import app.activity.ApkInstaller;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.NotificationCompat;

import com.meltara.speech.voicereadsdk.receiver.NotificationBroadcastReceiver;

import java.util.HashMap;

/**
 * 简单的通知帮助类，用于显示和管理下载通知
 */
public class NotificationHelper {

    public static HashMap<Integer, NotificationCompat.Builder> builders = new HashMap<>();
    public static HashMap<Integer, String> subTexts = new HashMap<>();
    public static HashMap<Integer, Integer> progressCache = new HashMap<>(); // 进度缓存
    public static NotificationManager notificationManager;
    public static Context appContext;

    /**
     * notifyId is also the request code, so each notification gets its own PendingIntent and
     * FLAG_UPDATE_CURRENT replaces its extras.
     */
    public static PendingIntent buildPendingIntent(int notifyId, Context context, String url, String createTime, String packageName) {
        Intent openTaskManagerIntent = new Intent(context, NotificationBroadcastReceiver.class);
        openTaskManagerIntent.putExtra("MediaPackageName", context.getPackageName());
        openTaskManagerIntent.putExtra("adId", url);
        openTaskManagerIntent.putExtra("notifyId", notifyId);
        openTaskManagerIntent.putExtra("logId", createTime);
        openTaskManagerIntent.putExtra("packageName", packageName);


        int intentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        // Android 12 and later reject PendingIntents that do not declare mutability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intentFlag |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, notifyId, openTaskManagerIntent, intentFlag);
    }

    @SuppressLint("RestrictedApi")
    public static void updateProgressNotification(String adId, String logId, int p, int threadIndex, int fileSize) {
        // Must match the id the builder was stored under in builders, or no update is shown.
        int notifyId = (logId + adId).hashCode();
        
        // 检查进度是否发生变化
        Integer lastProgress = progressCache.get(notifyId);
        // The first call for an id only seeds the cache with 0; later calls post only when p
        // changes, and 100 always posts.
        if ((lastProgress != null && lastProgress != p) || p == 100) {
            // 进度发生变化，更新通知
            progressCache.put(notifyId, p);
            
            // 下载完成时清理缓存
            if (p == 100) {
                progressCache.remove(notifyId);
            }
            
            NotificationCompat.Builder builder = builders.get(notifyId);
            if (builder == null) return;
            
            // 更新进度和标题
            builder.setProgress(100, p, false);
            builder.setContentText(p + "%");
            if (p == 100) {
                builder.setSubText(subTexts.get(notifyId) == null ? "" : subTexts.get(notifyId));
                builder.setContentTitle(appContext != null && ApkInstaller.isAppInstalled(appContext, logId) ? "安装完成，点我试玩" : "下载完成，点击安装");
            }
            
            // 下载完成时延迟1秒再发出通知
            new Handler().postDelayed(() -> {
                Notification notification = builder.build();
                // Set on every update, including completion, so the notification stays ongoing.
                notification.flags = Notification.FLAG_ONGOING_EVENT;
                notification.sound = null;
                notificationManager.notify(notifyId, notification);
            }, p == 100 ? 1000 : 0);
        } else if (lastProgress == null) {
            // 首次创建缓存
            progressCache.put(notifyId, 0);
        }

    }

}
