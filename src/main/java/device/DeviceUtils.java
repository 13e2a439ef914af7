package device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import util.PackageChecker;

/** Device facts the task wall sends or filters by: root/emulator flag, installed apps, this app's uid and install time. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** 1 when the device looks rooted or emulated (su binary, test keys or a generic build), else 0. */
    public static int getDeviceFlag(Context context) {
        boolean su = new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
        boolean testKeys = Build.TAGS != null && Build.TAGS.contains("test-keys");
        boolean generic = Build.FINGERPRINT != null && Build.FINGERPRINT.startsWith("generic");
        return su || testKeys || generic ? 1 : 0;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return PackageChecker.isInstalled(context, packageName);
    }

    /** Whether the package is installed and enabled, so the user could open it. */
    public static boolean checkPackage(Context context, String packageName) {
        if (!PackageChecker.isInstalled(context, packageName)) return false;
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Package names of the apps the user installed (system apps left out). */
    public static List<String> getInstalledPackages(Context context) {
        List<String> names = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                names.add(info.packageName);
            }
        }
        return names;
    }

    public static int getUid(Context context) {
        return context.getApplicationInfo().uid;
    }

    public static long getFirstInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }
}
