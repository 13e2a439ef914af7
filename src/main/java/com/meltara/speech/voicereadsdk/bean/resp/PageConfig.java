/*
 * Unlike the getter-only beans, its fields and nested classes are public and mutable, so any
 * holder can change them. Parcelling goes through one Gson JSON string, which carries nested
 * objects such as SpotVoice and its Text along with the top level.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.meltara.speech.voicereadsdk.bean.ReadingPageExit;

/** Per-page settings from the server: exit retain texts, voice-spotting tips, volume prompt, landing choice. */
public class PageConfig implements Parcelable {
    public ReadingPageExit readingPageExitAlter;
    public ClickPageExitAlter clickPageExitAlter;
    public SpotVoice spotVoice;
    public VolumeAdjusting volumeAdjusting;
    public int useWebLanding;
    public int showSlideGuide;

    public static class SpotVoice {
        public boolean showNewUserGuide;
        public boolean showNoVoiceTips;
        public boolean showShortHoldTips;
        public int noVoiceShowTime;
        public int shortHoldShowTime;
        public Text text;
    }

    public static class Text {
        public String noVoiceTitle;
        public String shortHoldTitle;
    }

    /**
     * Despite the is- prefix it returns the raw int and not a boolean, so the caller compares it
     * to a value itself.
     */
    public int isShowSlideGuide() {
        return showSlideGuide;
    }

    public static final Creator<PageConfig> CREATOR = new Creator<PageConfig>() {
        @Override
        public PageConfig createFromParcel(Parcel in) {
            // Gson rebuilds every public field by reflection, including the nested VolumeAdjusting
            // with its private fields, so no getters or constructors are involved.
            return new Gson().fromJson(in.readString(), PageConfig.class);
        }

        @Override
        public PageConfig[] newArray(int size) {
            return new PageConfig[size];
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
