/*
 * Each method builds a map whose type key names the event and hands it to send, which enqueues
 * ReportApi.stats without waiting for the answer.
 */
package stats;

import java.util.HashMap;
import java.util.Map;

import net.ApiParams;
import net.EmptyCallback;
import net.ReportApi;
import net.SpeechRetrofit;

/** Reading-page statistics for the SDK server: page views, exits and the mic permission state. */
public final class StatsRecorder {

    private StatsRecorder() {
    }

    public static void recordPageView(String logId, String fromPage) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "page_view");
        params.put("logId", logId);
        params.put("fromPage", fromPage);
        send(params);
    }

    public static void recordExit(String adId) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "exit");
        params.put("adId", adId);
        send(params);
    }

    public static void recordPermission(boolean granted) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "record_permission");
        // The permission goes out as the number 1 or 0, not as a boolean or a string.
        params.put("granted", granted ? 1 : 0);
        send(params);
    }

    private static void send(Map<String, Object> params) {
        SpeechRetrofit.create(ReportApi.class).stats(ApiParams.build(params)).enqueue(new EmptyCallback<>());
    }
}
