/*
 * Holds one answer option: select is the label placed before the text and answer is the text
 * itself, joined that way by SelectAnswerAdapter.
 */
package com.brimelin.video.bean;

/**
 * 答题的一个选项: its letter ("A:") and text
 */
public class AnswerBean {
    private String select;
    private String answer;

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
