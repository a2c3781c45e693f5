/*
 * Holds one quiz question as plain strings: its text, four option strings and the answer key, with
 * no validation.
 */
package com.brimelin.main.bean;

/**
 * 视频答题的一道题: answer "0".."3" 对应 A..D, id 为空表示还未保存
 */
public class EditQuestionBean {
    /**
     * id stays null until setId runs, so a freshly built bean counts as unsaved.
     */
    private String id;
    private String problem;
    private String option_a;
    private String option_b;
    private String option_c;
    private String option_d;
    /**
     * answer is a string index, not a letter: "2" selects option_c. A value outside "0".."3" maps
     * to no option and is not rejected here.
     */
    private String answer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getOption_a() {
        return option_a;
    }

    public void setOption_a(String option_a) {
        this.option_a = option_a;
    }

    public String getOption_b() {
        return option_b;
    }

    public void setOption_b(String option_b) {
        this.option_b = option_b;
    }

    public String getOption_c() {
        return option_c;
    }

    public void setOption_c(String option_c) {
        this.option_c = option_c;
    }

    public String getOption_d() {
        return option_d;
    }

    public void setOption_d(String option_d) {
        this.option_d = option_d;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
