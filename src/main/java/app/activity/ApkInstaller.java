/*
 * Builds and launches the system install screen for an apk file on disk, and reads small
 * per-install values: manifest meta-data channels, the device brand and the package name, which
 * the header helpers at the end return. installApk checks that the file exists, gets its intent
 * from buildInstallIntent and only prints any failure from startActivity; install(Uri) just feeds
 * the uri's path into that chain. metaData reads the app's own manifest meta-data and turns an
 * absent bundle, an absent key or any lookup error into an empty string.
 */
package app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

import app.AppContext;

/**
 * Apk安装工具类; also the install's channel, brand and package values.
 */
public class ApkInstaller {

    /**
     * 判断App是否安装
     */
    public static boolean isAppInstalled(Context context, String pkgName) {
        // A package with no launcher activity counts as not installed here, even if it is present
        // on the device.
        return context.getPackageManager().getLaunchIntentForPackage(pkgName) != null;
    }

    public static Intent buildInstallIntent(Context context, String apkFilePath) {

        File file = new File(apkFilePath);

        if (!file.exists()) {
            // The failure is unchecked, so a caller other than installApk has to check the file
            // itself or catch the RuntimeException.
            throw new RuntimeException(new FileNotFoundException(apkFilePath));
        }

        Intent intent = new Intent();
        // NEW_TASK lets the intent start from a non-Activity context such as the application
        // context.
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
        File file = new File(apkFilePath);
        if (!file.exists()) {
            // A missing file returns quietly here, so the exception in buildInstallIntent is not
            // reached through this path when the file is already absent.
            return;
        }

        try {
            // Catching Throwable also covers a device with no activity for the intent and
            // FileProvider errors; they are only printed.
            context.startActivity(buildInstallIntent(context, apkFilePath));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs the apk at the path the uri carries.
     */
    public static void install(Context context, Uri uri) {
        // Only the uri's path is used, read as a filesystem path, so this suits file uris.
        String path = uri.getPath();
        if (path != null) {
            installApk(context, path);
        }
    }

    private static String metaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            // metaData is null when the manifest declares no meta-data; toString turns non-string
            // values into text, so a numeric CHANNEL of 1001 comes back as "1001".
            Object value = data == null ? null : data.get(key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The channel from the manifest meta-data CHANNEL, empty when absent. */
    public static String getChannel(Context context) {
        return metaData(context, "CHANNEL");
    }

    /** The device brand in lower case ("huawei", ...). */
    public static String getBrand(Context context) {
        // Locale.ROOT keeps the lowercasing the same whatever the device language is.
        return Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
    }

    /** The package value sent with orders: the app's package name. */
    public static String getPackageValue(Context context) {
        return context.getPackageName();
    }

    public static String getPackageName(Context context) {
        return getPackageValue(context);
    }

    /** Channel id header value. */
    public static String cid(AppContext.Info info) {
        return getChannel(info.getContext());
    }

    /** New channel id header value, from the manifest meta-data N_CHANNEL. */
    public static String nCid(AppContext.Info info) {
        // Reads its own key through metaData, so an absent N_CHANNEL gives "" just as CHANNEL
        // does.
        return metaData(info.getContext(), "N_CHANNEL");
    }

    /** Package header value. */
    public static String pg(AppContext.Info info) {
        return getPackageValue(info.getContext());
    }
}
