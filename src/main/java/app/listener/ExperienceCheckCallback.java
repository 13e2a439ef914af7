/*
 * Handles the experience check response for a reward page. On success it stores the remaining
 * seconds, then shows the reward dialog if the check passed or hands the result back otherwise. On
 * error it shows a toast and reports a null result. Both paths cancel the reward notification.
 */
package app.listener;

import com.meltara.speech.landing.BaseRewardActivity;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;

import net.ApiCallback;
import net.ApiError;
import speech.util.ToastUtils;

/**
 * 体验页提交 check 结果回调。
 */
public class ExperienceCheckCallback extends ApiCallback {
    public final BaseRewardActivity page;

    public ExperienceCheckCallback(BaseRewardActivity page) {
        this.page = page;
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        ToastUtils.showToastIfEnabled(error.message, false);
        page.cancelRewardNotification();
        // onCheckResult receives null here, so it must handle a missing result as well as a failed
        // one.
        page.onCheckResult(null);
    }

    @Override
    public void onSuccess(Object result) {
        ExperienceCheckResult t = (ExperienceCheckResult) result;
        // surplusSeconds is set before the branch, so it holds the server value whether or not the
        // check passed.
        page.surplusSeconds = t.getNeedSecond();
        page.cancelRewardNotification();
        if (t.isResult()) {
            page.showRewardDialog(t.getTipsSecond());
        } else {
            page.onCheckResult(t);
        }
    }
}
