package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/** The lottery web task: its pages with their keywords, the draws needed and the strategy video. */
public class InteractConfig {
    private List<Interact> interacts;
    private int needTimes;
    private String videoUrl;

    public List<Interact> getInteracts() {
        return interacts;
    }

    public int getNeedTimes() {
        return needTimes;
    }

    public String getVideoUrl() {
        return videoUrl;
    }


    public static class Interact {
        private List<String> keywords;
        private String url;

        public List<String> getKeywords() {
            return keywords;
        }

        public String getUrl() {
            return url;
        }

    }
}
