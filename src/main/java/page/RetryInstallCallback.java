/*
 * Shows the retry-install prompt on the mall activity's root layout when the server returns a
 * non-empty package name; a null or empty name does nothing. The page must be a
 * SpeechVoiceMallActivity, or the cast throws.
 */
package page;

import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMallActivity;

import net.ApiCallback;
import speech.util.RetryInstallHelper;

public class RetryInstallCallback extends ApiCallback<RetryInstallResult> {

    public final AdPageActivity page;

    public RetryInstallCallback(AdPageActivity page) {
        this.page = page;
    }

    @Override
    public void onSuccess(RetryInstallResult response) {
        if (!TextUtils.isEmpty(response.getPackageName())) {
            SpeechVoiceMallActivity mall = (SpeechVoiceMallActivity) page;
            RetryInstallHelper.showRetryInstall(mall, response, mall.rootLayout);
        }
    }
}
