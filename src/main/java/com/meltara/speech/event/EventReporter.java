package com.meltara.speech.event;

import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ApiParams;
import net.EmptyCallback;
import net.ReportApi;
import net.SpeechRetrofit;

/**
 * Sends the SDK's named events to its server: {event, params, depend}. dependData is the data
 * every event of the session carries (kept across process death by page.BaseActivity2).
 */
public class EventReporter {

    private static final Gson GSON = new Gson();

    public Parcelable dependData;

    public static final class Holder {
        public static final EventReporter instance = new EventReporter();
    }

    public static void report(String event, Map<String, ?> params) {
        Map<String, Object> body = new HashMap<>();
        body.put("event", event);
        body.put("params", params == null ? new HashMap<String, Object>() : new HashMap<>(params));
        Parcelable depend = Holder.instance.dependData;
        if (depend != null) body.put("depend", GSON.toJsonTree(depend));
        SpeechRetrofit.create(ReportApi.class).event(ApiParams.build(body)).enqueue(new EmptyCallback<>());
    }
}
