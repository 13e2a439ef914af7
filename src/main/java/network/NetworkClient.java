/*
 * Holds one OkHttp client with 20-second timeouts behind a double-checked singleton. It turns each
 * ApiRequest into a POST to the base URL plus the request's path. Answers are parsed on OkHttp's
 * thread, and every outcome, success or error, is handed over through ThreadUtils.runOnMainThread.
 */
package network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import callback.ResultCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import util.ThreadUtils;

/**
 * Runs task wall requests against the Moku server (host from the setting {@value #KEY_BASE_URL}): parameters as a
 * JSON body, or as a multipart form when files go along. Answers are {code, message, data}; code 0 is success. The
 * callback runs on the main thread; what it throws is printed.
 */
public final class NetworkClient {
    public static final String KEY_BASE_URL = "moku.baseUrl";
    /** Error code of a request that got no readable answer. */
    public static final int ERROR_NETWORK = -100;

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    private static volatile NetworkClient instance;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    private final Gson gson = new Gson();

    private NetworkClient() {
    }

    public static NetworkClient getInstance() {
        if (instance == null) {
            synchronized (NetworkClient.class) {
                if (instance == null) instance = new NetworkClient();
            }
        }
        return instance;
    }

    static String baseUrl() {
        // A missing property falls back to the built-in host. The slash is added so that "x" and
        // "x/" both become "x/" before request.path is appended.
        String url = System.getProperty(KEY_BASE_URL, "https://moku.example/");
        return url.endsWith("/") ? url : url + "/";
    }

    public <T> void execute(Context context, ApiRequest<T> request, final ResultCallback<T> callback) {
        RequestBody body;
        // With no files, the whole parameter map goes as one JSON object, null values included as
        // Gson writes them.
        if (request.files.isEmpty()) {
            body = RequestBody.create(gson.toJson(request.params), JSON);
        } else {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (java.util.Map.Entry<String, Object> e : request.params.entrySet()) {
                // In the form, null parameters are skipped, strings go in as they are, and any
                // other value goes in as its JSON text. For example, 5 becomes "5" and a list of 1
                // and 2 becomes "[1,2]".
                if (e.getValue() != null) form.addFormDataPart(e.getKey(), e.getValue() instanceof String
                        ? (String) e.getValue() : gson.toJson(e.getValue()));
            }
            for (java.io.File f : request.files) {
                // Every file goes under the same part name, files, typed as raw bytes and carrying
                // its own file name.
                form.addFormDataPart("files", f.getName(), RequestBody.create(f, MediaType.get("application/octet-stream")));
            }
            body = form.build();
        }
        Request http = new Request.Builder().url(baseUrl() + request.path).post(body).build();
        client.newCall(http).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, ERROR_NETWORK, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                JsonObject answer;
                // The HTTP status is not consulted; only the body decides. A missing body, an
                // unreadable stream or JSON that isn't an object all end as ERROR_NETWORK with
                // "bad answer".
                try (Response r = response) {
                    answer = JsonParser.parseString(r.body().string()).getAsJsonObject();
                } catch (Exception e) {
                    deliverError(callback, ERROR_NETWORK, "bad answer");
                    return;
                }
                try {
                    // An answer without a code field is treated as an error with code
                    // ERROR_NETWORK. Its message is the server's message, or empty when that is
                    // absent or null.
                    int code = answer.has("code") ? answer.get("code").getAsInt() : ERROR_NETWORK;
                    if (code != 0) {
                        deliverError(callback, code, answer.has("message") && !answer.get("message").isJsonNull()
                                ? answer.get("message").getAsString() : "");
                        return;
                    }
                    JsonElement data = answer.get("data");
                    // data is converted here, off the main thread. A mismatch with dataType throws
                    // and is caught below as "bad answer". For example, data of "abc" read as an
                    // Integer type fails this way.
                    final T value = data == null || data.isJsonNull() ? null : gson.fromJson(data, request.dataType);
                    ThreadUtils.runOnMainThread(() -> {
                        try {
                            // On this path code is always 0.
                            callback.onSuccess(code, value);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    });
                } catch (RuntimeException e) {
                    deliverError(callback, ERROR_NETWORK, "bad answer");
                }
            }
        });
    }

    /**
     * The callback's own exceptions are caught here too, so a throwing onError can't break the
     * main thread's message loop.
     */
    private static <T> void deliverError(ResultCallback<T> callback, int code, String message) {
        ThreadUtils.runOnMainThread(() -> {
            try {
                callback.onError(code, message);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }
}
