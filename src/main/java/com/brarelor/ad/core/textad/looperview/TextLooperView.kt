/*
 * Rotates child views built by an adapter, moving to the next one on a main-thread timer with a
 * translate animation. A LooperAdapter keeps the data and notifies observers through a
 * DataSetObservable. The view registers its observer in setAdapter, and each setData makes it drop
 * its children, build a new SafeViewFlipper with one view per item, record the shown item and
 * start or stop the loop. The loop runnable reposts itself, so only stopLoop, which clears the
 * handler's whole queue, ends it.
 */
package com.brarelor.ad.core.textad.looperview

import android.content.Context
import android.database.DataSetObservable
import android.database.DataSetObserver
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout
import logging.AdLogger

/**
 * 轮播视图，子视图对应于数据的具体显示
 */
class TextLooperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object

    private var flipper: SafeViewFlipper? = null
    private var adapter: LooperAdapter<*>? = null
    private var inAnimation: Animation? = null
    private var outAnimation: Animation? = null
    private var animType: Int = 0
    private var animDuration: Int = 300
    private var loopDuration: Long = 3000L
    /**
     * Bound to the main looper so the runnable touches views on the UI thread; stopLoop clears
     * every pending message on it, not only loopRunnable.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Each tick rebuilds the animations from the current size, flips to the next child, records it
     * and reposts itself. With loopDuration 5000 and animDuration 300, later flips come 5300 ms
     * apart, while the first one, posted by startLoop, comes after 5000 ms.
     */
    private var loopRunnable: Runnable = object : Runnable {
        override fun run() {
            AdLogger.log("LooperView", "Anim runnable")
            applyAnimations()
            flipper?.showNext()
            // 更新当前
            updateCurrent()
            handler.postDelayed(this, loopDuration + animDuration)
        }
    }
    var mDataSetObserver: DataSetObserver = object : DataSetObserver() {

        // removeAllViews also drops the old flipper with its children, so a new flipper is made
        // and filled by calling getView for positions 0 until count.
        override fun onChanged() {
            super.onChanged()
            if (adapter != null) {
                removeAllViews()
                initFlipper()
                val count = adapter!!.getCount()
                for (i in 0 until count) {
                    if (flipper != null) {
                        flipper!!.addView(adapter!!.getView(flipper, i))
                    }
                }
                // Records the adapter item at the new flipper's displayed position; with no data
                // this records null.
                updateCurrent()
                // No rotation for zero or one item or a non-positive duration; otherwise startLoop
                // schedules from scratch.
                if (loopDuration <= 0 || adapter!!.getCount() <= 1) {
                    stopLoop()
                } else {
                    startLoop()
                }
            }
        }
    }

    init {
        initAttrs(context, attrs)
        onInit(context)
    }

    private fun onFlipperClick(view: View) {
        if (flipper != null && adapter != null) {
            // 触发目前展示中的小布局广告
            val displayedChild = flipper!!.displayedChild
            adapter!!.onItemShown(flipper!!.currentView, displayedChild)
        }
    }

    /**
     * A new flipper on every data change; it wraps its content and holds the click listener for
     * the whole rotating area.
     */
    private fun initFlipper() {
        flipper = SafeViewFlipper(context)
        flipper!!.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        addView(flipper)

        flipper!!.setOnClickListener { v -> onFlipperClick(v) }
    }

    /**
     * Keeps the adapter's current item in step with the shown child; runs after each rebuild and
     * each flip.
     */
    private fun updateCurrent() {
        if (flipper == null || adapter == null) {
            return
        }
        adapter!!.updateCurrent(flipper!!.currentView, flipper!!.displayedChild)
    }

    /**
     * Resets the three settings to fixed values; neither argument is read.
     */
    fun initAttrs(context: Context?, attrs: AttributeSet?) {
        animType = 0
        animDuration = 300
        loopDuration = 3000
    }

    fun onInit(context: Context?) = Unit

    /**
     * 设置切换动画
     */
    private fun applyAnimations() {
        // Type 0 moves up: the incoming child starts one height below and the outgoing one ends
        // one height above. Type 1 is the reverse, and types 2 and 3 use the width for left and
        // right. Size is read on each tick, so a resize takes effect on the next flip.
        when (animType) {
            // 向上
            0 -> {
                inAnimation = TranslateAnimation(
                    0F,
                    0F,
                    height.toFloat(),
                    0F
                ).apply {
                    duration = animDuration.toLong()
                }
                outAnimation = TranslateAnimation(
                    0F,
                    0F,
                    0F,
                    -height.toFloat()
                ).apply {
                    duration = animDuration.toLong()
                }
            }

            // 向下
            1 -> {
                inAnimation = TranslateAnimation(
                    0F,
                    0F,
                    -height.toFloat(),
                    0F
                ).apply {
                    duration = animDuration.toLong()
                }
                outAnimation = TranslateAnimation(
                    0F,
                    0F,
                    0F,
                    height.toFloat()
                ).apply {
                    duration = animDuration.toLong()
                }
            }

            // 向左
            2 -> {
                inAnimation = TranslateAnimation(
                    width.toFloat(),
                    0F,
                    0F,
                    0F
                ).apply {
                    duration = animDuration.toLong()
                }
                outAnimation = TranslateAnimation(
                    0F,
                    -width.toFloat(),
                    0F,
                    0F
                ).apply {
                    duration = animDuration.toLong()
                }
            }

            // 向右
            3 -> {
                inAnimation = TranslateAnimation(
                    -width.toFloat(),
                    0F,
                    0F,
                    0F
                ).apply {
                    duration = animDuration.toLong()
                }
                outAnimation = TranslateAnimation(
                    0F,
                    width.toFloat(),
                    0F,
                    0F
                ).apply {
                    duration = animDuration.toLong()
                }
            }
        }

        // For an animType outside 0 to 3 no animation is created and the flipper's animations stay
        // as they were.
        if (inAnimation != null) {
            flipper?.inAnimation = inAnimation!!
        }
        if (outAnimation != null) {
            flipper?.outAnimation = outAnimation!!
        }
    }

    /**
     * 开始循环
     */
    fun startLoop() {
        // Same guard as the data observer, so calling this on an empty or one-item adapter only
        // clears the handler.
        if (loopDuration <= 0 || adapter == null || adapter!!.getCount() <= 1) {
            stopLoop()
            return
        }
        // Clearing first leaves at most one pending tick, so repeated calls do not stack loops.
        stopLoop() // 先关闭轮播动画
        handler.postDelayed(loopRunnable, loopDuration)
    }

    /**
     * Moves the observer from the old adapter to the new one; the children are not rebuilt until
     * the new adapter's data is set.
     */
    fun setAdapter(adapter: LooperAdapter<*>?) {
        // 解除监听
        this.adapter?.unregisterObserver(mDataSetObserver)
        this.adapter = adapter
        this.adapter?.registerObserver(mDataSetObserver)
    }

    /**
     * 停止循环
     */
    fun stopLoop() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Only stored; a running loop uses it at its next repost, and the start or stop choice reads
     * it on the next data change or startLoop.
     */
    fun setLoopDuration(duration: Long) {
        loopDuration = duration
    }

    /**
     * 数据适配器
     */
    abstract class LooperAdapter<T> {
        /**
         * Sends notifyChanged to every registered observer, here the looper's mDataSetObserver.
         */
        private val observable = DataSetObservable()

        // 展示数据
        private var items: MutableList<T>? = null

        /**
         * 当前展示中的数据
         */
        private var currentItem: T? = null

        /**
         * LooperView根据自身位置给到数据源对应下标，请完成小布局的生成。
         *
         * @return 小布局对象
         */
        abstract fun getView(parent: ViewGroup?, position: Int): View?

        /**
         * 获取item里的数据
         */
        fun getItem(position: Int): T? {
            // A negative or too large position, or no data yet, gives null instead of throwing.
            return if (items != null && position < items!!.size && position >= 0) {
                items!![position]
            } else {
                null
            }
        }

        /**
         * 更新当前展示的item数据
         */
        fun updateCurrent(childView: View?, position: Int) {
            currentItem = getItem(position)
        }

        fun registerObserver(dataSetObserver: DataSetObserver) {
            observable.registerObserver(dataSetObserver)
        }

        /**
         * 设置数据
         */
        fun setData(newData: List<T>?) {
            // The list is created once and refilled in place with copies of the caller's
            // references, so later changes to the caller's list are not seen; null clears
            // everything. Each call notifies observers, which rebuilds every child view.
            if (items == null) {
                items = mutableListOf()
            }
            items!!.clear()
            if (newData != null) {
                items!!.addAll(newData)
            }
            notifyDataChanged()
        }

        fun unregisterObserver(dataSetObserver: DataSetObserver) {
            observable.unregisterObserver(dataSetObserver)
        }

        fun getCount(): Int {
            // 0 before any data is set, which keeps the loop stopped.
            return items?.size ?: 0
        }

        fun onItemShown(childView: View?, position: Int) {
            getItem(position)
        }

        fun notifyDataChanged() {
            observable.notifyChanged()
        }
    }
}
