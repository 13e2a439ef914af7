/*
 * One answer choice: an integer key and the text shown for it.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

public class DuplicatesExcludeQuestionAnswers {
    private int key;
    private String text;

    public int getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

}
