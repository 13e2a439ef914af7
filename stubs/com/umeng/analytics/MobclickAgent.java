// Stand-in for the Umeng analytics SDK's MobclickAgent (the real SDK is not on Maven Central):
// events are written to the log under the tag "MobclickAgent" instead of being uploaded.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static PageMode pageMode = PageMode.AUTO;

    public enum PageMode { AUTO, MANUAL }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        if (context == null || eventId == null || eventId.isEmpty()) return;
        Log.i(TAG, eventId + " " + (params == null ? "{}" : new TreeMap<>(params).toString()));
    }
}
