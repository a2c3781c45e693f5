/*
 * Opens the phone maker's auto-start management screen, chosen from Build.MANUFACTURER, and falls
 * back to this app's system details page when no maker matches or that screen cannot be started.
 */
package com.brimelin.main.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 跳转到手机的自启动管理页面; 厂商页面打不开时进入本应用的详情设置
 */
public class MobileInfoUtils {

    public static void jumpStartInterface(Context context) {
        // Lowercased so the checks ignore case. The first branch that matches wins, and a maker
        // that matches none leaves component null.
        String brand = Build.MANUFACTURER.toLowerCase();
        ComponentName component = null;
        if (brand.contains("huawei") || brand.contains("honor")) {
            component = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } else if (brand.contains("xiaomi")) {
            component = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } else if (brand.contains("oppo")) {
            component = new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
        } else if (brand.contains("vivo")) {
            component = new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
        }
        if (component != null) {
            try {
                // NEW_TASK lets this start from a context that is not an Activity. The return
                // skips the fallback only when the start succeeded.
                context.startActivity(new Intent().setComponent(component).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            } catch (ActivityNotFoundException | SecurityException e) {
                // 该厂商页面不存在, 进入应用详情
            }
        }
        // Reached when no maker matched or the maker's screen threw. This start has no catch, so
        // its failure goes to the caller.
        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(settings);
    }
}
