/*
 * Shows a dialog-styled success screen after a live-stream ad. It reads the ad detail from the
 * launching intent and fills in the title and the reward line. It then waits for the confirm tap,
 * which is the only way out because back presses are ignored.
 */
package com.meltara.speech.voicereadsdk.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.RewardConverter;

import speech.util.ActivityStack;

/**
 * Success screen of the live-stream ad, a dialog-styled activity: names the reward earned;
 * confirming closes the SDK pages. Extra: data.
 */
public class LiveAdSuccessDialog extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_dialog_live_ad_success);
        // The reward text comes from this detail's log id, reward map and icpmOne value, so the
        // data extra has to be there.
        SingleAdDetailResult detail = getIntent().getParcelableExtra("data");
        ((TextView) findViewById(R.id.xlx_voice_tv_title)).setText("恭喜获得奖励");
        ((TextView) findViewById(R.id.xlx_voice_tv_reward)).setText(
                RewardConverter.getReward(detail.logId, detail.rewardMap, detail.icpmOne, 1).getRewardInfo());
        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(v -> {
            finish();
            // Finishing this screen first, then asking the shared activity stack to finish all its
            // pages, closes the whole flow in one tap.
            ActivityStack.InstanceHolder.instance.finishAll();
        });
    }

    /**
     * Left empty so the back key does nothing here.
     */
    @Override
    public void onBackPressed() {
    }
}
