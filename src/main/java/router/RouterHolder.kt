package router

import android.app.Application
import android.net.Uri
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

/** One entry to ARouter for the whole app; every accessor returns the same ARouter. */
object RouterHolder {
    /**
     * The route tables kapt generates. Without arouter's gradle plugin nothing registers them and
     * ARouter's own search looks in dex files, which a JVM doesn't have; so they are registered
     * the way the plugin does (LogisticsCenter.register), before init looks up its services.
     */
    private val tables = listOf(
        "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi",
        "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$arouterapi",
        "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$app",
        "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$app",
    )

    @JvmStatic
    fun init(application: Application) {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        tables.forEach { register.invoke(null, it) }
        ARouter.init(application)
    }

    @JvmStatic
    fun getInstance(): ARouter = ARouter.getInstance()

    @JvmStatic
    fun get(): ARouter = ARouter.getInstance()

    @JvmStatic
    fun router(): ARouter = ARouter.getInstance()

    @JvmStatic
    fun getRouter(): ARouter = ARouter.getInstance()

    /** Path-first form: `RouterHolder.router.route(path)`. */
    @get:JvmName("routes")
    val router: RouterHolder
        get() = this

    fun route(path: String): Postcard = ARouter.getInstance().build(path)

    /** Opens the screen at path; the values of its query string become the screen's extras. */
    fun navigate(path: String?) {
        if (path == null) return
        ARouter.getInstance().build(Uri.parse(path)).navigation()
    }
}
