package com.meltara.speech.voicereadsdk.bean.resp;

public class AdvertQaAnswer {
    private String answer;

    public String getAnswer() {
        return answer;
    }

}
