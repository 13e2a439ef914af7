/*
 * Answer of a browse check: a single boolean that defaults to false.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

public class BrowseCheckResult {
    private boolean result;

    public boolean isResult() {
        return result;
    }

}
