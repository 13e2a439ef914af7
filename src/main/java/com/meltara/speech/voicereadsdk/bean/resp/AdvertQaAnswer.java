package com.meltara.speech.voicereadsdk.bean.resp;

public class AdvertQaAnswer {
    private String answer;
    /** The answer the user is to read aloud. */
    private boolean right;

    public String getAnswer() {
        return answer;
    }

    public boolean isRight() {
        return right;
    }

}
