/*
 * Gives the SDK's pages several names for one action. Every method passes its event name, plus its
 * parameters or null, straight to EventReporter.report, which sends them to the server. The
 * one-argument forms pass null, and the reporter turns null into an empty params map.
 */
package com.meltara.speech.tracking;

import com.meltara.speech.event.EventReporter;

import java.util.Map;

/**
 * The SDK's event tracking calls, under the names its pages use; each reports one named event,
 * with optional parameters, through {@link EventReporter}.
 */
public final class EventTracker {

    /**
     * Private constructor: the class holds only static calls, so it is never instantiated.
     */
    private EventTracker() {
    }

    public static void track(String event) {
        EventReporter.report(event, null);
    }

    public static void track(String event, Map<String, ?> params) {
        EventReporter.report(event, params);
    }

    public static void trackWithParams(String event, Map<String, ?> params) {
        EventReporter.report(event, params);
    }

    public static void onEvent(String event) {
        EventReporter.report(event, null);
    }

    public static void onEvent(String event, Map<String, ?> params) {
        EventReporter.report(event, params);
    }

    public static void trackEvent(String event, Map<String, ?> params) {
        EventReporter.report(event, params);
    }

    public static void trackSimpleEvent(String event) {
        EventReporter.report(event, null);
    }

    public static void report(String event) {
        EventReporter.report(event, null);
    }

    public static void reportWithParams(String event, Map<String, ?> params) {
        EventReporter.report(event, params);
    }
}
