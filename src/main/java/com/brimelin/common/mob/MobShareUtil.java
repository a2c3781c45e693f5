/*
 * Shares a title, a description and a web link as plain text with an ACTION_SEND intent that is
 * pinned to one app package. execute looks up that package from a type key through getPackage and
 * joins the description and link into one text. It then starts the activity from the application
 * context and reports the launch or its failure to an optional callback.
 */
package com.brimelin.common.mob;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.brimelin.common.CommonAppContext;
import com.brimelin.common.R;
import com.brimelin.common.utils.ToastUtil;

/**
 * 分享: hands the title, text and link to the chosen platform's app (wx and wchat: WeChat, qq: QQ,
 * qzone: Qzone) through the system's send action.
 */
public class MobShareUtil {
    public static final String TYPE_WX = "wx";
    public static final String TYPE_WCHAT = "wchat";
    public static final String TYPE_QQ = "qq";
    public static final String TYPE_QZONE = "qzone";

    public void execute(String type, ShareData data, MobCallback callback) {
        String pkg = getPackage(type);
        // A null or unknown type only shows a toast, and the callback is not called.
        if (pkg == null) {
            ToastUtil.show("未知点击事件");
            return;
        }
        String text = data.getDes();
        // The link goes on its own line, so des "hi" and url "u" give "hi\nu". With no description
        // the text is just the link.
        if (!TextUtils.isEmpty(data.getWebUrl())) {
            text = TextUtils.isEmpty(text) ? data.getWebUrl() : text + "\n" + data.getWebUrl();
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TITLE, data.getTitle());
        intent.putExtra(Intent.EXTRA_SUBJECT, data.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Pinning the package sends the intent to that one app, so a missing app throws
        // ActivityNotFoundException instead of showing a chooser.
        intent.setPackage(pkg);
        // Needed because the start comes from the application context, which is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            CommonAppContext.sInstance.startActivity(intent);
            if (callback != null) {
                // Success here means the target app was launched, not that the share finished.
                callback.onSuccess();
            }
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(R.string.mob_app_not_install);
            if (callback != null) {
                callback.onError();
            }
        }
    }

    private static String getPackage(String type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case TYPE_WX:
            // wx and wchat map to the same package.
            case TYPE_WCHAT:
                return "com.tencent.mm";
            case TYPE_QQ:
                return "com.tencent.mobileqq";
            case TYPE_QZONE:
                return "com.qzone";
            default:
                return null;
        }
    }

    public interface MobCallback {
        void onSuccess();

        void onError();
    }
}
