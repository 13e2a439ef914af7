/*
 * Inflates a feed ad layout into this frame, fills its title from the ad response and registers
 * the frame with the ad SDK so exposures, exposure failures and clicks are logged. The close
 * button only forwards the tap to the listener from setOnCloseClickListener; removing or hiding
 * the view is up to that listener.
 */
package com.brarelor.ad.core.newstemplate

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.XAdNativeResponse
import com.brarelor.lib_csj_gromore.R
import logging.AdLogger

/**
 * A Baidu feed ad shown as a template: its title, and a close button that only notifies the listener.
 */
class BaiduTemplateView(activity: Activity) : FrameLayout(activity) {
    private val title: TextView?
    private var closeListener: OnCloseClickListener? = null

    init {
        LayoutInflater.from(activity).inflate(R.layout.view_baidu_template, this)
        title = findViewById(R.id.tv_title)
        findViewById<View>(R.id.tv_close)?.setOnClickListener { v -> closeListener?.onCloseClick(v) }
    }

    fun setOnCloseClickListener(listener: OnCloseClickListener?) {
        closeListener = listener
    }

    /** Shows the ad and registers the whole view as its click area. */
    fun setAdData(data: XAdNativeResponse?) {
        // A null response leaves whatever was shown before.
        data ?: return
        title?.text = data.title
        // The frame itself is the one clickable view and no creative views are given, so a tap
        // anywhere on it counts as an ad click.
        data.registerViewForInteraction(this, listOf<View>(this), emptyList(), object : NativeResponse.AdInteractionListener {
            override fun onADExposed() = AdLogger.log("Baidu TemplateView", "onADExposed")
            override fun onADExposureFailed(code: Int) = AdLogger.log("Baidu TemplateView", "onADExposureFailed:$code")
            override fun onADStatusChanged() {}
            override fun onAdClick() = AdLogger.log("Baidu TemplateView", "onAdClick")
            override fun onAdUnionClick() {}
        })
    }

    interface OnCloseClickListener {
        fun onCloseClick(view: View?)
    }
}
