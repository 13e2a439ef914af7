/*
 * A full-screen page, opened through the ARouter path, that shows a title and content taken from
 * intent extras and closes itself when the back button is pressed.
 */
package com.brarelor.module_calendar.ui.weather

import android.os.Bundle
import androidx.core.view.WindowCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.module_calendar.databinding.ActivityWeatherLifeBinding
import app.activity.WindowInsetsHelper
import kotlin.jvm.JvmField

/**
 * Callers navigate here by this path and pass "title" and "content" as extras.
 */
@Route(path = "/calendar/weather_life")
class WeatherLifeActivity : BaseActivity() {

    private lateinit var binding: ActivityWeatherLifeBinding

    @Autowired
    @JvmField
    var title: String? = null

    @Autowired
    @JvmField
    var content: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the texts are set below, or title and content are still null.
        ARouter.getInstance().inject(this)
        // The content is drawn edge to edge, so insetsView takes the system bar insets through
        // WindowInsetsHelper.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = ActivityWeatherLifeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.insetsView.setOnApplyWindowInsetsListener(WindowInsetsHelper)
        binding.backButton.setOnClickListener {
            finish()
        }
        binding.titleText.text = title
        binding.contentText.text = content
    }

}
