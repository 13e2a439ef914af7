package com.amap.api.location;

import android.content.Context;

/**
 * Stand-in for the AMap location SDK's client (not served by any registry here): it only records the privacy
 * consent the app passes on, which the SDK requires before it locates.
 */
public class AMapLocationClient {
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    /** Whether the user saw and agreed to the privacy text. */
    public static boolean isPrivacyAgreed() {
        return privacyShown && privacyAgreed;
    }
}
