package com.brimelin.jpush.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.brimelin.common.CommonAppContext;
import com.brimelin.common.utils.DpUtil;
import com.brimelin.common.utils.FaceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情: the [key]s of a text shown as their face images
 */
public class ImTextRender {

    private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

    public static CharSequence renderChatMessage(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = FACE_PATTERN.matcher(text);
        while (matcher.find()) {
            int res = FaceUtil.getFaceImageRes(matcher.group());
            if (res != 0) {
                builder.setSpan(getFaceImageSpan(res), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    public static ImageSpan getFaceImageSpan(int faceImageRes) {
        Drawable drawable = ContextCompat.getDrawable(CommonAppContext.sInstance, faceImageRes);
        int size = DpUtil.dp2px(20);
        drawable.setBounds(0, 0, size, size);
        return new ImageSpan(drawable);
    }
}
