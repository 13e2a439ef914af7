/*
 * Keeps the retry install result on the page in retryInstallResult, then passes the same object to
 * showRetryInstall, so the field is already set when that method runs.
 */
package app.listener;

import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;

import net.ApiCallback;

public class RetryInstallCallback extends ApiCallback {
    public final BaseSpeechActivity page;

    public RetryInstallCallback(BaseSpeechActivity page) {
        this.page = page;
    }

    @Override
    public void onSuccess(Object result) {
        RetryInstallResult data = (RetryInstallResult) result;
        page.retryInstallResult = data;
        page.showRetryInstall(data);
    }
}
