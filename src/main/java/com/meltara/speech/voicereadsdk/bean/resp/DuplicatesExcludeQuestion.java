/*
 * Read-only question with its answer choices, each a key and a text. It also holds the close
 * timing and close type, a question type, and flags for tips and for whether to show it.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

public class DuplicatesExcludeQuestion {
    private String question;
    private List<DuplicatesExcludeQuestionAnswers> answers;
    private int closeShowTime;
    private int closeType;
    private boolean tips;
    /**
     * show is a plain boolean, so it is false whenever it was never set.
     */
    private boolean show;
    private int questionType;

    public String getQuestion() {
        return question;
    }

    public List<DuplicatesExcludeQuestionAnswers> getAnswers() {
        return answers;
    }

    public int getCloseShowTime() {
        return closeShowTime;
    }

    public int getCloseType() {
        return closeType;
    }

    public boolean isTips() {
        return tips;
    }

    public boolean isShow() {
        return show;
    }

    public int getQuestionType() {
        return questionType;
    }

}
