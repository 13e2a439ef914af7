package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for Baidu's conversion-tracking SDK (not served by any registry here). Nothing leaves the machine:
 * actions are logged, and only after init and, once consent is asked for, the user's consent.
 */
public class BaiduAction {
    private static final String TAG = "BaiduAction";
    private static boolean printLog;
    private static long appId = -1;
    private static int privacyStatus = -1;

    public static void setPrintLog(boolean print) { printLog = print; }

    public static void init(Context context, long id, String secretKey) { appId = id; }

    public static void setActivateInterval(Context context, int days) { }

    public static void enableClip(boolean enable) { }

    public static void setPrivacyStatus(int status) { privacyStatus = status; }

    /** Reports a conversion action; dropped before init or when the user refused. */
    public static void logAction(String type, JSONObject data) {
        if (appId < 0 || privacyStatus == 0) return;
        if (printLog) Log.d(TAG, type + " " + data);
    }
}
