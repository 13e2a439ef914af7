/*
 * Result of a screenshot check, reduced to a single integer error type.
 */
package com.meltara.speech.voicereadsdk.bean;

public class ScreenshotVerify {
    private int errorType;

    public int getErrorType() {
        return errorType;
    }

}
