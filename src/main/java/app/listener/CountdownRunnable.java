/*
 * One tick of a video countdown on the mall landing page. It converts the playback position to
 * seconds, shows the whole seconds left, and switches views at the reward and total thresholds.
 * When the total is reached it stops activity.countDown and reports completion to the activity.
 */
package app.listener;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallLandingActivity;

import java.math.BigDecimal;

/**
 * 视频进度轮询 Runnable：
 * 读取 videoView.getCurrentPosition()，计算剩余秒数并更新 countdownText。
 * - progress >= totalSeconds → 停止计时，进入完成态
 * - progress >= rewardSeconds → 显示 completeView + progressView
 */
public class CountdownRunnable implements Runnable {

    public final SpeechVoiceMallLandingActivity activity;
    public final BigDecimal totalSeconds;
    public final BigDecimal rewardSeconds;

    public CountdownRunnable(SpeechVoiceMallLandingActivity activity, BigDecimal totalSeconds, BigDecimal rewardSeconds) {
        this.activity = activity;
        this.totalSeconds = totalSeconds;
        this.rewardSeconds = rewardSeconds;
    }

    @Override
    public void run() {
        // Converts milliseconds to seconds at three decimals, so 12345 ms becomes 12.345.
        BigDecimal bigDecimal = new BigDecimal(activity.videoView.getCurrentPosition()).divide(new BigDecimal(1000), 3, BigDecimal.ROUND_HALF_UP);
        // intValue truncates toward zero: a total of 15 and a position of 12.345 give 2.655, shown
        // as "2S".
        int i = totalSeconds.subtract(bigDecimal).intValue();
        activity.countdownText.setText(i + "S");
        // The total is checked first, so at the end the complete state wins even though the reward
        // threshold is also passed.
        if (bigDecimal.compareTo(totalSeconds) >= 0) {
            activity.countDown.stop();
            activity.progressView.setVisibility(View.GONE);
            activity.countdownText.setVisibility(View.GONE);
            activity.completeView.setVisibility(View.VISIBLE);
            activity.onCountdownFinished();
        } else if (bigDecimal.compareTo(rewardSeconds) >= 0) {
            activity.completeView.setVisibility(View.VISIBLE);
            activity.progressView.setVisibility(View.VISIBLE);
        }
    }
}
