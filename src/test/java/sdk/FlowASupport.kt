package sdk

import android.app.Activity
import android.content.Intent
import com.meltara.speech.voicereadsdk.bean.AdSlot
import com.meltara.speech.voicereadsdk.bean.VoiceConfig
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

internal fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
    assertTrue(condition())
}

/** Lets calls already sent to the stand-in come back (for checks that something did NOT happen). */
internal fun settle(millis: Long = 600) {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
}

/** The host's steps: init with its credentials, load the slot for the user, show for the listener; the page it opens. */
internal fun loadAndShow(listener: VoiceAdListener, user: String): Intent {
    val app = RuntimeEnvironment.getApplication()
    SpeechVoiceSdk.init(app, VoiceConfig.Builder().appId("YOUR_VOICE_APP_ID").appSecret("YOUR_VOICE_APP_SECRET").build())
    var loaded = false
    SpeechVoiceSdk.getAdManger().loadVoiceAd(app, AdSlot.Builder().resourceId("YOUR_VOICE_AD_SLOT_ID").setUserId(user).build(),
        object : VoiceAdLoadListener {
            override fun onAdLoadError(errorCode: Int, errorMsg: String) {}
            override fun onAdLoadSuccess(eCPM: Float, maxReadNum: Int, surplusReadNum: Int) { loaded = true }
        })
    waitUntil { loaded }
    val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    SpeechVoiceSdk.getAdManger().showVoiceAd(host, listener)
    return shadowOf(host).nextStartedActivity
}
