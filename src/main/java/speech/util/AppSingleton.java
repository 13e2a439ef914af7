package speech.util;

import android.content.Context;

import api.ApiClient;
import net.ApiParams;

/** The SDK's installed-app report: the server names the packages it wants checked, the installed ones are uploaded. */
public class AppSingleton {

    public void checkInstalledApps(Context context) {
        ApiClient.ApiHolder.INSTANCE.service.getCheckPackageNames(ApiParams.build(null))
                .enqueue(new PackageCheckCallback(this, context.getApplicationContext()));
    }

    /**
     * The instance is created on first access to this holder class.
     */
    public static class SingletonHolder {
        public static final AppSingleton instance = new AppSingleton();
    }
}
