/*
 * Wraps a Retrofit call whose raw body is parsed here rather than by a converter. The response
 * thread reads the body and decides between data and error. deliver then posts one result to the
 * main thread, where a cancel made in the meantime suppresses it.
 */
package net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One call to the SDK server. The answer is the envelope {code, msg, data}: code 200 hands data,
 * read as the declared data type, to {@link ApiCallback#onSuccess}; any other code, an HTTP error
 * or an I/O failure goes to {@link ApiCallback#onError}. Callbacks run on the main thread and are
 * dropped once the call is cancelled.
 */
public class ApiCall<T> {

    /**
     * This is compared with the envelope's code field, not with the HTTP status.
     */
    public static final int CODE_OK = 200;

    private static final Gson GSON = new Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Call<ResponseBody> call;
    /**
     * The type Gson reads the envelope's data as; SpeechRetrofit's adapter passes D here.
     */
    private final Type dataType;

    ApiCall(Call<ResponseBody> call, Type dataType) {
        this.call = call;
        this.dataType = dataType;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void enqueue(ApiCallback callback) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> c, Response<ResponseBody> response) {
                Object data = null;
                ApiError error = null;
                // For a non-2xx answer the error body is taken instead, so try-with-resources
                // closes whichever body was used. Only the status code reaches the error.
                try (ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody()) {
                    String text = body == null ? "" : body.string();
                    if (!response.isSuccessful()) {
                        error = new ApiError(response.code(), "HTTP " + response.code(), null);
                    } else {
                        JsonObject envelope = JsonParser.parseString(text).getAsJsonObject();
                        // A missing code counts as -1 and a missing or null msg as empty. A
                        // non-numeric code, or a body that is not a JSON object, throws and ends
                        // in the catch below with code -1.
                        int code = envelope.has("code") ? envelope.get("code").getAsInt() : -1;
                        String msg = envelope.has("msg") && !envelope.get("msg").isJsonNull() ? envelope.get("msg").getAsString() : "";
                        if (code != CODE_OK) {
                            error = new ApiError(code, msg, null);
                        } else {
                            JsonElement raw = envelope.get("data");
                            // For example, {"code":200,"data":null} leads to onSuccess(null).
                            data = raw == null || raw.isJsonNull() ? null : GSON.fromJson(raw, dataType);
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    error = new ApiError(-1, String.valueOf(e.getMessage()), e);
                }
                deliver(callback, data, error);
            }

            @Override
            public void onFailure(Call<ResponseBody> c, Throwable t) {
                // Transport failures, such as no connection or a timeout, get code -1 with the
                // cause attached.
                deliver(callback, null, new ApiError(-1, String.valueOf(t.getMessage()), t));
            }
        });
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void deliver(ApiCallback callback, Object data, ApiError error) {
        MAIN.post(() -> {
            // The check runs on the main thread just before dispatch. A cancel() made after the
            // answer arrived but before the posted task runs still suppresses the callback.
            if (call.isCanceled() || callback == null) return;
            if (error != null) callback.onError(error);
            else callback.onSuccess(data);
        });
    }

    public void cancel() {
        call.cancel();
    }

    public boolean isCanceled() {
        return call.isCanceled();
    }
}
