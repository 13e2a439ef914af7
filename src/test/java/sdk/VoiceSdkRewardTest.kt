/*
 * Tests that RewardVerifier.verifyAndReward calls the host's onRewardVerify only after
 * ExitRecorder has recorded a landing for the tag, and only once per tag. The same verifyAndReward
 * call is made three times. Before the record it gives nothing, after the record it gives one
 * reward, and after that reward it gives nothing more.
 */
package sdk

import backend.BackendStandIn
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo
import com.meltara.speech.voicereadsdk.entrance.SimpleVoiceAdListener
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import report.ExitRecorder
import speech.util.PrefsHolder
import speech.util.RewardVerifier
import testing.waitUntil

/** The reading reward reaches the host only when the SDK server grants it, and only once per tag. */
@RunWith(RobolectricTestRunner::class)
class VoiceSdkRewardTest {
    private val backend = BackendStandIn()

    @Before fun setUp() {
        System.setProperty(SpeechVoiceManager.KEY_SERVER_URL, backend.start())
        PrefsHolder.prefs = null
    }

    @After fun tearDown() {
        System.clearProperty(SpeechVoiceManager.KEY_SERVER_URL)
        backend.stop()
    }

    @Test fun theServerCheckGatesTheReward() {
        val rewards = mutableListOf<Triple<String, Float, Int>>()
        loadAndShow(object : SimpleVoiceAdListener() {
            override fun onRewardVerify(tagId: String, iCPM: Float, stepNum: Int) { rewards += Triple(tagId, iCPM, stepNum) }
        }, "u-j22")
        // Removed so that the checks below start with no reward tag stored from the load.
        PrefsHolder.getPrefs().edit().remove("speech_reward_tag_id").commit()

        // No landing recorded for the tag yet: the server gives no reading reward.
        RewardVerifier.verifyAndReward("tag-r1", "open-r1", 12.5f)
        settle()
        assertEquals(emptyList<Triple<String, Float, Int>>(), rewards)

        // The record ties ad-1001, log-r1 and tag-r1 together; its tag id is the one
        // verifyAndReward is then given.
        ExitRecorder.record(BaseAppInfo().apply { setAdId("ad-1001"); setLogId("log-r1"); setTagId("tag-r1") })
        settle()
        RewardVerifier.verifyAndReward("tag-r1", "open-r1", 12.5f)
        waitUntil { rewards.isNotEmpty() }
        // The listener gets the open log id, not the tag, as its first value, with 12.5 and step
        // 1.
        assertEquals(listOf(Triple("open-r1", 12.5f, 1)), rewards)

        // The tag was rewarded: no second reward.
        RewardVerifier.verifyAndReward("tag-r1", "open-r1", 12.5f)
        settle()
        // Settling before the count check lets a second reward arrive if one were sent.
        assertEquals(1, rewards.size)
    }
}
