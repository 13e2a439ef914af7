/*
 * Sets up a voice ad page from intent extras, then runs the subclass init hooks in a fixed order.
 * The over page, page config and retry install data are requested from the server when they were
 * not passed in. Those requests finish later, so the hooks run before the fetched values are set.
 * The page step controller is created in onCreate and follows the activity's pause, resume and
 * destroy. Record audio permission results are logged, and a denial may lead to a rationale.
 */
package app.listener;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.AutoSizeCanceler;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import report.ExitRecorder;
import page.BaseActivity2;
import app.voice.step.PageStepController;
import net.ApiParams;
import speech.util.PermissionUtils;
import speech.util.RecordPermissionHelper;
import speech.util.RetryInstallHelper;
import api.ApiClient;
import net.OverPageCallback;
import request.OverPageApi;

/**
 * 语音广告页面基类：读取传入数据，缺少页面配置或重装信息时从接口获取，
 * 子类实现各初始化步骤。
 */
public abstract class BaseSpeechActivity extends BaseActivity2 implements PageStateHolder {

    /**
     * 广告信息
     */
    public SingleAdDetailResult adResult;

    /**
     * 结束页数据
     */
    public OverPageResult overPageResult;

    /**
     * 页面配置，未传入时从接口获取
     */
    public PageConfig pageConfig;

    /**
     * 重新安装信息，未传入时从接口获取
     */
    public RetryInstallResult retryInstallResult;

    /**
     * 页面控制器
     */
    public PageStepController tracker;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers must supply the "data" extra, because adResult is read below without a null
        // check.
        adResult = getIntent().getParcelableExtra("data");
        overPageResult = getIntent().getParcelableExtra("EXTRA_OVER_PAGE");
        pageConfig = getIntent().getParcelableExtra("EXTRA_PAGE_CONFIG");
        retryInstallResult = getIntent().getParcelableExtra("EXTRA_RETRY_INSTALL");
        // The landing choice reads the over page: fetched here when the first page got none.
        if (overPageResult == null) {
            // The callback only stores the result and refreshes no views, so code reading
            // overPageResult must handle it still being null until the request returns.
            new OverPageApi().fetch(adResult.logId, new OverPageCallback() {
                @Override
                public void onSuccess(Object result) {
                    overPageResult = (OverPageResult) result;
                }
            });
        }
        setContentView(getLayoutId());
        //未强制读片头时，直接回调广告展示
        if (!adResult.readFirstSloganForce) {
            AutoSizeCanceler.stop(this);
            if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdShow();
            }
        }
        // tracker has to exist before the config branch, since a passed-in config is written into
        // tracker.state right below.
        tracker = new PageStepController();

        if (pageConfig == null) {
            ApiClient.ApiHolder.INSTANCE.service
                    .getPageConfig(ApiParams.build(null))
                    .enqueue(new PageConfigCallback(this));
        } else {
            tracker.state.pageConfig = pageConfig;
        }
        // The hooks run in this order: ad info, listeners, views, page views, extra. A subclass
        // may rely on the earlier steps having finished.
        initAdInfo();
        initListeners();
        initViews();
        initPageViews();
        onLoadExtra();
        // Retry install data is handled after the views exist, because showRetryInstall looks up
        // the content view. Fetched data goes through RetryInstallCallback instead.
        if (retryInstallResult == null) {
            ApiClient.ApiHolder.INSTANCE.service
                    .getRetryInstall(ApiParams.build(null))
                    .enqueue(new RetryInstallCallback(this));
        } else {
            showRetryInstall(retryInstallResult);
        }
    }

    public abstract void initAdInfo();

    /**
     * 当前页面布局 id
     */
    public abstract int getLayoutId();

    public abstract void initListeners();

    public abstract void initViews();

    public abstract void initPageViews();

    /**
     * 可选的额外初始化，默认空实现
     */
    public void onLoadExtra() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against a tracker that was never created, as when onCreate stopped early.
        if (tracker != null) {
            tracker.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (tracker != null) {
            tracker.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tracker != null) {
            tracker.resume();
        }
    }

    public int getPageCount() {
        // Returns 0 when the extra is absent.
        return getIntent().getIntExtra("EXTRA_PAGE_COUNT", 0);
    }

    public void showRetryInstall(RetryInstallResult retryInstall) {
        // TextUtils.isEmpty covers both null and "", so either one shows nothing.
        if (TextUtils.isEmpty(retryInstall.getPackageName())) {
            return;
        }
        View contentView = findViewById(android.R.id.content);
        // When readFirst is 1, the prompt shows only on a one-page flow. Otherwise, prompt timing
        // 1 shows it when the page count is 1, and any other timing shows it when the count is
        // above 1. For example, with readFirst 0, timing 2 and page count 3 it is shown, and with
        // page count 1 it is not.
        if (adResult.readFirst == 1 ? getPageCount() == 1
                : ((retryInstall.getPromptTiming() == 1 && getPageCount() == 1) || (retryInstall.getPromptTiming() != 1 && getPageCount() > 1))) {
            RetryInstallHelper.showRetryInstall(this, retryInstall, contentView);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is handled as the audio request, and the permission state is recorded
        // whether or not it was granted.
        if (requestCode == 1) {
            ExitRecorder.recordAudioPermission(PermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO));
            if (!PermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO) && permissions.length > 0) {
                // The rationale is shown only when the system will no longer explain the request
                // itself.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    RecordPermissionHelper.showRationale(this);
                }
            }
        }
    }
}
