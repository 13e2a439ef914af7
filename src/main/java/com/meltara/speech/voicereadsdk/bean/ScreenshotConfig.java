/*
 * Read-only screenshot-task settings: an example picture, the requirement text and a hint about
 * going to try the app.
 */
package com.meltara.speech.voicereadsdk.bean;

public class ScreenshotConfig {
    private String examplePic;
    private String requirement;
    private String goExperienceHintText;

    public String getExamplePic() {
        return examplePic;
    }

    public String getRequirement() {
        return requirement;
    }

    public String getGoExperienceHintText() {
        return goExperienceHintText;
    }

}
