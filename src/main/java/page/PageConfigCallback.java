/*
 * Stores the fetched page config on the activity, the step chain state and the guide controller.
 * It then shows the default exit reward in brackets on the start reward text, so a reward of 50
 * shows as "[50]".
 */
package page;

import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;

import net.ApiCallback;

public class PageConfigCallback extends ApiCallback<PageConfig> {

    public final AdPageActivity page;

    public PageConfigCallback(AdPageActivity page) {
        this.page = page;
    }

    @Override
    public void onSuccess(PageConfig response) {
        page.pageConfig = response;
        page.stepChain.state.pageConfig = response;
        page.guideController.pageConfig = response;
        page.rewardText.setText("[" + page.pageConfig.readingPageExitAlter.defaultReward + "]");
    }
}
