/*
 * Reads package metadata, the current app's display label and the package name inside an APK file,
 * each returning an empty string instead of throwing.
 */
package speech.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageInfoUtils {

    public static String getAppLabel(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName() ,0);

            ApplicationInfo applicationInfo = packageInfo.applicationInfo;

            // A labelRes of 0 means the label is not a resource, so PackageManager loads it;
            // otherwise the string resource is looked up through this context.
            if (applicationInfo.labelRes == 0) {
                return applicationInfo.loadLabel(packageManager).toString();
            } else {
                return context.getResources().getString(applicationInfo.labelRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getPackageNameFromApk(Context context, String apkPath) {
        String packageName = "";
        try {
            PackageManager manager = context.getPackageManager();
            // Parses the archive on disk without installing it; a null result, for example when
            // the file is not a valid APK, leaves the empty name.
            PackageInfo info = manager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                packageName = info.applicationInfo.packageName;
            }
        } catch (Exception ignored) {
        }
        return packageName;
    }
}
