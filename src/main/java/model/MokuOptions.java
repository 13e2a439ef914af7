package model;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's settings for the task wall (userId, appId, appSecret, oaid, imei, imei2, cutInType); saved as JSON by
 * PhoneInfoProvider.
 */
public class MokuOptions {
    private final Map<String, String> strings = new HashMap<>();
    private final Map<String, Integer> ints = new HashMap<>();

    public MokuOptions putString(String key, String value) {
        strings.put(key, value);
        return this;
    }

    public MokuOptions putInt(String key, int value) {
        ints.put(key, value);
        return this;
    }

    /** The value under key, or defaultValue when it is unset or null. */
    public String getString(String key, String defaultValue) {
        String value = strings.get(key);
        return value == null ? defaultValue : value;
    }

    public int getInt(String key, int defaultValue) {
        Integer value = ints.get(key);
        return value == null ? defaultValue : value;
    }
}
