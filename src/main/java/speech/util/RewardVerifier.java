package speech.util;

import android.content.SharedPreferences;

import com.meltara.speech.voicereadsdk.bean.resp.LandingSuccess;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import report.ExitRecorder;
import net.ApiCallback;

/**
 * Grants the reading reward once per tag: the last rewarded tag id is kept in shared preferences,
 * a matching tag returns at once, and otherwise the server decides through checkRewardTag.
 */
public class RewardVerifier {

    public static void verifyAndReward(String tagId, String transId, float rewardPrice) {
        // A tag that was already rewarded is not checked again
        String tagIdKey = PrefsHolder.getPrefs().getString("speech_reward_tag_id", "");
        if (tagIdKey.equals(tagId)) return;
        ExitRecorder.checkRewardTag(tagId, new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                LandingSuccess landingSuccess = (LandingSuccess) obj;
                // Only a giveReadingReward of 1 rewards, and only with an ad listener set; without
                // a listener nothing is stored, so a later call checks the same tag again.
                if (landingSuccess.getGiveReadingReward() == 1) {
                    if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                        SharedPreferences.Editor editor = PrefsHolder.getPrefs().edit();
                        // Saved before the listener is told; apply writes to disk asynchronously.
                        editor.putString("speech_reward_tag_id", tagId);
                        editor.apply();
                        SpeechVoiceSdk.getAdManger().getVoiceAdListener().onRewardVerify(transId, rewardPrice, 1);
                    }
                }
            }
        });
    }
}
