/*
 * Collects the wisher's name and wish text for a chosen lamp, then hands off to the buy screen.
 * onCreate records an order request of type 1 for the "id" extra in the shared AltarViewModel. It
 * then binds the lamp data at once or, if none is held yet, observes the lamp list and loads it.
 * Submit checks both fields in the view model before routing to "/altar/buy_lamp", which reads the
 * same view model. LengthFilter caps the input, and a touch listener lets the wish box scroll
 * inside its parent.
 */
package com.brarelor.module_altar.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.core.view.WindowCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.module_altar.R
import com.brarelor.module_altar.bean.LampData
import com.brarelor.module_altar.bean.request.UniOrderReq
import com.brarelor.module_altar.databinding.ActivityLampDetailBinding
import com.brarelor.module_altar.model.AltarViewModel
import com.brarelor.module_altar.ui.fragment.AltarHomeFragment
import java.lang.ref.WeakReference
import nb.WishHelper
import app.activity.Logger2
import app.activity.UiUtils
import app.activity.WindowInsetsHelper
import router.RouterHolder

@Route(path = "/altar/lamp_detail")
class LampDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityLampDetailBinding

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = ActivityLampDetailBinding.inflate(layoutInflater)
        binding.lifecycleOwner = this
        setContentView(binding.root)
        binding.rootLayout.setOnApplyWindowInsetsListener(WindowInsetsHelper)

        val altarHomeVm = AltarHomeFragment.getAltarViewModel()
        val alId = intent.getStringExtra("id")
        alId?.let {
            // With no "id" extra, the order request already stored in the view model is left as
            // is.
            altarHomeVm.updateUniOrderReq(UniOrderReq(alId = it, type = 1))
        }
        binding.btnSubmit.setOnClickListener { onSubmitClicked(it) }
        binding.btnClose.setOnClickListener { onCloseClicked(it) }
        // The wish allows newlines, up to 200 characters; the name is limited to 20 characters and
        // has newlines stripped.
        binding.etWish.filters = arrayOf(LengthFilter(200, this, true))
        binding.etWish.setOnTouchListener { v, event -> onWishTouch(v, event) }
        binding.etName.filters = arrayOf(LengthFilter(20, this, false))

        binding.viewModel = altarHomeVm
        altarHomeVm.getLampData()?.let {
            bindLamp(it)
        } ?: apply {
            altarHomeVm.getLampList().observe(this) { list ->
                onLampDataChanged(altarHomeVm, this@LampDetailActivity, list)
            }
            altarHomeVm.loadLampList()
        }
    }

    private fun bindLamp(lampInfo: LampData) {
        binding.lampData = lampInfo
        // Seeds the wish with the lamp's default text and clears any name kept in the shared view
        // model.
        AltarHomeFragment.getAltarViewModel().getWishText().value = lampInfo.lightText
        AltarHomeFragment.getAltarViewModel().getWisherName().value = null
    }

    fun isScrollable(editText: EditText): Boolean {
        // -1 checks upward and 1 downward; either being true means the text overflows its box.
        return editText.canScrollVertically(-1) || editText.canScrollVertically(1)
    }

    /**
     * Caps the total length at maxLength, measuring the existing text with the replaced range
     * removed; when enableEnter is false it also strips newlines from the input.
     */
    class LengthFilter(
        private val maxLength: Int,
        context: Context,
        private val enableEnter: Boolean
    ) : InputFilter {
        private val contextRef: WeakReference<Context> = WeakReference(context)
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            var charSource = source;
            Logger2.logDebug("filter source1 = $source")

            // _end is lowered once per newline, so the length checks below use the size after
            // stripping.
            var _end = end
            if (!enableEnter) {
                //禁止输入回车
                for (c in charSource) {
                    if (c == '\n') {
                        _end--
                    }
                }
                charSource = Regex("\n").replace(charSource, "")
            }
            Logger2.logDebug("filter source2 = $charSource")

            // Example: maxLength 20, an 18-character dest and a pure insertion (dstart == dend)
            // give remain 2. With no room at all, "" is returned and the insert is rejected.
            val remain = maxLength - (dest.length - (dend - dstart))
            if (remain <= 0) {
                return ""
            }

            // If everything fits, null keeps the input unchanged; if newlines were stripped, the
            // filtered text must be returned instead.
            if (remain >= (_end - start)) {
                return if (enableEnter)
                    null
                else {
                    if (_end != end)
                        charSource
                    else
                        null
                }
            }

            // Otherwise it keeps only the first remain characters: with remain 2 and source "abcd"
            // starting at 0, it returns "ab".
            var tmp = remain + start
            val last = charSource[tmp - 1]
            // A high surrogate at the cut would split a pair, so one more character is dropped,
            // and "" is returned if nothing is left.
            if (Character.isHighSurrogate(last)) {
                tmp -= 1
                if (tmp == start) {
                    return ""
                }
            }
            return charSource.subSequence(start, tmp)
        }
    }

    companion object {
        /**
         * Called on every lamp list update; it binds whatever getLampData returns, if anything.
         */
        private fun onLampDataChanged(
            altarHomeVm: AltarViewModel,
            activity: LampDetailActivity,
            list: List<LampData>
        ) {
            altarHomeVm.getLampData()?.let {
                activity.bindLamp(it)
            }
        }

        private fun LampDetailActivity.onSubmitClicked(v: View) {
            val altarHomeVm = AltarHomeFragment.getAltarViewModel()
            val name = altarHomeVm.getWisherName().value
            // Builds the missing-field message: name only gives "许愿人", wish only gives "您的祈福愿望",
            // and both give "许愿人和祈福愿望", each shown after "请填写".
            var unfilledStr: StringBuilder? = null
            if (name.isNullOrBlank()) {
                unfilledStr = StringBuilder("许愿人")
            }
            val wish = altarHomeVm.getWishText().value
            if (wish.isNullOrBlank()) {
                unfilledStr?.apply {
                    append("和祈福愿望")
                } ?: apply {
                    unfilledStr = StringBuilder("您的祈福愿望")
                }
            }
            unfilledStr?.let {
                UiUtils.showToast(this, "请填写$it")
            } ?: apply {
                // Only when both fields are filled does it record the tracking event and navigate.
                WishHelper.track(v.context, "点灯许愿")
                RouterHolder.router().build("/altar/buy_lamp").navigation()
            }
        }

        private fun LampDetailActivity.onCloseClicked(v: View) {
            finish()

        }

        /**
         * While the wish box can scroll, the parent is told not to intercept, so a drag scrolls
         * the text; ACTION_UP releases that. Returning false lets the EditText still handle the
         * event itself.
         */
        private fun LampDetailActivity.onWishTouch(v: View, event: MotionEvent): Boolean {
            if (v.id == R.id.et_wish) {
                if (isScrollable(binding.etWish)) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    if (event.action == MotionEvent.ACTION_UP) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            return false
        }
    }
}
