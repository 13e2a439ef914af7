/*
 * Reacts to a tap on a download notification using the adId, packageName and notifyId extras. An
 * installed package is launched and its notification cancelled; otherwise the APK saved for the ad
 * is rebuilt from the same extras and given to the installer.
 */
package com.meltara.speech.voicereadsdk.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

import app.activity.ApkInstaller;
import speech.util.Md5Utils;

/**
 * A tap on a download notification: opens the app once it is installed, else installs the
 * downloaded APK (the file AdDownloadTask saves as adId + md5(packageName) + ".apk").
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String adId = intent.getStringExtra("adId");
        String packageName = intent.getStringExtra("packageName");
        int notifyId = intent.getIntExtra("notifyId", 0);
        // Without a package name neither the launch intent nor the APK file name can be formed, so
        // the tap is ignored.
        if (packageName == null) {
            return;
        }
        if (ApkInstaller.isAppInstalled(context, packageName)) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launch != null) {
                // A receiver has no activity task of its own, so the launch needs a new task.
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(notifyId);
            return;
        }
        // Falls back to the private cache folder when external storage is unavailable; this path
        // has to match the one the APK was saved to, or the tap does nothing.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        File apk = new File(dir, adId + Md5Utils.md5(packageName) + ".apk");
        // A missing file is ignored, leaving the notification in place.
        if (apk.exists()) {
            ApkInstaller.installApk(context, apk.getAbsolutePath());
        }
    }
}
