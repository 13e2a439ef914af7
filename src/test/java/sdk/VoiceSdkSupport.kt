package sdk

import android.app.Activity
import android.content.Intent
import com.meltara.speech.voicereadsdk.bean.AdSlot
import com.meltara.speech.voicereadsdk.bean.VoiceConfig
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import testing.waitUntil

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

/**
 * Holds the page's record button, where a finger finds it in the window, for [millis] of real time while
 * the microphone (Robolectric's AudioRecord source) hears a tone of [amplitude] (0: silence), then lets it go.
 */
internal fun holdToRead(recordButton: android.view.View, millis: Long, amplitude: Int) {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
    var phase = 0
    org.robolectric.shadows.ShadowAudioRecord.setSource(object : org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource {
        override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
            val size = minOf(sizeInBytes, 3200) // 100 ms at a time, as a microphone delivers
            Thread.sleep(size / 32L) // 16 kHz, 16-bit mono: 32 bytes a millisecond
            for (i in 0 until size / 2) {
                val sample = (amplitude * Math.sin(phase++ * 2 * Math.PI * 440 / 16000)).toInt()
                audioData[offsetInBytes + 2 * i] = sample.toByte()
                audioData[offsetInBytes + 2 * i + 1] = (sample shr 8).toByte()
            }
            return size
        }
    })
    val down = android.os.SystemClock.uptimeMillis()
    val at = android.graphics.Rect().also { recordButton.getGlobalVisibleRect(it) }
    fun touch(action: Int, time: Long) = recordButton.rootView.dispatchTouchEvent(
        android.view.MotionEvent.obtain(down, time, action, at.exactCenterX(), at.exactCenterY(), 0))
    touch(android.view.MotionEvent.ACTION_DOWN, down)
    settle(millis)
    touch(android.view.MotionEvent.ACTION_UP, down + millis)
}

/** The ad with the fields of [json] over its own (the server's form of another ad of the same app). */
internal fun com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult.with(json: String): com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult {
    val gson = com.google.gson.Gson()
    val merged = gson.toJsonTree(this).asJsonObject
    com.google.gson.JsonParser.parseString(json).asJsonObject.entrySet().forEach { (k, v) -> merged.add(k, v) }
    return gson.fromJson(merged, com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult::class.java)
}

/** What PageRouter.launchPage opens for the ad as page [pageCount] (showVoiceAd's call is page 0). */
internal fun launched(ad: com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult, pageCount: Int = 0): Intent {
    val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    app.voice.flow.PageRouter.launchPage(host, ad, null, null, null, pageCount)
    return shadowOf(host).nextStartedActivity
}

/** Whether the view's text stands out from the solid colour it is drawn on (its own or its nearest parent's). */
internal fun readable(view: android.widget.TextView): Boolean {
    fun solid(v: android.view.View) = when (val d = v.background?.current) {
        is android.graphics.drawable.ColorDrawable -> d.color
        is android.graphics.drawable.GradientDrawable -> d.color!!.defaultColor
        else -> null
    }
    var back: android.view.View = view
    while (solid(back) == null) back = back.parent as android.view.View
    return androidx.core.graphics.ColorUtils.calculateContrast(view.currentTextColor, solid(back)!!) >= 3.0
}

/** Scrolls the view into the window and taps it where a finger finds it. */
internal fun tap(view: android.view.View) {
    view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
    val at = android.graphics.Rect().also { view.getGlobalVisibleRect(it) }
    for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
        view.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at.exactCenterX(), at.exactCenterY(), 0))
    ShadowLooper.idleMainLooper()
}
