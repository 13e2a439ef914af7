package com.brarelor.wnl.ui

import adapi.AdListener2
import adloader.AdLoader
import adrequest.AdRequest
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.brarelor.wnl.databinding.ActivityLauncherBinding

/**
 * The warm-start screen: when the app comes back from the background, MyApplication's redirect
 * opens this over the screen the user left; it shows the splash ad and closes when the ad is
 * dismissed or none could be shown, which returns the user to where they were.
 */
class HotLauncherActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLauncherBinding
    private var splashAd: AdLoader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = ActivityLauncherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val request = AdRequest.Builder()
            .setContainer(binding.splashContainer)
            .setAdType("splash")
            .build()
        splashAd = AdLoader()
        splashAd?.load(this, request, object : AdListener2 {
            override fun onDismiss(source: String?) {
                finish()
            }

            override fun onError() {
                finish()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        splashAd?.destroy()
    }
}
