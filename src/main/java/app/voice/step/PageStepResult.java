package app.voice.step;

import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;

/** What the steps of one chain share: the page config, whether the user skipped, how it ended. */
public class PageStepResult {

    public PageConfig pageConfig;
    public boolean userClickedSkip;
    public boolean showWebUi;
    public boolean chainComplete;
}
