/*
 * Sets the tip TextView from a tag: progress tags show white text from the ad's text bundle, while
 * error tags turn it yellow, shake it sideways with a view property animation and pick the
 * matching error message. Tag must not be null, since switching on a null String throws
 * NullPointerException.
 */
package speech.util;

import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

public class TipTextUtils {
    /**
     * Built once when the class loads: a 10-pixel horizontal move, two cycles per 1000 ms run,
     * repeated once.
     */
    public static Animation shakeAnimation;
    static {
        shakeAnimation = new TranslateAnimation(0, 10, 0, 0);
        shakeAnimation.setInterpolator(new CycleInterpolator(2));
        shakeAnimation.setRepeatCount(1);
        shakeAnimation.setDuration(1000);
    }

    public static void setTipText(TextView tvTip
            , SingleAdDetailResult singleAdDetailResult, String tag) {
        String msg = null;
        switch (tag) {
            case "tip_success":
                tvTip.setTextColor(Color.parseColor("#ffffff"));
                msg = singleAdDetailResult.text.success;
                break;
            case "tip_reading":
                // Reading and verify stop any running shake and reset translationX to 0, so an
                // earlier error tip cannot leave the text offset; success and waiting do not.
                tvTip.clearAnimation();
                tvTip.animate().cancel();
                tvTip.setTranslationX(0);
                tvTip.setTextColor(Color.parseColor("#ffffff"));
                msg = singleAdDetailResult.text.reading;
                break;
            case "tip_waiting":
                tvTip.setTextColor(Color.parseColor("#FFFFFF"));
                msg = singleAdDetailResult.text.waiting;
                break;
            case "tip_verify":
                tvTip.clearAnimation();
                tvTip.animate().cancel();
                tvTip.setTranslationX(0);
                tvTip.setTextColor(Color.parseColor("#ffffff"));
                msg = singleAdDetailResult.text.verify;
                break;
            default:
                // 其他标签按错误提示处理：高亮并抖动，未知标签不改文字
                tvTip.setTextColor(Color.parseColor("#FFE556"));
                // animate() returns the same ViewPropertyAnimator on each call, so these lines
                // configure one animation to translationX 10 with two cycles over 1000 ms.
                tvTip.animate().translationX(10);
                tvTip.animate().setInterpolator(new CycleInterpolator(2));
                tvTip.animate().setDuration(1000);
                tvTip.animate().start();
                switch (tag) {
                    case "tip_no_voice":
                        msg = singleAdDetailResult.text.noVoice;
                        break;
                    case "tip_no_short_voice":
                        msg = singleAdDetailResult.text.noShortVoice;
                        break;
                    case "tip_failed":
                        msg = singleAdDetailResult.text.failed;
                        break;
                    case "tip_no_net":
                        // The no-network message is fixed in code rather than taken from the ad's
                        // text.
                        msg = "未检测到网络，请检查并重新连接网络";
                        break;
                    case "tip_voice_repeat":
                        msg = singleAdDetailResult.text.voiceRepeat;
                        break;
                    default:
                        return;
                }
                break;
        }
        // Every known tag reaches here; msg may still be null when the bundle lacks that field.
        tvTip.setText(msg);
    }
}
