/*
 * Base for goods landing pages, where subclasses only supply a layout. onCreate reads the ad from
 * the "data" extra, binds the back, buy and replay views, and then fills them from the goods info.
 * The back button can be hidden for a configured delay. The landing report is sent when it
 * reappears, or at once if there is no delay. onDestroy removes that delayed task from the shared
 * handler.
 */
package app.listener;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertGoodsInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import report.ExitRecorder;
import page.BaseActivity2;
import speech.util.ActivityStack;
import speech.util.DebouncedClickListener;
import speech.util.ImmersiveHelper;
import speech.util.RewardVerifier;
import speech.util.ShoppingLauncher;

import java.util.HashMap;

/**
 * 商品落地页 Activity 基类。
 * 子类只需实现 getLayoutId()，即可复用：
 *   - 购买按钮（goButton）点击上报并跳转购买
 *   - 重播按钮返回结果 658
 *   - 返回按钮按 pageCloseShowTime 秒延迟显示
 */
public abstract class LandingBaseActivity extends BaseActivity2 {

    /**
     * Read from the intent in onCreate. loadAdvertGoods skips all setup when it or its goods info
     * is null.
     */
    public SingleAdDetailResult adResult;

    public View backView;
    public TextView goButton, replayView;
    public Handler handler = new Handler();
    public Runnable hideBackRunnable;
    public String backgroundFile;

    public abstract int getLayoutId();

    public void bindViews() {
        backView = findViewById(R.id.xlx_voice_back);
        goButton = findViewById(R.id.xlx_voice_tv_go_tiktok);
        replayView = findViewById(R.id.xlx_voice_tv_replay);
        // Replay closes only this page, with result code 658 for the caller to check.
        replayView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("shopping_replay");
                setResult(658);
                finish();
            }
        });
    }

    public void loadAdvertGoods() {
        // Without goods info nothing more is bound: the buy button gets no text or listener, and
        // the back view gets no listener.
        if (adResult == null || adResult.advertGoods == null) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("type", "7");
        data.put("landing_type", 0);
        EventTracker.track("landing_page_view", data);

        AdvertGoodsInfo advertGoodsInfo = adResult.advertGoods;
        goButton.setText(advertGoodsInfo.getBuyButton());
        // The delay is in seconds: 5 posts showBackButton 5000 ms later, and the back view stays
        // gone until then.
        int pageCloseShowTime = adResult.advertGoods.getPageCloseShowTime();
        if (pageCloseShowTime > 0) {
            hideBackRunnable = () -> showBackButton();
            backView.setVisibility(View.GONE);
            handler.postDelayed(hideBackRunnable, pageCloseShowTime * 1000);
        } else {
            // With no delay, the back view keeps its layout visibility and the reward report is
            // sent immediately.
            reportLandingLog();
        }

        backView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("landing_back_click");
                // Back closes every activity on the stack, not just this one.
                ActivityStack.InstanceHolder.instance.finishAll();
            }
        });
        goButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("shopping_click");
                BaseAppInfo baseAppInfo = new BaseAppInfo();
                baseAppInfo.setAdId(adResult.adId);
                baseAppInfo.setLogId(adResult.logId);
                baseAppInfo.setTagId(adResult.tagId);
                baseAppInfo.setFromPage("3");
                ExitRecorder.record(baseAppInfo);
                // Exit info is recorded with source page "3". The purchase URL, its type, the
                // candidate packages and the not-installed tip are then passed to the launcher.
                ShoppingLauncher.launchPurchaseApp(LandingBaseActivity.this, adResult.logId, adResult.advertGoods.getBuyUrlType(), adResult.advertGoods.getBuyUrl(), adResult.advertGoods.getPackageNames(), adResult.advertGoods.getUnInstallTips());
            }
        });
        // Any failure of the click record is caught and dropped, so page setup still finishes.
        try {
            ExitRecorder.recordClick(adResult.logId, adResult.tagId);
        } catch (Throwable e) {
        }
    }

    private void showBackButton() {
        backView.setVisibility(View.VISIBLE);
        reportLandingLog();
    }

    public void reportLandingLog() {
        // Sent once per loadAdvertGoods run, either immediately or when the back button appears.
        RewardVerifier.verifyAndReward(adResult.tagId, adResult.openLogId, adResult.icpmOne);
    }

    /**
     * Back presses are swallowed. From here, only the back view and the replay button close the
     * page.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveHelper.applyImmersive(this);
        // The layout must be set before bindViews looks up its views.
        setContentView(getLayoutId());
        adResult = getIntent().getParcelableExtra("data");
        backgroundFile = getIntent().getStringExtra("EXTRA_BACKGROUND_FILE");
        bindViews();
        loadAdvertGoods();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending reveal so it cannot run against a destroyed page.
        if (hideBackRunnable != null) {
            handler.removeCallbacks(hideBackRunnable);
        }
    }
}
