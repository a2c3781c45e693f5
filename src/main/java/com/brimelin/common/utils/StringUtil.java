/*
 * Formats numbers and durations as text, copies to the clipboard and builds video file paths. Two
 * DecimalFormat instances, a sign-and-digits pattern and a Random are built once in the static
 * block and shared. The one-decimal format rounds half up, while the two-decimal format truncates.
 */
package com.brimelin.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.brimelin.common.CommonAppConfig;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    private static DecimalFormat sDecimalFormat;
    private static DecimalFormat sDecimalFormat2;
    private static Pattern sIntPattern;
    private static Random sRandom;

    static {
        sDecimalFormat = new DecimalFormat("#.#");
        sDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        sDecimalFormat2 = new DecimalFormat("#.##");
        sDecimalFormat2.setRoundingMode(RoundingMode.DOWN);
        sIntPattern = Pattern.compile("^[-\\+]?[\\d]*$");
        sRandom = new Random();
    }

    public static String format(double number) {
        return sDecimalFormat.format(number);
    }

    public static String format2(float number) {
        // Going through String.valueOf gives the double the float's printed digits: 1.15f becomes
        // 1.15 instead of 1.1499999761. Truncation then starts from what the float shows.
        return sDecimalFormat2.format(Double.parseDouble(String.valueOf(number)));
    }

    public static void copy(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", content);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
        // The dialog opens even when no clipboard service was returned.
        DialogUitl.showSimpleTipDialog(context, "复制结果", content);
    }

    public static String toWan(long number) {
        if (number < 10000)
            return String.valueOf(number);
        // 12345 gives 1.2345, shown as 1.2W. Any number below 10000, negatives included, comes
        // back unchanged.
        return sDecimalFormat.format(number / 10000.0) + "W";
    }

    public static String toWan2(long number) {
        if (number < 10000)
            return String.valueOf(number);
        return sDecimalFormat.format(number / 10000.0);
    }

    public static String toWan3(long number) {
        if (number < 10000)
            return String.valueOf(number);
        // Truncates to two places: 12399 gives 1.23w.
        return sDecimalFormat2.format(number / 10000.0) + "w";
    }

    public static String toThousandOrTenThousand(double number) {
        // 999.999 gives 999.99, 1500 gives 1.5k and 25000 gives 2.5w, each truncated to two
        // places.
        return number < 1000.0 ? sDecimalFormat2.format(number) : number < 10000.0 ? sDecimalFormat2.format(number / 1000) + "k" : sDecimalFormat2.format(number / 10000) + "w";
    }

    public static boolean isInt(String text) {
        // The pattern takes an optional sign, then zero or more digits: "-12" matches, and so do
        // "" and a lone sign.
        Matcher matcher = sIntPattern.matcher(text);
        return matcher.matches();
    }

    public static String getDurationText(long value) {
        // value is in milliseconds. 3725000 ms gives 01:02:05, while 65000 ms gives 01:05, because
        // hours appear only when they are nonzero.
        int hour = (int) (value / (1000 * 60 * 60));
        int minute = (int) (value % (1000 * 60 * 60) / (1000 * 60));
        int second = (int) (value % (1000 * 60) / 1000);

        String hText = "";
        if (hour > 0) {
            if (hour < 10) {
                hText = "0" + hour + ":";
            } else {
                hText = hour + ":";
            }
        }

        String result = hText;
        if (minute > 0) {
            if (minute < 10) {
                result += "0" + minute + ":";
            } else {
                result += minute + ":";
            }
        } else {
            result += "00:";
        }

        if (second > 0) {
            if (second < 10) {
                result += "0" + second;
            } else {
                result += second;
            }
        } else {
            result += "00";
        }
        return result;
    }

    public static String generateVideoOutputPath() {
        String path = CommonAppConfig.VIDEO_PATH;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // nextInt(9999) appends 0 to 9998 directly after the time text, so two files created in
        // the same time unit are unlikely to share a name.
        String timeString = DateFormatUtil.getVideoCurTimeString() + sRandom.nextInt(9999);
        path = path + "android_" + CommonAppConfig.getInstance().getUid() + "_" + timeString + ".mp4";
        return path;
    }

    public static String del(String string) {
        // Drops the first and last character, so "[a]" becomes "a". Input shorter than two
        // characters throws.
        return string.substring(1, string.length() - 1);
    }
}
