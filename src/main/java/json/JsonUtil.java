package json;

import com.google.gson.Gson;

/** JSON text of an object, for logs and request bodies. */
public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJsonString(Object value) {
        return GSON.toJson(value);
    }
}
