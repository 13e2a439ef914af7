/*
 * Carries the landing page's data and turns it back into JSON in two ways: getRawData returns the
 * string directly, and the Parcelable methods write and read the same default-Gson form to pass
 * the bean between components. Fields have getters only and are filled by Gson, so absent values
 * stay null, 0 or false, and the two lists may be null rather than empty. AdvertAppInfo is
 * serialized by reflection along with the rest of the graph.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

/** The landing ("over") page of an ad. */
public class OverPageResult implements Parcelable {
    private String adName;
    private String adIntroduce;
    private List<AdTagDTO> adTags;
    private AdvertAppInfo advertAppInfo;
    private String appButton;
    private String appIcon;
    private String appName;
    private String chetTip;
    private int closeShowTime;
    private List<String> commonWords;
    private int downloadMethod;
    private String downloadUrl;
    private int imPollMilliseconds;
    private String liveStream;
    private int pageShowModel;
    private long requestTime;
    private int showClose;
    private String sponsorLogo;
    private String buttonMsg;

    public String getAdName() {
        return adName;
    }

    public String getAdIntroduce() {
        return adIntroduce;
    }

    public List<AdTagDTO> getAdTags() {
        return adTags;
    }

    public AdvertAppInfo getAdvertAppInfo() {
        return advertAppInfo;
    }

    public String getAppButton() {
        return appButton;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getChetTip() {
        return chetTip;
    }

    public int getCloseShowTime() {
        return closeShowTime;
    }

    public List<String> getCommonWords() {
        return commonWords;
    }

    public int getDownloadMethod() {
        return downloadMethod;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getImPollMilliseconds() {
        return imPollMilliseconds;
    }

    public String getLiveStream() {
        return liveStream;
    }

    public int getPageShowModel() {
        return pageShowModel;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public int getShowClose() {
        return showClose;
    }

    public String getSponsorLogo() {
        return sponsorLogo;
    }

    public String getButtonMsg() {
        return buttonMsg;
    }


    /**
     * An icon and text pair that Gson fills from each element of adTags.
     */
    public static class AdTagDTO {
        private String icon;
        private String text;

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

    }

    /** The page data in its JSON form, as handed to the web landing page. */
    public String getRawData() {
        // Builds a new string on every call, nested tags and app info included; Gson's default
        // leaves null fields out of the output.
        return new Gson().toJson(this);
    }

    public static final Creator<OverPageResult> CREATOR = new Creator<OverPageResult>() {
        @Override
        public OverPageResult createFromParcel(Parcel in) {
            // Parses the string from writeToParcel into a new instance, so the receiver never
            // holds the sender's object.
            return new Gson().fromJson(in.readString(), OverPageResult.class);
        }

        @Override
        public OverPageResult[] newArray(int size) {
            return new OverPageResult[size];
        }
    };

    @Override
    public int describeContents() {
        // Only a string is written, so there are no flags.
        return 0;
    }

    /** The whole bean travels as its JSON form, the same form the server sent. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }
}
