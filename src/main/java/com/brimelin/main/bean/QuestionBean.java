/*
 * Models one multiple-choice question: question text plus exactly four Options labelled A to D,
 * where the option flagged as selected counts as the correct answer. Both constructors fill ask
 * with four entries, setRightAnswer sets the flags by comparing answer text, and getRightAnswer
 * reads the flag back.
 */
package com.brimelin.main.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionBean implements Serializable {
    private static final long serialVersionUID = 9156214636983412707L;

    private String question;

    private static final String[] OPTIONS = {"A", "B", "C", "D"};
    /**
     * Holds four entries once either constructor finishes; getAsk returns this same list, so
     * changes made through it change the bean.
     */
    private final List<Options> ask = new ArrayList<>(4);

    public QuestionBean() {
        for (String option : OPTIONS)
            ask.add(new Options(option));
    }

    /**
     * Takes the first four given options and ignores any extras. With fewer, it pads by position,
     * so a list of two gives its two options followed by new blank C and D. A null list throws.
     */
    public QuestionBean(List<Options> options) {
        boolean haveIndex = options.size() >= 4;
        for (int i = 0; i < 4; i++) {
            if (haveIndex || options.size() > i) {
                ask.add(options.get(i));
            } else {
                ask.add(new Options(OPTIONS[i]));
            }
        }
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<Options> getAsk() {
        return ask;
    }

    /**
     * 获取正确答案
     *
     * @return
     */
    public Options getRightAnswer() {
        // Checks in A to D order and returns the first flagged option, or null when no option is
        // flagged.
        for (Options options : ask) {
            if (options.isSelected)
                return options;
        }
        return null;
    }

    /**
     * 设置正确答案
     *
     * @param answer
     * @return
     */
    public boolean setRightAnswer(String answer) {
        // TextUtils.equals also matches two nulls, so a null answer flags every option whose text
        // was never set. Every matching option is flagged and every other one is cleared; false
        // means nothing matched and all flags are now off.
        boolean trueAnswer = false;
        for (Options options : ask) {
            if (TextUtils.equals(options.getAnwser(), answer)) {
                options.setSelected(true);
                trueAnswer = true;
            } else {
                options.setSelected(false);
            }
        }
        return trueAnswer;
    }

    public static class Options implements Serializable {
        private static final long serialVersionUID = -2707600643698903311L;

        private final String flag;
        private String mAnwser;
        private boolean isSelected;

        /**
         * Private, so Options can be created only from code inside QuestionBean.
         */
        private Options(String flag) {
            this.flag = flag;
        }

        public String getFlag() {
            return flag;
        }

        public String getAnwser() {
            return mAnwser;
        }

        public void setAnwser(String mAnwser) {
            this.mAnwser = mAnwser;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
