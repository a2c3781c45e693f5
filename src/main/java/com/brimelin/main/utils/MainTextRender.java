/*
 * Builds IM message text that shows the user name in the default color and the message after it in
 * grey.
 */
package com.brimelin.main.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class MainTextRender {

    private static ForegroundColorSpan sColorSpan1;

    static {
       sColorSpan1 = new ForegroundColorSpan(0xFF969696);
    }

    public static CharSequence renderImMsg(String userName, String msg) {
        SpannableStringBuilder builder = new SpannableStringBuilder(userName + " " + msg);
        // The span starts right after the name, so it also covers the space: "Ann hi" greys " hi".
        // A null userName throws here.
        builder.setSpan(sColorSpan1, userName.length(), builder.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

}
