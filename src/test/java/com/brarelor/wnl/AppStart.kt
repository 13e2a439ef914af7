package com.brarelor.wnl

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.api.ApiClient
import backend.BackendStandIn
import com.brarelor.lib_base.MainViewModel
import com.brarelor.wnl.ui.MainActivity
import com.miguan.jxwnl.R
import config.AppConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The README's start command (`mvn -B test -Dtest=AppStart`): the app as a user first opens it. The backend stand-in
 * answers on loopback; Android's launcher intent starts LauncherActivity; the consent dialog is ticked and agreed; the
 * splash ad shows and closes; the app lands on MainActivity. Each screen passed is saved as a PNG under
 * target/screens/, and the screen the app ends on is printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    private val out = File("target/screens").apply { mkdirs() }

    @Test fun start() {
        val backend = BackendStandIn()
        val url = backend.start()
        for (key in listOf(AppConfig.KEY_BASE_URL, AppConfig.KEY_LOGIN_URL, AppConfig.KEY_JUHE_WEB_URL,
            AppConfig.KEY_JUHE_APIS_URL, AppConfig.KEY_JUHE_V_URL)) System.setProperty(key, url)
        System.setProperty(AppConfig.KEY_IP_LOOKUP_URL, url + "json")
        ApiClient.setInstance(null)
        try {
            run()
        } finally {
            backend.stop()
        }
    }

    private fun run() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, "com.brarelor.wnl.ui.LauncherActivity")
        val launcher = start(launch) as FragmentActivity
        println("Launched ${launch.component?.className}")

        waitFor { dialogs(launcher).any { it.view != null } }
        snap(launcher, "1-consent")
        val dialog = dialogs(launcher).first().requireView()
        dialog.findViewById<CheckBox>(R.id.cb_agree)!!.isChecked = true
        dialog.findViewById<TextView>(R.id.tv_agree)!!.performClick()

        val splash = launcher.findViewById<FrameLayout>(R.id.splash_container)!!
        waitFor { splash.childCount > 0 }
        snap(launcher, "2-splash")

        var next: Intent? = null
        waitFor(Duration.ofMillis(500)) { shadowOf(launcher).nextStartedActivity?.also { next = it } != null }
        val main = start(next!!)
        waitFor(Duration.ofMillis(200)) { main is MainActivity }
        repeat(10) { idle(Duration.ofMillis(100)) }
        snap(main, "3-main")
        val model = ViewModelProvider(main as FragmentActivity)[MainViewModel::class.java]
        println("Screen: ${main.javaClass.name} (tab ${model.currentTab})")
        val tabs = listOf(R.id.ly_main_almanac to "4-almanac", R.id.ly_main_weather to "5-weather",
            R.id.ly_main_video to "6-altar", R.id.ly_main_mine to "7-mine")
        for ((button, picture) in tabs) {
            main.findViewById<View>(button)!!.performClick()
            idle(Duration.ofMillis(100))
            // the user answers the system's location prompt with "don't allow": the weather comes by ip then
            shadowOf(main).lastRequestedPermission?.let { asked ->
                main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    IntArray(asked.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_DENIED })
            }
            // the tab's data comes from the backend stand-in on other threads: give them real time
            repeat(30) { Thread.sleep(100); idle(Duration.ofMillis(100)) }
            snap(main, picture)
            println("Screen: ${main.javaClass.name} (tab ${model.currentTab})")
        }
    }

    /** Starts the activity the intent names, as the system would. */
    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        println("Screen: ${cls.name}")
        return activity
    }

    private fun dialogs(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()

    private fun idle(step: Duration) = shadowOf(Looper.getMainLooper()).idleFor(step)

    private fun waitFor(step: Duration = Duration.ofMillis(50), condition: () -> Boolean) {
        repeat(200) {
            idle(step)
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("the app did not get there")
    }

    /** The activity's window with any dialog windows drawn over it, as a PNG. */
    private fun snap(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        if (activity is FragmentActivity) {
            dialogs(activity).mapNotNull { it.dialog?.window?.decorView }.forEach { draw(it, canvas, root) }
        }
        val file = File(out, "$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.path}")
    }

    private fun draw(view: View, canvas: Canvas, root: View) {
        if (view.width == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, root.width, root.height)
        }
        view.draw(canvas)
    }
}
