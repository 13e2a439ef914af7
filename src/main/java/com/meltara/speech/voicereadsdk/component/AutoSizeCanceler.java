package com.meltara.speech.voicereadsdk.component;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * SDK pages are laid out at the device's own density. stop() undoes a density that the host app
 * scaled for its screens (keeping the host's value), restart() puts the host's value back when the
 * SDK pages are closed.
 */
public class AutoSizeCanceler {
    private static Resources hostResources;
    private static float hostDensity;
    private static int hostDensityDpi;
    private static float hostScaledDensity;

    public static void stop(Activity activity) {
        Resources resources = activity.getApplication().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        if (hostResources == null) {
            hostResources = resources;
            hostDensity = metrics.density;
            hostDensityDpi = metrics.densityDpi;
            hostScaledDensity = metrics.scaledDensity;
        }
        for (DisplayMetrics m : new DisplayMetrics[]{metrics, activity.getResources().getDisplayMetrics()}) {
            m.density = system.density;
            m.densityDpi = system.densityDpi;
            m.scaledDensity = system.scaledDensity;
        }
    }

    public static void restart() {
        if (hostResources == null) {
            return;
        }
        DisplayMetrics metrics = hostResources.getDisplayMetrics();
        metrics.density = hostDensity;
        metrics.densityDpi = hostDensityDpi;
        metrics.scaledDensity = hostScaledDensity;
        hostResources = null;
    }
}
