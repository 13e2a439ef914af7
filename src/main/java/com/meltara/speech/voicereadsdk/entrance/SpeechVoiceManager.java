package com.meltara.speech.voicereadsdk.entrance;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.voice.flow.PageRouter;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Holds the SDK's state for one voice ad: the application context, the host's config, the slot being loaded, the
 * ad the server gave and the host's listener. Loading asks the SDK server (host from the setting
 * {@value #KEY_SERVER_URL}) for an ad of the slot; showing runs the ad for the host's listener.
 */
public final class SpeechVoiceManager {
    public static final String KEY_SERVER_URL = net.SpeechRetrofit.KEY_BASE_URL;
    /** Error code of a load that never reached the server or got no readable answer. */
    public static final int ERROR_NETWORK = -1;
    /** Error code of a show without a loaded ad. */
    public static final int ERROR_NO_AD = -2;

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final SpeechVoiceManager INSTANCE = new SpeechVoiceManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private OkHttpClient client;
    private Context context;
    private VoiceConfig voiceConfig;
    private AdSlot adSlot;
    private VoiceAdListener voiceAdListener;
    /** The ad of the last successful load: its log id, price and detail; null once shown. */
    private String logId;
    private float ecpm;
    private SingleAdDetailResult adDetail;

    private SpeechVoiceManager() {
    }

    public static SpeechVoiceManager getVoiceManager() {
        return INSTANCE;
    }

    /** Keeps the application context the first time one is given. */
    public void ensureContext(Context ctx) {
        if (context == null && ctx != null) context = ctx.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    void setVoiceConfig(VoiceConfig config) {
        this.voiceConfig = config;
    }

    public VoiceConfig getVoiceConfig() {
        return voiceConfig;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public VoiceAdListener getVoiceAdListener() {
        return voiceAdListener;
    }

    private static String serverUrl() {
        String url = System.getProperty(KEY_SERVER_URL, "https://voice.example/");
        return url.endsWith("/") ? url : url + "/";
    }

    private synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(net.SpeechRetrofit::addDeviceHeaders).build();
        }
        return client;
    }

    /** Asks the server for an ad of the slot; the answer comes back on the main thread. */
    public void loadVoiceAd(Context ctx, AdSlot slot, final VoiceAdLoadListener listener) {
        ensureContext(ctx);
        this.adSlot = slot;
        this.logId = null;
        JsonObject body = new JsonObject();
        body.addProperty("appId", voiceConfig == null ? null : voiceConfig.getAppId());
        body.addProperty("appSecret", voiceConfig == null ? null : voiceConfig.getAppSecret());
        body.addProperty("resourceId", slot == null ? null : slot.getResourceId());
        body.addProperty("userId", slot == null ? null : slot.getUserId());
        Request request = new Request.Builder().url(serverUrl() + "voice/ad/load")
                .post(RequestBody.create(body.toString(), JSON)).build();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onAdLoadError(ERROR_NETWORK, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final JsonObject answer;
                try (Response r = response) {
                    answer = JsonParser.parseString(r.body().string()).getAsJsonObject();
                } catch (Exception e) {
                    main.post(() -> listener.onAdLoadError(ERROR_NETWORK, "bad answer"));
                    return;
                }
                main.post(() -> deliver(answer, listener));
            }
        });
    }

    private void deliver(JsonObject answer, VoiceAdLoadListener listener) {
        String code = answer.get("code").getAsString();
        if (!"2000".equals(code) || !answer.get("data").isJsonObject()) {
            int error;
            try {
                error = Integer.parseInt(code);
            } catch (NumberFormatException e) {
                error = ERROR_NETWORK;
            }
            listener.onAdLoadError(error, answer.has("msg") ? answer.get("msg").getAsString() : "");
            return;
        }
        JsonObject data = answer.getAsJsonObject("data");
        final String id = data.get("logId").getAsString();
        final float price = data.get("ecpm").getAsFloat();
        final int max = data.get("maxReadNum").getAsInt(), surplus = data.get("surplusReadNum").getAsInt();
        // The pages of the ad read its detail, asked from the SDK server under the load's log id.
        api.ApiClient.ApiHolder.INSTANCE.service
                .getAdDetail(net.ApiParams.build(java.util.Collections.singletonMap("logId", id)))
                .enqueue(new net.ApiCallback<SingleAdDetailResult>() {
                    @Override
                    public void onSuccess(SingleAdDetailResult detail) {
                        logId = id;
                        ecpm = price;
                        adDetail = detail;
                        listener.onAdLoadSuccess(price, max, surplus);
                    }

                    @Override
                    public void onError(net.ApiError error) {
                        listener.onAdLoadError(error.code, error.message);
                    }
                });
    }

    /**
     * Shows the loaded ad: its first page is opened through {@link PageRouter#launchPage}; the pages tell the
     * listener of the show, the reward (after the server's check) and the close.
     */
    public void showVoiceAd(Context ctx, VoiceAdListener listener) {
        ensureContext(ctx);
        this.voiceAdListener = listener;
        SingleAdDetailResult detail = adDetail;
        if (logId == null || detail == null) {
            if (listener instanceof SimpleVoiceAdListener) ((SimpleVoiceAdListener) listener).onAdError(ERROR_NO_AD);
            return;
        }
        logId = null;
        adDetail = null;
        PageRouter.launchPage(ctx, detail, null, null, null, 0);
    }
}
