/*
 * Chooses and starts the next activity for an ad, then finishes the current one. Before the second
 * page, start uses launchPage. launchPage sends the page that the readFirst rule marks as first to
 * a reading, question or open page, and sends other pages to the introduce page chosen by
 * getPageClass, passing the incremented page count and the static skip flag. From the second page
 * on, start walks a priority chain of landing pages based on page config, app info, link task,
 * advert type and mode. If anything in that chain throws, it falls back to the clock landing page.
 */
package app.voice.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.EventBusEntity;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import org.greenrobot.eventbus.EventBus;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockPopupWindowLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceDuplicatesExcludeQuestionLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle1Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle2Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle3Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceTiktokMallIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoicePictureFullActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceQuestionFullIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSloganIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceSoundFullActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceVideoFullActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceVideoHalfActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceQuestionActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity;

import app.listener.BaseSpeechActivity;
import app.listener.PageStateHolder;

import app.voice.step.BasePageStep;
import app.voice.step.PageStep;
import app.voice.step.PageStepController;
import app.voice.step.PageStepResult;

import app.web.WebUrlProvider;

import speech.util.PrefsHolder;

import java.util.Arrays;
import java.util.List;

/**
 * 根据广告数据路由到对应的页面，启动目标Activity并结束当前页面。
 */
public class PageRouter extends BasePageStep {

    /** 启动目标页面的静态方法，处理广告类型判断和首页替换逻辑 */
    public static void launchPage(Context context,
                                   SingleAdDetailResult detail,
                                   PageConfig config,
                                   RetryInstallResult retryInstall,
                                   OverPageResult overPageResult,
                                   int pageCount) {
        Class<? extends Activity> targetClass;

        // && binds tighter than ||. With readFirst 1, only page count 0 matches; with any other
        // readFirst, every count except 0 matches. For example, readFirst 0 with count 1 gives
        // true, and readFirst 1 with count 1 gives false.
        boolean isHomePage = detail.readFirst == 1 && pageCount == 0
                || detail.readFirst != 1 && pageCount != 0;

        // Only advert types 0, 1 and 3 go to the interactive pages. Any other type falls through
        // to getPageClass, even on the matching page.
        if (isHomePage && validAdvertTypes.contains(detail.advertType)) {
            switch (detail.sloganType) {
                // sloganType 0 and every unlisted value share the reading page; 2 and 3 lead to
                // the question page, and 4 leads to the open page.
                case 0:
                default:
                    targetClass = SpeechVoiceSloganReadActivity.class;
                    break;
                case 2:
                case 3:
                    targetClass = SpeechVoiceQuestionActivity.class;
                    break;
                case 4:
                    targetClass = SpeechVoiceOpenActivity.class;
                    break;
            }
        } else {
            targetClass = getPageClass(detail);
        }

        Intent intent = new Intent(context, targetClass);
        // The target receives the count plus one; for example, a launch from count 0 sends 1.
        intent.putExtra("EXTRA_PAGE_COUNT", pageCount + 1);
        intent.putExtra("data", detail);
        intent.putExtra("userClickSkip", userClickedSkip);
        intent.putExtra("EXTRA_PAGE_CONFIG", config);
        intent.putExtra("EXTRA_OVER_PAGE", overPageResult);
        intent.putExtra("EXTRA_RETRY_INSTALL", retryInstall);
        context.startActivity(intent);
        // The skip flag is cleared after it is copied into the intent, so it applies to this one
        // launch only.
        userClickedSkip = false;
    }

    /** 根据广告类型/模式/显示类型映射到对应的Activity类。 */
    public static Class<? extends Activity> getPageClass(SingleAdDetailResult detail) {
        // The checks run in a fixed priority: mode 11 wins over advert type, advert type wins over
        // showType, and sloganType is the last resort. livePageShowModel 2 and 3 pick their own
        // styles; any other value uses style 1.
        if (detail.mode == 11) {
            switch (detail.livePageShowModel) {
                case 2: return SpeechVoiceLiveVideoStyle2Activity.class;
                case 3: return SpeechVoiceLiveVideoStyle3Activity.class;
                default: return SpeechVoiceLiveVideoStyle1Activity.class;
            }
        }
        // TextUtils.equals accepts a null advertType, which simply matches none of these types.
        if (TextUtils.equals("2", detail.advertType)) {
            return SpeechVoiceTiktokMallIntroduceActivity.class;
        }
        if (TextUtils.equals("4", detail.advertType)) {
            return SpeechVoiceIntroduceWebViewActivity.class;
        }
        if (TextUtils.equals("5", detail.advertType)) {
            return SpeechVoiceLiveAdActivity.class;
        }
        if (TextUtils.equals("6", detail.advertType)) {
            return SpeechVoiceBrowseWebViewActivity.class;
        }
        // showType 2 reads advertVideoIntroduce, so that object must be present for these ads. Its
        // own show type 1 means full screen; any other value means half screen.
        if (detail.showType == 2) {
            return detail.advertVideoIntroduce.getShowType() == 1
                    ? SpeechVoiceVideoFullActivity.class
                    : SpeechVoiceVideoHalfActivity.class;
        }
        if (detail.showType == 3) {
            return SpeechVoicePictureFullActivity.class;
        }
        // With introduceFullScreen set, sloganType 2 and 3 use the full-screen question page and
        // every other value uses the full-screen sound page. Without it, all values use the slogan
        // introduce page.
        switch (detail.sloganType) {
            case 2:
            case 3:
                return detail.introduceFullScreen
                        ? SpeechVoiceQuestionFullIntroduceActivity.class
                        : SpeechVoiceSloganIntroduceActivity.class;
            default:
                return detail.introduceFullScreen
                        ? SpeechVoiceSoundFullActivity.class
                        : SpeechVoiceSloganIntroduceActivity.class;
        }
    }

    /** 广告类型白名单，命中首屏规则时按 sloganType 路由到朗读、题目或开屏页。 */
    public static final List<String> validAdvertTypes = Arrays.asList("0", "1", "3");

    /** 用户是否点击跳过，静态变量用于页面跳转间传递 */
    public static boolean userClickedSkip;

    public Activity activity;
    /**
     * The four-argument constructor sets this, but start overwrites it from the controller's state
     * before reading it.
     */
    public boolean showWebUi = false;

    public SingleAdDetailResult adDetail;
    public PageStateHolder pageState;

    public PageRouter(Activity activity, PageStateHolder pageState, SingleAdDetailResult adDetail) {
        this.activity = activity;
        this.adDetail = adDetail;
        this.pageState = pageState;
    }

    public PageRouter(Activity activity, PageStateHolder pageState, SingleAdDetailResult adDetail, boolean showWebUi) {
        this.showWebUi = showWebUi;
        this.activity = activity;
        this.adDetail = adDetail;
        this.pageState = pageState;
    }

    @Override
    public void start(PageStep.PageStepCallback callback) {
        // The callback must be a PageStepController. Its state carries the skip and web UI
        // choices, which replace this instance's value and the static skip flag that launchPage
        // later consumes.
        PageStepResult stepResult = ((PageStepController) callback).state;
        userClickedSkip = stepResult.userClickedSkip;
        showWebUi = stepResult.showWebUi;

        // pageState must be a BaseSpeechActivity. Counts of 2 and above run the landing chain
        // below; counts 0 and 1 go through launchPage.
        if (((BaseSpeechActivity)pageState).getPageCount() >= 2) {
            OverPageResult overPageResult = ((BaseSpeechActivity) pageState).overPageResult;
            try {
                boolean hasAdvertAppInfo = adDetail.advertAppInfo.hasAdvertAppInfo;
                String adAppInfoShowType = adDetail.advertAppInfo.adAppInfoShowType;

                // Mode 1 picks the clock landing page only after the web-landing, app-info,
                // link-task and advert type 3 checks have all failed.
                boolean clockMode = adDetail.mode == 1;
                // The web landing config takes priority over every other branch; a null pageConfig
                // simply skips it.
                boolean waitforClock = ((BaseSpeechActivity) pageState).pageConfig != null
                        && ((BaseSpeechActivity) pageState).pageConfig.useWebLanding == 1;
                if (waitforClock) {
                    // A null overPageResult makes getRawData throw here and in the other web
                    // branches, which sends control to the clock landing fallback in the catch
                    // block.
                    SpeechWebLocationActivity.start(activity, WebUrlProvider.getUrl(), adDetail, overPageResult.getRawData(), true);
                } else if (hasAdvertAppInfo && TextUtils.equals(adAppInfoShowType, "sdk")) {
                    // The app-info page starts without finishing this activity, because this
                    // branch returns before the shared finish call.
                    SpeechVoiceAppInfoActivity.start(activity, adDetail, false);
                    return;
                } else if (adDetail.hasLinkTask == 1) {
                    if (showWebUi) {
                        // When showWebUi is set, the code posts a show-web-UI event instead of
                        // navigating, and the early return leaves this activity open.
                        EventBus.getDefault().post(EventBusEntity.createShowWebUi());
                        return;
                    }
                    SpeechWebLocationActivity.start(activity, WebUrlProvider.getUrl(), adDetail, overPageResult.getRawData(), true);
                } else if (TextUtils.equals(adDetail.advertType, "3")) {
                    // A stored preference, read as false when absent, selects the
                    // duplicate-exclusion question page over the reward pages.
                    if (PrefsHolder.getPrefs().getBoolean("duplicates_exclude_question", false)) {
                        Intent intent = new Intent(activity, SpeechVoiceDuplicatesExcludeQuestionLandingActivity.class);
                        intent.putExtra("data", adDetail);
                        activity.startActivity(intent);
                    } else {
                        // readingNoReward 1 picks the single-reward page. Any other value picks
                        // the multi-reward page, which is the only one that also receives the
                        // over-page data.
                        if (adDetail.readingNoReward == 1) {
                            Intent intent = new Intent(activity, SpeechVoiceMultipleRewardSingleActivity.class);
                            intent.putExtra("data", adDetail);
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, SpeechVoiceMultipleRewardLandingActivity.class);
                            intent.putExtra("data", adDetail);
                            intent.putExtra("OVER_PAGE_DATA", overPageResult);
                            activity.startActivity(intent);
                        }
                    }
                } else if (clockMode) {
                    Intent intent = new Intent(activity, SpeechVoiceClockLandingActivity.class);
                    intent.putExtra("ad_detail", adDetail);
                    intent.putExtra("data", overPageResult);
                    activity.startActivity(intent);
                } else if (adDetail.mode == 7) {
                    // The poster is the first packet image, or an empty string when the list is
                    // empty.
                    String imgUrl = "";
                    if (adDetail.packetImgList.size() > 0) {
                        imgUrl = adDetail.packetImgList.get(0);
                    }
                    // This branch finishes the activity before starting the popup, then returns,
                    // so the shared finish below is not called a second time.
                    activity.finish();
                    Intent intent = new Intent(activity, SpeechVoiceClockPopupWindowLandingActivity.class);
                    intent.putExtra("data", overPageResult);
                    intent.putExtra("single_detail", adDetail);
                    intent.putExtra("poster_bg", imgUrl);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    return;
                } else if (adDetail.mode == 6) {
                    // Only this branch checks overPageResult for null. pageShowModel 2 picks the
                    // white popup; any other value, or a null result, picks the fuzzy popup.
                    if (overPageResult != null && overPageResult.getPageShowModel() == 2) {
                        Intent intent = new Intent(activity, SpeechVoicePopupWhiteLandingActivity.class);
                        intent.putExtra("data", adDetail);
                        intent.putExtra("over_page_data", overPageResult);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.xlx_voice_slide_in_right, R.anim.xlx_voice_slide_out_left);
                    } else {
                        Intent intent = new Intent(activity, SpeechVoicePopupFuzzyLandingActivity.class);
                        intent.putExtra("data", adDetail);
                        intent.putExtra("over_page_data", overPageResult);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.xlx_voice_slide_in_right, R.anim.xlx_voice_slide_out_left);
                    }
                } else {
                    // Every remaining mode follows the same web-UI rule as the link-task branch.
                    if (showWebUi) {
                        EventBus.getDefault().post(EventBusEntity.createShowWebUi());
                        return;
                    }
                    SpeechWebLocationActivity.start(activity, WebUrlProvider.getUrl(), adDetail, overPageResult.getRawData(), true);
                }
                // Reached by every branch that did not return: web landing, link task without web
                // UI, type 3, clock, mode 6 and the default web page.
                activity.finish();
            } catch (Throwable e) {
                // Any Throwable from the chain above, such as one from a null advertAppInfo, falls
                // back to the clock landing page and finishes this activity.
                Intent intent = new Intent(activity, SpeechVoiceClockLandingActivity.class);
                intent.putExtra("ad_detail", adDetail);
                intent.putExtra("data", overPageResult);
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            // Earlier pages pass the activity's config, retry-install result and over-page data to
            // launchPage, which also reads the static skip flag set above.
            launchPage(activity,
                    adDetail,
                    ((BaseSpeechActivity) pageState).pageConfig,
                    ((BaseSpeechActivity) pageState).retryInstallResult,
                    ((BaseSpeechActivity) pageState).overPageResult,
                    ((BaseSpeechActivity) pageState).getPageCount());
            // Android requires the fade override to follow startActivity; it replaces the default
            // transition for the launch just made.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            activity.finish();
        }
    }

}
