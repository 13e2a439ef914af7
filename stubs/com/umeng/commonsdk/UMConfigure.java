// Stand-in for the Umeng common SDK's UMConfigure (the real SDK is not on Maven Central):
// keeps the app key, channel, consent and start-up state in this process.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    static final String TAG = "UMConfigure";
    private static boolean logEnabled;
    private static boolean policyGranted;
    private static volatile boolean initialized;
    private static String appKey;
    private static String channel;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String ch) {
        appKey = key;
        channel = ch;
        if (logEnabled) Log.d(TAG, "preInit " + key + " " + ch);
    }

    public static void init(Context context, String key, String ch, int deviceType, String pushSecret) {
        appKey = key;
        channel = ch;
        initialized = context != null;
        if (logEnabled) Log.d(TAG, "init " + key + " " + ch + " type " + deviceType);
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGranted = granted;
    }
}
