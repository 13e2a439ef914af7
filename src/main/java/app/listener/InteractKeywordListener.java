/*
 * Scans watched page content for the current interaction's keywords and, on the first hit, reports
 * it to the server through keywordCheck, with the reply going to KeywordSubmitCallback.
 * keywordMatched on the activity latches after a match, so later content is ignored and no further
 * request is sent while the flag stays set.
 */
package app.listener;

import androidx.annotation.Nullable;

import com.meltara.speech.content.ContentWatcher;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

import java.util.HashMap;

import api.ApiClient;
import net.ApiParams;

public class InteractKeywordListener extends ContentWatcher.Listener {
    public final SpeechVoiceIntroduceWebViewActivity activity;

    public InteractKeywordListener(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Nullable
    @Override
    public void onContent(ContentWatcher watcher, String content) {
        boolean matched = false;
        if (!activity.keywordMatched) {
            // Keywords come from the interaction at interactIndex, so that index must be valid for
            // getInteracts(). A plain substring test is used, e.g. content "spin the wheel"
            // matches the keyword "wheel".
            for (String keyword : activity.interactInfo.getInteracts().get(activity.interactIndex).getKeywords()) {
                if (content.contains(keyword)) {
                    activity.keywordMatched = true;
                    matched = true;
                    break;
                }
            }
        }
        if (matched) {
            ApiClient apiClient = ApiClient.ApiHolder.INSTANCE;
            String logId = activity.adDetail != null ? activity.adDetail.logId : "";
            String pageUrl = activity.getCurrentUrl();
            HashMap params = new HashMap();
            params.put("logId", logId);
            params.put("url", pageUrl);
            apiClient.service.keywordCheck(ApiParams.build(params)).enqueue(new KeywordSubmitCallback(activity));
        }
    }
}
