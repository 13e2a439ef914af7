/*
 * Carries a whole voice ad: identifiers, download data, prices and reward map, reading texts, and
 * optional sub-objects for question, video, voice, app, live, interactive and landing parts. All
 * fields are public and writable, and a sub-object is simply null when the ad has no such part, so
 * each reader has to check before use. The bean moves between components as a Parcelable in one
 * Gson JSON string, so its whole object graph, including types declared elsewhere such as
 * InteractConfig, is serialized by reflection.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.InstallTips;
import com.meltara.speech.voicereadsdk.bean.ReadingTips;
import java.util.List;
import java.util.HashMap;

/** One voice ad as the server describes it; pages pass it to each other in the "data" extra. */
public class SingleAdDetailResult implements Parcelable {
    public String adId;
    public String logId;
    public String tagId;
    public String openLogId;
    public String titleId;
    public String sloganId;
    public String pageId;
    public String adName;
    public String adNameSuffix;
    public String adContent;
    public String iconUrl;
    public String adUrl;
    public String downloadUrl;
    public String packageName;
    /**
     * Parcelling uses a default Gson, which keys this field as isUrlScheme, while
     * MultipleRewardAdResult uses urlScheme.
     */
    public boolean isUrlScheme;
    public boolean isNeedDownloadPause;
    public String downloadMethod;
    public String downloadTipsText;
    public float icpmOne;
    public float icpmTwo;
    public InstallTips installTips;
    public String downloadTipsTextKeyWords;
    public boolean screenshotTask;
    public boolean experience;
    /**
     * Float price keys, the shape RewardConverter.getReward expects; when this map is null or
     * empty, getReward returns null unless a level was already cached for that log id, price and
     * step.
     */
    public HashMap<Float, AdReward> rewardMap;
    public int readingNoReward;
    public int readFirst;
    public boolean readFirstSloganForce;
    public ReadingTips readingTips;
    public ReadingTips voicePlayTips;
    public Text text;
    public String audio;
    public int showClose;
    public int delaySecondClose;
    public String advertType;
    public int sloganType;
    public int showType;
    public int mode;
    public int livePageShowModel;
    public boolean introduceFullScreen;
    public int hasLinkTask;
    public List<String> packetImgList;
    public int playFirstShowClose;
    public int playFirstShowCloseTime;
    public AdvertGoodsInfo advertGoods;
    /** A question ad's answers (sloganType 2, 3) and the tip shown when one is tapped instead of read. */
    public List<AdvertQaAnswer> advertQaAnswers;
    public AdvertQaFailTip advertQaFailTip;
    public AdvertVoiceIntroduce advertVoiceIntroduce;
    public AdvertVideoIntroduce advertVideoIntroduce;
    public AdvertAppInfo advertAppInfo;
    public AdvertLive advertLive;
    public InteractConfig advertInteract;
    public int browseTime;
    public LandingBackShow landingBackShow;
    public DuplicatesExcludeQuestion duplicatesExcludeQuestion;
    public String tenpayReferer;

    /**
     * Plain public strings, any of which may be null when the server leaves it out.
     */
    public static class Text {
        public String success;
        public String reading;
        public String waiting;
        public String verify;
        public String noVoice;
        public String noShortVoice;
        public String failed;
        public String voiceRepeat;
    }

    public static class AdvertVideoIntroduce {
        private int showType;
        private String videoUrl;

        public int getShowType() {
            return showType;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

    }

    public static class AdvertLive {
        private String liveLink;
        private List<String> packageNames;
        private String unInstallTips;

        public String getLiveLink() {
            return liveLink;
        }

        public List<String> getPackageNames() {
            return packageNames;
        }

        public String getUnInstallTips() {
            return unInstallTips;
        }

    }

    /**
     * A missing object and a hidden one differ: the field is null when the whole object is absent,
     * while isShow defaults to false when only the flag is absent.
     */
    public static class LandingBackShow {
        public boolean isShow;
        public String downloadText;
        public String exitText;
    }

    public static final Creator<SingleAdDetailResult> CREATOR = new Creator<SingleAdDetailResult>() {
        @Override
        public SingleAdDetailResult createFromParcel(Parcel in) {
            // Restores the full ad, nested parts included, from the string writeToParcel produced;
            // a page that reads it gets a new instance and not the one the sender held.
            return new Gson().fromJson(in.readString(), SingleAdDetailResult.class);
        }

        @Override
        public SingleAdDetailResult[] newArray(int size) {
            return new SingleAdDetailResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /** The whole bean travels as its JSON form, the same form the server sent. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }
}
