package report;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import api.ApiClient;
import net.ApiCallback;
import net.ApiParams;
import net.EmptyCallback;
import net.ReportApi;
import net.SpeechRetrofit;

/**
 * Records the user's ad actions on the SDK server (landing views and clicks, download and install
 * steps, exits, the mic permission), and asks it whether a landing earned the reading reward.
 */
public final class ExitRecorder {

    private static final Gson GSON = new Gson();

    private ExitRecorder() {
    }

    /** A landing page view or click, described by the ad's ids and the page it came from. */
    public static void record(BaseAppInfo info) {
        Map<String, Object> params = GSON.fromJson(GSON.toJsonTree(info), new TypeToken<Map<String, Object>>() { }.getType());
        params.put("action", "landing");
        send(params);
    }

    /** A landing page view of the ad, from page "3" (the landings' own). */
    public static void recordLanding(SingleAdDetailResult detail) {
        BaseAppInfo info = new BaseAppInfo();
        info.setAdId(detail.adId);
        info.setLogId(detail.logId);
        info.setTagId(detail.tagId);
        info.setFromPage("3");
        record(info);
    }

    /** An exit from a reading page, under the page's tag. */
    public static void record(String tag) {
        send(params("exit", "tag", tag));
    }

    public static void recordAdClick(BaseAppInfo info) {
        Map<String, Object> params = GSON.fromJson(GSON.toJsonTree(info), new TypeToken<Map<String, Object>>() { }.getType());
        params.put("action", "ad_click");
        send(params);
    }

    public static void recordClick(String logId, String tagId) {
        send(params("click", "logId", logId, "tagId", tagId));
    }

    public static void recordDownloadStart(String logId, String tagId) {
        send(params("download_start", "logId", logId, "tagId", tagId));
    }

    public static void recordDownloadComplete(String logId, String tagId, String packageName) {
        send(params("download_complete", "logId", logId, "tagId", tagId, "packageName", packageName));
    }

    public static void recordInstallStart(String logId, String tagId, String packageName) {
        send(params("install_start", "logId", logId, "tagId", tagId, "packageName", packageName));
    }

    public static void recordAudioPermission(boolean granted) {
        send(params("audio_permission", "granted", granted ? "1" : "0"));
    }

    /** The server's answer on whether the landing of tagId gives the reading reward. */
    public static void checkRewardTag(String tagId, ApiCallback callback) {
        ApiClient.ApiHolder.INSTANCE.service
                .checkRewardTag(ApiParams.build(Collections.singletonMap("tagId", tagId)))
                .enqueue(callback);
    }

    private static Map<String, Object> params(String action, String... pairs) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        for (int i = 0; i + 1 < pairs.length; i += 2) params.put(pairs[i], pairs[i + 1]);
        return params;
    }

    private static void send(Map<String, Object> params) {
        SpeechRetrofit.create(ReportApi.class).record(ApiParams.build(params)).enqueue(new EmptyCallback<>());
    }
}
