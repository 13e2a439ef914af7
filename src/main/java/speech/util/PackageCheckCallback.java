/*
 * Handles the server's reply listing package names to check: each one installed on the device
 * becomes an AppInfoBean, and the collected list is uploaded under the "appInfos" key.
 * AppSingleton.checkInstalledApps creates it with the application context, which the installed
 * checks use.
 */
package speech.util;

import app.activity.ApkInstaller;
import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.AppInfoBean;
import com.meltara.speech.voicereadsdk.bean.resp.CheckPackageName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.ApiCallback;
import net.ApiParams;
import net.EmptyCallback;
import api.ApiClient;

public class PackageCheckCallback extends ApiCallback {

    public final AppSingleton owner;
    public final Context context;

    public PackageCheckCallback(AppSingleton owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onSuccess(Object o) {
        CheckPackageName result = (CheckPackageName) o;
        List<AppInfoBean> list = new ArrayList<>();

        for (String pkgName : result.getPackageList()) {
            if (ApkInstaller.isAppInstalled(context, pkgName)) {
                list.add(new AppInfoBean(pkgName));
            }
        }

        // Report only the packages that are installed
        if (!list.isEmpty()) {
            ApiClient apiClient = ApiClient.ApiHolder.INSTANCE;
            Map<String, Object> params = Collections.singletonMap("appInfos", list);
            // The upload's reply goes to an EmptyCallback, so its result is ignored and a failed
            // upload is not retried here.
            apiClient.service.uploadAppInfos(ApiParams.build(params)).enqueue(new EmptyCallback<>());
        }
    }
}
