package com.brarelor.lib_base.base

import android.os.Looper
import android.view.View
import config.AppConfig
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

class CardScreen : BaseActivity()

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    /** The card slot is attached hidden, shown by showCardWithAnimation, hidden again after the countdown, and shown at most once every two minutes. */
    @Test fun cardShowsOnlyThroughShowCardWithAnimation() {
        AppConfig.lastCardShowTime = 0L
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3))
        val activity = Robolectric.buildActivity(CardScreen::class.java).setup().get()
        val card = activity.card
        assertNotNull(card)
        assertEquals(View.GONE, card!!.visibility)

        activity.showCardWithAnimation()
        assertEquals(View.VISIBLE, card.visibility)

        // The countdown runs 5..0 a second apart on a background dispatcher, then hides the card.
        val deadline = System.currentTimeMillis() + 12_000
        while (card.visibility == View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.GONE, card.visibility)

        // Within two minutes of the last show, another call leaves the card hidden.
        activity.showCardWithAnimation()
        assertEquals(View.GONE, card.visibility)
    }
}
