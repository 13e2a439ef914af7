package speech.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Apk安装工具类
 */
public class ApkInstaller {

    /**
     * 判断App是否安装
     */
    public static boolean isAppInstalled(Context context, String pkgName) {
        // This also returns false for an installed package that has no launcher activity.
        return context.getPackageManager().getLaunchIntentForPackage(pkgName) != null;
    }

    public static Intent buildInstallIntent(Context context, String apkFilePath) {

        File file = new File(apkFilePath);

        if (!file.exists()) {
            // The missing-file case is rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(new FileNotFoundException(apkFilePath));
        }

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".SpeechFileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * 安装应用
     */
    public static void installApk(Context context, String apkFilePath) {
        // A missing file returns silently, and a failure to start the installer is only logged.
        File file = new File(apkFilePath);
        if (!file.exists()) {
            return;
        }

        try {
            context.startActivity(buildInstallIntent(context, apkFilePath));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
