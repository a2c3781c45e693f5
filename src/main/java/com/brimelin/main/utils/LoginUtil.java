/*
 * Logs the user out by clearing stored login info, signing out of the IM client and Umeng
 * analytics, then setting Constants.PLAY_END to "1".
 */
package com.brimelin.main.utils;

import com.brimelin.common.CommonAppConfig;
import com.brimelin.common.Constants;
import com.brimelin.jpush.utils.ImMessageUtil;
import com.umeng.analytics.MobclickAgent;

public class LoginUtil {

    public static void logout() {
        CommonAppConfig.getInstance().clearLoginInfo();
        ImMessageUtil.getInstance().logoutEMClient();
        MobclickAgent.onProfileSignOff();
        Constants.PLAY_END = "1";
    }
}
