/*
 * Runs the screenshot task for one ad. It wraps the single or multiple-reward extra as IAdData,
 * shows the requirement and example picture, and lets the user open the advertised app, pick a
 * picture and upload it. Lifecycle callbacks track the trip to the app: once experienceShown is
 * set, the next onStop marks the page as left and the following onResume sets experienceDone. A
 * picked picture returns through onActivityResult with request code 1, and a granted permission
 * with code 2 opens the gallery picker. openUpload sends the URI with the ad's tag id and finishes
 * the page on a pass.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.meltara.speech.dialog.ScreenshotSubmitDialog;
import com.meltara.speech.download.AdDownloadTask;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.bean.MultipleRewardAdDataProxy;
import com.meltara.speech.voicereadsdk.bean.ScreenshotConfig;
import com.meltara.speech.voicereadsdk.bean.ScreenshotVerify;
import com.meltara.speech.voicereadsdk.bean.SingleAdDataProxy;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import api.ApiClient;
import app.dialog.ScreenshotFailDialog;
import app.listener.ScreenshotClickListener;
import app.listener.ScreenshotExperienceClick;
import app.listener.ScreenshotGoSelectClick;
import app.listener.ScreenshotGoUploadClick;
import app.listener.UploadBackClickListener;
import app.listener.UploadPictureResetClickListener;
import net.ApiCallback;
import net.ApiError;
import page.BaseActivity2;
import speech.util.ImagePicker;
import speech.util.ToastUtils;

/**
 * Screenshot task: register in the advertised app, come back, pick the screenshot from the
 * gallery and upload it for the server to verify. Extras: data or EXTRA_MULTIPLE_REWARD,
 * EXTRA_EXPERIENCE_ADVERT_PAGE, extra_is_launch_app (open the app at once).
 */
public class SpeechVoiceUploadPictureActivity extends BaseActivity2 {
    /**
     * Either a SingleAdDataProxy over the data extra or a MultipleRewardAdDataProxy over
     * EXTRA_MULTIPLE_REWARD; the page reads the ad only through this interface.
     */
    public IAdData adInfo;
    public ExperienceAdvertPageInfo advertPageInfo;
    /**
     * The same object as advertPageInfo, assigned in onCreate.
     */
    public ExperienceAdvertPageInfo uploadConfig;
    public ExperienceController experienceController;
    /**
     * With experienceLeft and experienceDone this forms a sequence: shown when the app is opened,
     * left at the next onStop, done at the resume after that; experienceLeft and experienceDone
     * are never cleared in this class.
     */
    public boolean experienceShown;
    public boolean experienceDone;
    private boolean experienceLeft;
    /**
     * A copy of pictureUri made by updatePictureViews; hasSelectedPicture checks this copy.
     */
    public Uri selectedPicture;
    public Uri pictureUri;
    public String pictureUrl;
    public ImageView pictureView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_upload_picture);
        SingleAdDetailResult single = getIntent().getParcelableExtra("data");
        // The data extra wins; without it the multiple-reward extra is wrapped, so one of the two
        // must be present for the getAdId calls below.
        adInfo = single != null ? new SingleAdDataProxy(single)
                : new MultipleRewardAdDataProxy(getIntent().getParcelableExtra("EXTRA_MULTIPLE_REWARD"));
        advertPageInfo = getIntent().getParcelableExtra("EXTRA_EXPERIENCE_ADVERT_PAGE");
        uploadConfig = advertPageInfo;
        // isRegistered is true when the task reports the advertised app as installed.
        experienceController = new ExperienceController(AdDownloadTask.getInstance(this, adInfo.getAdId(), adInfo.getLogId(), adInfo.getPackageName()));
        // The task page's info may not have come yet, and an experience page may have no screenshot config.
        ScreenshotConfig config = advertPageInfo == null ? null : advertPageInfo.getScreenshotConfig();
        ImageView example = findViewById(R.id.xlx_voice_iv_example);
        if (config != null) {
            ((TextView) findViewById(R.id.xlx_voice_tv_requirement)).setText(config.getRequirement());
            Glide.with(this).load(config.getExamplePic()).into(example);
        }
        example.setOnClickListener(new ScreenshotClickListener(this));
        pictureView = findViewById(R.id.xlx_voice_iv_picture);
        findViewById(R.id.xlx_voice_iv_back).setOnClickListener(new UploadBackClickListener(this));
        findViewById(R.id.xlx_voice_tv_go_experience).setOnClickListener(new ScreenshotExperienceClick(this));
        findViewById(R.id.xlx_voice_tv_select).setOnClickListener(new ScreenshotGoSelectClick(this));
        findViewById(R.id.xlx_voice_tv_upload).setOnClickListener(new ScreenshotGoUploadClick(this));
        findViewById(R.id.xlx_voice_tv_reset).setOnClickListener(new UploadPictureResetClickListener(this));
        updatePictureViews();
        // The app opens at once only when the extra asks for it and the app is installed;
        // experienceShown is set first so the onStop caused by leaving counts.
        if (getIntent().getBooleanExtra("extra_is_launch_app", false) && experienceController.isRegistered()) {
            setExperienceShown(this, true);
            experienceController.openExperience(adInfo.isUrlScheme(), adInfo.getAdUrl());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the advertised app: the screenshot can be taken now.
        if (experienceShown && experienceLeft) {
            experienceDone = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops before the app was opened are ignored, so leaving for the gallery beforehand does
        // not lead to experienceDone.
        if (experienceShown) {
            experienceLeft = true;
        }
    }

    public static boolean hasSelectedPicture(SpeechVoiceUploadPictureActivity activity) {
        return activity.selectedPicture != null;
    }

    public static void setExperienceShown(SpeechVoiceUploadPictureActivity activity, boolean shown) {
        activity.experienceShown = shown;
    }

    /**
     * Shows the picture and the reset button only when pictureUri is set; from onCreate, with no
     * picture yet, it hides both.
     */
    public void updatePictureViews() {
        selectedPicture = pictureUri;
        boolean has = pictureUri != null;
        pictureView.setVisibility(has ? View.VISIBLE : View.GONE);
        findViewById(R.id.xlx_voice_tv_reset).setVisibility(has ? View.VISIBLE : View.GONE);
        if (has) {
            Glide.with(this).load(pictureUri).into(pictureView);
        }
    }

    /**
     * Sends the picture for verification: a pass closes the page, a miss explains why. No reward check follows: the
     * landing's experience check, its only reward path, is never armed for a screenshot task.
     */
    public void openUpload(Uri picture) {
        // The wait dialog is dismissed on both the success and the error path.
        ScreenshotSubmitDialog waitDialog = new ScreenshotSubmitDialog(this);
        waitDialog.show();
        ApiClient.ApiHolder.INSTANCE.uploadScreenshot(this, adInfo.getTagId(), picture).enqueue(new ApiCallback<ScreenshotVerify>() {
            @Override
            public void onSuccess(ScreenshotVerify verify) {
                waitDialog.dismiss();
                pictureUrl = picture.toString();
                // An errorType of 0 is the pass; any other value shows ScreenshotFailDialog with
                // the page's fail texts (null without page info) and the verify result attached.
                if (verify.getErrorType() == 0) {
                    finish();
                } else {
                    ScreenshotFailDialog failDialog = new ScreenshotFailDialog(SpeechVoiceUploadPictureActivity.this,
                            advertPageInfo == null ? null : advertPageInfo.getScreenshotFail());
                    failDialog.verifyResult = verify;
                    failDialog.show();
                }
            }

            @Override
            public void onError(ApiError error) {
                // The base callback's error handling runs first, then the dialog closes and the
                // server's message is shown as a toast.
                super.onError(error);
                waitDialog.dismiss();
                ToastUtils.showToast(error.message);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK and a non-null data URI is taken; pictureUrl is
        // cleared because it is set only after the uploaded picture's verification returns.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            pictureUri = data.getData();
            pictureUrl = null;
            updatePictureViews();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grant array, as from a cancelled request, or a denial leaves the page as it is.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ImagePicker.pickImageFromGallery(this);
        }
    }

    /** Opens the advertised app for the registration the screenshot must show. */
    public static class ExperienceController {
        private final AdDownloadTask task;

        public ExperienceController(AdDownloadTask task) {
            this.task = task;
        }

        /**
         * Despite the name, this asks the download task whether the app is installed.
         */
        public boolean isRegistered() {
            return task.isInstalled();
        }

        public void openExperience(boolean isUrlScheme, String adUrl) {
            task.openApp(isUrlScheme, adUrl);
        }
    }
}
