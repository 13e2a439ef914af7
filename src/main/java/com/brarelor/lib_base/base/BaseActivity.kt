/*
 * Base activity that registers each instance with ActivityStack from onCreate to onDestroy and, on
 * each start, attaches a single hidden CardView to the window content root. showCardWithAnimation
 * reveals that card, slides it down with a reusable animator and hides it again when countdownFlow
 * completes, throttled by a timestamp kept in AppConfig. The remaining helpers read the status bar
 * height and show or hide the soft keyboard.
 */
package com.brarelor.lib_base.base

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.brarelor.lib_base.R

import app.activity.ActivityStack
import app.activity.dpToPx

import config.AppConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

abstract class BaseActivity : AppCompatActivity() {
    // Counts down from 5 to 0, one value per second
    val countdownFlow: Flow<Int> = flow {
        // Emits 5, 4, 3, 2, 1, 0 with a one-second delay after each value, including 0, so
        // collection completes about six seconds after it starts.
        for (i in 5 downTo 0) {
            emit(i)
            delay(1000)
        }
    }.flowOn(Dispatchers.Default)
    fun addCardView() {
        // onStart runs on every return to the foreground, so this guard keeps one card instead of
        // adding a new one each time.
        if (card == null) {
            val rootView = findViewById<ViewGroup>(android.R.id.content)!!
            card = CardView(this).apply {
                setCardBackgroundColor(resources.getColor(R.color.background_white))
                radius = 8f
                cardElevation = 2f
            }
            val margin = dpToPx(10f)
            val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(margin.toInt(), 0, margin.toInt(), 0)
            }
            card?.isVisible = false
            // Added last to the content root, so it is drawn above the activity's own layout; it
            // stays hidden until showCardWithAnimation.
            rootView.addView(card, layoutParams)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStack.push(this)
    }
    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.removeActivity(this)
    }
    override fun onStart() {
        super.onStart()
        addCardView()
    }
    var animator: ObjectAnimator? = null
    var card: CardView? = null
    fun onCardTapped() {
    }
    fun onCardReset() {

    }
    fun getStatusBarHeight(): Float {
        var result = 0f
        // Looks up the platform dimension by name; the result is in pixels, and 0 is returned when
        // no such resource id exists.
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimension(resourceId)
        }
        return result
    }
    fun hideKeyboard(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
    fun showKeyboard(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, 0)
    }
    fun showCardWithAnimation() {
        if (card == null) return

        val currentTime = SystemClock.uptimeMillis()
        // Show the card at most once every two minutes
        if (currentTime - AppConfig.lastCardShowTime > 1000 * 120) {
            AppConfig.lastCardShowTime = SystemClock.uptimeMillis()

            card?.visibility = View.VISIBLE
            // Built once and reused; each start replays the slide from 0 to 40 dp over 1500 ms,
            // and auto-cancel stops any other running animator on the same card property.
            if (animator == null) {
                animator = ObjectAnimator.ofFloat(
                    card,
                    "translationY",
                    0f,
                    dpToPx(40f)
                ).apply {
                    duration = 1500
                    repeatCount = 0
                    setAutoCancel(true)
                }
            }
            animator?.start()

            // Hide the card again once the countdown finishes
            lifecycleScope.launch {
                // onCompletion also runs if lifecycleScope is cancelled on destroy, so the card is
                // hidden either way.
                countdownFlow.onCompletion {
                    card?.isVisible = false
                }.launchIn(this)
            }
        }
    }
}
