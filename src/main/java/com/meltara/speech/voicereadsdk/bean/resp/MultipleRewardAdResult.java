/*
 * Describes a multi-step reward ad and passes between Android components as a Parcelable by
 * round-tripping through Gson JSON: writeToParcel writes one string and CREATOR parses it back
 * into a new instance. The fields are private with getters only, so Gson's reflection is the only
 * way they get values, both from the response and from a parcel. Any field the JSON lacks stays
 * null, false or 0.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.InstallTips;
import java.util.HashMap;

/** A multi-step ("download, try, reward") ad. */
public class MultipleRewardAdResult implements Parcelable {
    private String adId;
    private String logId;
    private String tagId;
    private String adTitle;
    private String adContent;
    private String iconUrl;
    private String adUrl;
    private String downloadUrl;
    private String packageName;
    private boolean urlScheme;
    private boolean h5Download;
    private boolean screenshotTask;
    private boolean experience;
    private float icpmOne;
    private float icpmTwo;
    private InstallTips installTips;
    private String downloadTipsText;
    private String downloadTipsTextKeyWords;
    private String btnText;
    private String tipsThree;
    /**
     * Reward levels keyed by a float price, the same map shape that RewardConverter.getReward
     * takes together with an icpm to pick a level.
     */
    private HashMap<Float, AdReward> rewardMap;

    public String getAdId() {
        return adId;
    }

    public String getLogId() {
        return logId;
    }

    public String getTagId() {
        return tagId;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdContent() {
        return adContent;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isUrlScheme() {
        return urlScheme;
    }

    public boolean isH5Download() {
        return h5Download;
    }

    public boolean isScreenshotTask() {
        return screenshotTask;
    }

    public boolean isExperience() {
        return experience;
    }

    public float getIcpmOne() {
        return icpmOne;
    }

    public float getIcpmTwo() {
        return icpmTwo;
    }

    public InstallTips getInstallTips() {
        return installTips;
    }

    public String getDownloadTipsText() {
        return downloadTipsText;
    }

    public String getDownloadTipsTextKeyWords() {
        return downloadTipsTextKeyWords;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getTipsThree() {
        return tipsThree;
    }

    public HashMap<Float, AdReward> getRewardMap() {
        return rewardMap;
    }


    public static final Creator<MultipleRewardAdResult> CREATOR = new Creator<MultipleRewardAdResult>() {
        @Override
        public MultipleRewardAdResult createFromParcel(Parcel in) {
            // Reads back the single string written by writeToParcel, so a field added to the class
            // travels without any read/write order to keep in step.
            return new Gson().fromJson(in.readString(), MultipleRewardAdResult.class);
        }

        @Override
        public MultipleRewardAdResult[] newArray(int size) {
            return new MultipleRewardAdResult[size];
        }
    };

    @Override
    public int describeContents() {
        // Only a string is written and no file descriptors, so there are no flags to report.
        return 0;
    }

    /** The whole bean travels as its JSON form, the same form the server sent. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Gson is built on each write, so the method keeps no state between calls.
        dest.writeString(new Gson().toJson(this));
    }
}
