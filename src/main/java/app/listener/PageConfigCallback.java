/*
 * Stores a fetched PageConfig on the page and, when the page has a step tracker and the config is
 * non-null, copies it into the tracker's state; a null config still overwrites page.pageConfig.
 */
package app.listener;

import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;

import app.voice.step.PageStepController;
import net.ApiCallback;

public class PageConfigCallback extends ApiCallback {
    public final BaseSpeechActivity page;

    public PageConfigCallback(BaseSpeechActivity page) {
        this.page = page;
    }

    @Override
    public void onSuccess(Object result) {
        PageConfig config = (PageConfig) result;
        page.pageConfig = config;
        PageStepController tracker = page.tracker;
        if (tracker != null && config != null) {
            tracker.state.pageConfig = config;
        }
    }
}
