/*
 * Serializes the parameter map to UTF-8 JSON once, when the body is built. Every write then serves
 * the same bytes, so the reported length always matches what is written.
 */
package net;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/** The JSON body of an SDK server call, built from the caller's parameters (none when null). */
public class ApiParams extends RequestBody {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    private final byte[] json;

    private ApiParams(Map<String, ?> params) {
        // A null map is sent as {}. Later changes to the caller's map don't reach the body,
        // because the bytes are fixed here.
        json = GSON.toJson(params == null ? new LinkedHashMap<String, Object>() : params).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    public static ApiParams build(Map<String, ?> params) {
        return new ApiParams(params);
    }

    @Override
    public MediaType contentType() {
        return JSON;
    }

    @Override
    public long contentLength() {
        return json.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws java.io.IOException {
        sink.write(json);
    }
}
