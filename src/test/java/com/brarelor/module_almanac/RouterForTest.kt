package com.brarelor.module_almanac

import android.app.Application
import com.alibaba.android.arouter.core.LogisticsCenter
import org.robolectric.Shadows.shadowOf
import router.RouterHolder

/**
 * Starts ARouter on this test's application with the route tables kapt made. ARouter finds its
 * tables by scanning the installed dex files, which a Robolectric run has none of, so they are
 * registered the way ARouter's build plugin registers them. ARouter starts once per class loader,
 * so on later tests its context is pointed at the new application, where started activities are
 * recorded.
 */
fun routerFor(app: Application) {
    // ARouter's start reads the version name, which the test manifest lacks.
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0.1"
    RouterHolder.init(app)
    val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java).apply { isAccessible = true }
    for (table in listOf("Root\$\$app", "Providers\$\$app", "Root\$\$arouterapi", "Providers\$\$arouterapi")) {
        register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$table")
    }
    val internal = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
    internal.getDeclaredField("mContext").apply { isAccessible = true }.set(null, app)
    // With the tables in place, the interceptor service that navigation needs can be found.
    internal.getDeclaredMethod("afterInit").apply { isAccessible = true }.invoke(null)
}
