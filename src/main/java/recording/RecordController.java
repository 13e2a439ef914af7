package recording;

import android.app.Activity;
import android.util.Base64;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.util.HashMap;
import java.util.Map;

import net.ApiCall;
import net.ApiCallback;
import net.ApiError;
import net.ApiParams;
import net.SpeechRetrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Judges one reading of the slogan: a hold under a second or a silent one is refused at once (the
 * same codes TipController shows tips for: 2 short hold, 3 no voice); otherwise the recording goes
 * to the SDK server, which says whether the slogan was read (or the same recording was sent again).
 */
public class RecordController {

    public static final int RESULT_SHORT = 2;
    public static final int RESULT_NO_VOICE = 3;
    public static final int MIN_MILLIS = 1000;
    public static final int MIN_PEAK = 1500;

    /** Where a reading's outcome goes (the reading step). */
    public interface ResultListener {
        void onReading();

        void onVerifying();

        void onResult(boolean read, boolean repeated);

        void onRefused(int resultCode);

        void onNetworkError();
    }

    /** The SDK server's slogan check (public: SpeechRetrofit calls it through a proxy from another package). */
    public interface VoiceApi {
        @POST("v1/voice/check")
        ApiCall<VoiceCheck> check(@Body ApiParams params);
    }

    /** Answer of the slogan check. */
    public static final class VoiceCheck {
        boolean result;
        boolean repeat;
    }

    public Activity activity;
    public RecordManager recordManager;
    public SingleAdDetailResult adDetail;
    public ResultListener resultListener;

    private ApiCall<VoiceCheck> pending;

    void onRecordStart() {
        if (resultListener != null) resultListener.onReading();
    }

    void onRecorded(byte[] pcm, long durationMillis, int peak) {
        if (resultListener == null) return;
        if (durationMillis < MIN_MILLIS) {
            resultListener.onRefused(RESULT_SHORT);
            return;
        }
        if (peak < MIN_PEAK) {
            resultListener.onRefused(RESULT_NO_VOICE);
            return;
        }
        resultListener.onVerifying();
        Map<String, Object> params = new HashMap<>();
        params.put("logId", adDetail != null ? adDetail.logId : "");
        params.put("adId", adDetail != null ? adDetail.adId : "");
        params.put("tagId", adDetail != null ? adDetail.tagId : "");
        params.put("sampleRate", RecordManager.SAMPLE_RATE);
        params.put("audio", Base64.encodeToString(pcm, Base64.NO_WRAP));
        pending = SpeechRetrofit.create(VoiceApi.class).check(ApiParams.build(params));
        pending.enqueue(new ApiCallback<VoiceCheck>() {
            @Override
            public void onSuccess(VoiceCheck check) {
                if (resultListener != null) resultListener.onResult(check != null && check.result, check != null && check.repeat);
            }

            @Override
            public void onError(ApiError error) {
                super.onError(error);
                if (resultListener == null) return;
                if (error.code == -1) resultListener.onNetworkError();
                else resultListener.onResult(false, false);
            }
        });
    }

    public void release() {
        if (pending != null) pending.cancel();
        resultListener = null;
        if (recordManager != null) recordManager.release();
    }
}
