/*
 * Read-only description of an app-experience task page, with nested beans for the guide steps, the
 * experience guide and the H5 download settings. It is Parcelable so it can pass between Android
 * components. writeToParcel writes the whole object as one Gson JSON string, and CREATOR reads
 * that string back with Gson. Reading must mirror writing, since the parcel holds that one string
 * and nothing else.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.meltara.speech.voicereadsdk.bean.ScreenshotConfig;
import com.meltara.speech.voicereadsdk.bean.ScreenshotFail;
import java.util.List;

/** The "try the app" task page: steps, guide texts, timings and download options. */
public class ExperienceAdvertPageInfo implements Parcelable {
    private String adName;
    private String adIntroduce;
    /**
     * Nested app-info block: whether the ad has one, how it is shown, the button text and the
     * permissions.
     */
    private AdvertAppInfo advertAppInfo;
    private List<String> advertTags;
    private List<String> appPermissionList;
    /**
     * Integer timings and switches are plain ints. Gson leaves a primitive field at its default
     * when the JSON omits it, so a missing value reads as zero.
     */
    private int autoBeginExperienceWaitTime;
    private int beginExperienceMode;
    private int btnTipsShow;
    private int canDownloadPause;
    private int checkAppDirectoryExist;
    private int delaySeconds;
    private int disableExperienceGuideDialog;
    private int downloadCompleteWaitSecond;
    /**
     * This object, experienceGuide and the screenshot beans are null when the JSON leaves them
     * out, so readers must check them before use.
     */
    private DownloadH5Config downloadH5Config;
    private int downloadTips;
    private String downloadingClickTip;
    private ExperienceGuide experienceGuide;
    private String giveUpQuitTip;
    /**
     * Ordered steps. Each GuideListDTO has a title, content, tip and step name.
     */
    private List<GuideListDTO> guideList;
    private String guideTip;
    private int pageMode;
    private String prepareExperienceTips;
    private int quitToExperienceWaitSecond;
    private String sponsorLogo;
    /**
     * surplusNeedSeconds and taskNeedSeconds are two separate counts, and this class never derives
     * one from the other.
     */
    private int surplusNeedSeconds;
    private int taskNeedSeconds;
    private int checkPic;
    private ScreenshotConfig screenshotConfig;
    private ScreenshotFail screenshotFail;

    public String getAdName() {
        return adName;
    }

    public String getAdIntroduce() {
        return adIntroduce;
    }

    public AdvertAppInfo getAdvertAppInfo() {
        return advertAppInfo;
    }

    public List<String> getAdvertTags() {
        return advertTags;
    }

    public List<String> getAppPermissionList() {
        return appPermissionList;
    }

    public int getAutoBeginExperienceWaitTime() {
        return autoBeginExperienceWaitTime;
    }

    public int getBeginExperienceMode() {
        return beginExperienceMode;
    }

    public int getBtnTipsShow() {
        return btnTipsShow;
    }

    public int getCanDownloadPause() {
        return canDownloadPause;
    }

    public int getCheckAppDirectoryExist() {
        return checkAppDirectoryExist;
    }

    public int getDelaySeconds() {
        return delaySeconds;
    }

    public int getDisableExperienceGuideDialog() {
        return disableExperienceGuideDialog;
    }

    public int getDownloadCompleteWaitSecond() {
        return downloadCompleteWaitSecond;
    }

    public DownloadH5Config getDownloadH5Config() {
        return downloadH5Config;
    }

    public int getDownloadTips() {
        return downloadTips;
    }

    public String getDownloadingClickTip() {
        return downloadingClickTip;
    }

    public ExperienceGuide getExperienceGuide() {
        return experienceGuide;
    }

    public String getGiveUpQuitTip() {
        return giveUpQuitTip;
    }

    public List<GuideListDTO> getGuideList() {
        return guideList;
    }

    public String getGuideTip() {
        return guideTip;
    }

    public int getPageMode() {
        return pageMode;
    }

    public String getPrepareExperienceTips() {
        return prepareExperienceTips;
    }

    public int getQuitToExperienceWaitSecond() {
        return quitToExperienceWaitSecond;
    }

    public String getSponsorLogo() {
        return sponsorLogo;
    }

    public int getSurplusNeedSeconds() {
        return surplusNeedSeconds;
    }

    public int getTaskNeedSeconds() {
        return taskNeedSeconds;
    }

    public int getCheckPic() {
        return checkPic;
    }

    public ScreenshotConfig getScreenshotConfig() {
        return screenshotConfig;
    }

    public ScreenshotFail getScreenshotFail() {
        return screenshotFail;
    }


    /**
     * One step of the guide list. Its fields are plain strings, and any left out of the JSON stays
     * null.
     */
    public static class GuideListDTO {
        private String title;
        private String content;
        private String guideTip;
        private String stepName;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getGuideTip() {
            return guideTip;
        }

        public String getStepName() {
            return stepName;
        }

    }

    /**
     * Experience-guide texts and settings: two requirement lines, button labels, click tips, and
     * integer type, duration, click-type and animation-seconds values.
     */
    public static class ExperienceGuide {
        private String taskRequirement1;
        private String taskRequirement2;
        private String subButton;
        private String guideTip;
        private String button;
        private String continueButton;
        private int showGuideType;
        private int showGuideDuration;
        private int subButtonClickType;
        private String subButtonClickTips;
        private int failureAnimationModifySeconds;

        public String getTaskRequirement1() {
            return taskRequirement1;
        }

        public String getTaskRequirement2() {
            return taskRequirement2;
        }

        public String getSubButton() {
            return subButton;
        }

        public String getGuideTip() {
            return guideTip;
        }

        public String getButton() {
            return button;
        }

        public String getContinueButton() {
            return continueButton;
        }

        public int getShowGuideType() {
            return showGuideType;
        }

        public int getShowGuideDuration() {
            return showGuideDuration;
        }

        public int getSubButtonClickType() {
            return subButtonClickType;
        }

        public String getSubButtonClickTips() {
            return subButtonClickTips;
        }

        public int getFailureAnimationModifySeconds() {
            return failureAnimationModifySeconds;
        }

    }

    /**
     * Settings for the H5 download path: a wait in seconds, a tip and two button labels.
     */
    public static class DownloadH5Config {
        private int waitSecond;
        private String tips;
        private String btn;
        private String btnOpen;

        public int getWaitSecond() {
            return waitSecond;
        }

        public String getTips() {
            return tips;
        }

        public String getBtn() {
            return btn;
        }

        public String getBtnOpen() {
            return btnOpen;
        }

    }

    /**
     * Reads the single string written by writeToParcel and parses it with a new Gson. The nested
     * static classes are filled by the same parse, since they are not Parcelable themselves.
     */
    public static final Creator<ExperienceAdvertPageInfo> CREATOR = new Creator<ExperienceAdvertPageInfo>() {
        @Override
        public ExperienceAdvertPageInfo createFromParcel(Parcel in) {
            // If the parcel yields a null string, Gson returns null, so this can hand back null
            // instead of an object.
            return new Gson().fromJson(in.readString(), ExperienceAdvertPageInfo.class);
        }

        @Override
        public ExperienceAdvertPageInfo[] newArray(int size) {
            // Used by Parcel to size arrays of this type; every entry starts as null.
            return new ExperienceAdvertPageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // The content holds no file descriptors, so no special flags are reported.
        return 0;
    }

    /** The whole bean travels as its JSON form, the same form the server sent. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses a new Gson on each call and serializes every non-static, non-transient field,
        // nested beans included. A field added to the class therefore travels without extra parcel
        // code, and CREATOR, being static, is not written.
        dest.writeString(new Gson().toJson(this));
    }
}
