package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for Alipay's PayTask (payments are not rebuilt): payV2 answers unpaid, the user
 * having left the payment (resultStatus "6001"). Only a test may set the next answer, once
 * (setNextResultStatus, e.g. "9000" for paid).
 */
public class PayTask {

    private static volatile String sNextResultStatus;
    /** For tests only: the order info of the last payV2 call. */
    public static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus of the next payV2 call; later calls answer unpaid again. */
    public static void setNextResultStatus(String resultStatus) {
        sNextResultStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        lastOrderInfo = orderInfo;
        String status = sNextResultStatus;
        sNextResultStatus = null;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status != null ? status : "6001");
        result.put("result", "");
        result.put("memo", status != null ? "" : "用户中途取消");
        return result;
    }
}
