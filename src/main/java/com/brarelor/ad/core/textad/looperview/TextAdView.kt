/*
 * Shows Baidu native ads as one-line text items that rotate every five seconds, with a close
 * button whose click is passed on to an outside listener. Construction inflates the layout, plugs
 * a TextAdAdapter into the TextLooperView and sets the loop period. setAdData then hands the ads
 * to the adapter, whose change notice makes the looper build one item view per ad and start
 * rotating.
 */
package com.brarelor.ad.core.textad.looperview

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.baidu.mobads.sdk.api.NativeResponse
import com.brarelor.lib_csj_gromore.R
import app.activity.ImageLoader
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import logging.AdLogger

/**
 * 文字广告容器
 */
class TextAdView(context: Context) : FrameLayout(context) {

    private var looperView: TextLooperView? = null
    private var adapter: TextAdAdapter? = null
    private var closeButton: ImageView? = null
    private var closeListener: OnCloseClickListener? = null

    init {
        initView(context)
    }

    /**
     * Only forwards the click; hiding or removing the view is up to the listener, and nothing
     * happens if none is set.
     */
    private fun onCloseClicked(view: View) {
        closeListener?.onCloseClick()
    }

    private fun initView(context: Context) {
        val view: View = LayoutInflater.from(context).inflate(R.layout.view_text_ad, this)
        looperView = view.findViewById(R.id.looper_view)
        closeButton = view.findViewById(R.id.img_close)
        adapter = TextAdAdapter()
        looperView?.setAdapter(adapter)
        // Set before any data arrives, because the looper's change handler reads the duration to
        // decide whether to start rotating; 5000 ms replaces the looper's default of 3000.
        looperView?.setLoopDuration(TimeUnit.SECONDS.toMillis(5))
        closeButton?.setOnClickListener { v -> onCloseClicked(v) }
    }

    /**
     * Replaces the whole list; an empty list leaves the looper with no children and no rotation.
     */
    fun setAdData(data: List<NativeResponse>) {
        adapter?.setData(data)
    }

    fun setOnCloseClickListener(listener: OnCloseClickListener?) {
        closeListener = listener
    }

    interface OnCloseClickListener {
        fun onCloseClick()
    }

    class TextAdAdapter(
    ) : TextLooperView.LooperAdapter<NativeResponse>() {
        /**
         * Called by the looper once per position on every data change, so each ad gets its own new
         * view and views are never reused.
         */
        override fun getView(parent: ViewGroup?, position: Int): View? {
            if (parent == null) {
                return null
            }
            val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.view_item_text_ad, parent, false)
            val img = view.findViewById<ImageView>(R.id.img_icon)!!
            val title = view.findViewById<TextView>(R.id.tv_title)!!
            // If the layout makes the title a marquee, a TextView only scrolls its text while
            // selected.
            title.isSelected = true
            val ad = getItem(position)
            // A position out of range gives null, and the view keeps the layout's default text and
            // icon.
            if (ad != null) {
                val titleStr = ad.title
                val iconUrl = ad.iconUrl
                title.text = titleStr
                // An empty icon URL hides the icon so the title takes its space.
                if (!TextUtils.isEmpty(iconUrl)) {
                    img.visibility = View.VISIBLE
                } else {
                    img.visibility = View.GONE
                }
                ImageLoader.loadImageIfAlive(img, iconUrl)
                val clickList = mutableListOf<View>()
                val creativeList = ArrayList<View>()
                // The whole item row is the only clickable view given to the SDK, and the creative
                // list stays empty.
                clickList.add(view)
                ad.registerViewForInteraction(
                    view,
                    clickList,
                    creativeList,
                    AdInteractionLogger()
                ) // 注册需要交互的view以及ad数据类。
            }
            return view
        }

        /**
         * Only logs the SDK's exposure, status and click callbacks under one tag and takes no
         * other action.
         */
        class AdInteractionLogger : NativeResponse.AdInteractionListener {

            override fun onADExposed() {
                AdLogger.log("Baidu TextAd", "onADExposed")
            }

            override fun onADExposureFailed(code: Int) {
                AdLogger.log("Baidu TextAd", "onADExposureFailed:$code")
            }

            override fun onADStatusChanged() {
                AdLogger.log("Baidu TextAd", "onADStatusChanged")
            }

            override fun onAdClick() {
                AdLogger.log("Baidu TextAd", "onAdClick")
            }

            override fun onAdUnionClick() {
                AdLogger.log("Baidu TextAd", "onAdUnionClick")
            }

        }
    }
}
