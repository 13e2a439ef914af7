/*
 * A getter-only bean naming an ad, its log id, the app package and sponsor texts, with two int
 * codes for timing and display style that callers interpret. It is parcelled like the other
 * response beans, as one default-Gson string written by writeToParcel and parsed back by CREATOR
 * into a new instance.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/** Whether and how to ask the user again to install a downloaded app. */
public class RetryInstallResult implements Parcelable {
    /**
     * Held as a long here, while the other ad beans keep adId as a String; a non-numeric id in the
     * JSON makes Gson's parse fail.
     */
    private long adId;
    private String logId;
    private String packageName;
    private int promptTiming;
    private int showType;
    private String sponsorLogo;
    private String sponsorName;

    public long getAdId() {
        return adId;
    }

    public String getLogId() {
        return logId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPromptTiming() {
        return promptTiming;
    }

    public int getShowType() {
        return showType;
    }

    public String getSponsorLogo() {
        return sponsorLogo;
    }

    public String getSponsorName() {
        return sponsorName;
    }


    public static final Creator<RetryInstallResult> CREATOR = new Creator<RetryInstallResult>() {
        @Override
        public RetryInstallResult createFromParcel(Parcel in) {
            // Rebuilds the bean from the one string that writeToParcel wrote.
            return new Gson().fromJson(in.readString(), RetryInstallResult.class);
        }

        @Override
        public RetryInstallResult[] newArray(int size) {
            return new RetryInstallResult[size];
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
