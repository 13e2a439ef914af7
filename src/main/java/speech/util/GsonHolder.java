/*
 * Shared Gson whose String fields accept any JSON value: primitives come back as their text, other
 * values as their JSON text.
 */
package speech.util;

import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

public class GsonHolder {
    public static Gson gson;

    static {
        gson = new GsonBuilder().registerTypeAdapter(String.class, new DetailSerializer()).create();
    }

    // 将任意 JSON 值读取为字符串
    static class DetailSerializer implements JsonDeserializer<String> {

        @Override
        public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                // getAsString throws for objects and arrays, so {"a":1} falls through to toString
                // and arrives as the string {"a":1}.
                return json.getAsString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json.toString();
        }
    }
}
