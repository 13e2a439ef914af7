package router

import android.app.Application
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

/** One entry to ARouter for the whole app; every accessor returns the same ARouter. */
object RouterHolder {
    @JvmStatic
    fun init(application: Application) {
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

    /** Opens the screen at path. */
    fun navigate(path: String?) {
        ARouter.getInstance().build(path).navigation()
    }
}
