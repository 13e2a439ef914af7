/*
 * Handles the live room check response. A passing result notifies the SDK's ad listener of reward
 * verification. When the server also asks for a popup, it shows a reward dialog with the reward
 * text and a three-second countdown. A failing result does nothing.
 */
package app.listener;

import com.meltara.speech.dialog.LiveVideoRewardDialog;
import com.meltara.speech.landing.LiveRoomActivity;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.LiveCheckResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;

import app.dialog.RewardCountDownTimer;
import net.ApiCallback;

/**
 * 直播间检查结果回调：
 * - result = true → 回调监听上报验证结果
 * - showPopup = 1 → 弹出奖励弹窗并启动倒计时
 */
public class LiveCheckCallback2 extends ApiCallback {

    public final LiveRoomActivity livePage;

    public LiveCheckCallback2(LiveRoomActivity livePage) {
        this.livePage = livePage;
    }

    @Override
    public void onSuccess(Object result) {
        LiveCheckResult resp = (LiveCheckResult) result;
        // The listener call and the popup both require a passing result, and showPopup is ignored
        // otherwise.
        if (resp.isResult()) {
            if (SpeechVoiceManager.getVoiceManager().getVoiceAdListener() != null) {
                SpeechVoiceManager.getVoiceManager().getVoiceAdListener().onRewardVerify(livePage.adDetail.logId, livePage.adDetail.icpmOne, 1);
            }
            if (resp.getShowPopup() == 1) {
                LiveVideoRewardDialog dialog2 = new LiveVideoRewardDialog(livePage);
                AdReward reward = RewardConverter.getReward(livePage.adDetail.logId, livePage.adDetail.rewardMap, livePage.adDetail.icpmOne, 1);
                dialog2.rewardView.setText(reward.getRewardInfo());
                // Runs for 3000 ms in 1000 ms steps, and the timer is started only after the
                // dialog is shown.
                dialog2.countDownTimer = new RewardCountDownTimer(dialog2, 3000L, 1000L);
                dialog2.show();
                dialog2.countDownTimer.start();
            }
        }
    }
}
