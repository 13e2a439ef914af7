/*
 * Animation listener for the web location page. It reveals the content view as the animation
 * starts. When the animation ends, it posts a close voice event on the default EventBus, turns
 * voice back on, reloads the page and calls the page's resetTime script. Repeats are ignored.
 */
package app.listener;

import android.view.View;
import android.view.animation.Animation;

import com.meltara.speech.voicereadsdk.bean.EventBusEntity;
import org.greenrobot.eventbus.EventBus;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;

/**
 * WebLocation 页面动画监听：
 * 动画开始时显示内容视图；结束后发送关闭语音事件，恢复语音，重载页面，调用 resetTime。
 */
public class WebLocationAnimListener implements Animation.AnimationListener {

    public final SpeechWebLocationActivity activity;

    public WebLocationAnimListener(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override public void onAnimationStart(Animation animation) {
        activity.contentView.setVisibility(View.VISIBLE);
    }

    @Override public void onAnimationRepeat(Animation animation) { }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The close voice event is posted before voice is enabled again and before the page
        // reloads.
        EventBus.getDefault().post(EventBusEntity.createCloseVoice());
        SpeechWebLocationActivity.setVoiceEnabled(activity, true);
        activity.reloadPage();
        activity.callJs("resetTime", null);
    }
}
