/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): only the members the app calls.
 * No Alipay client can be reached here, so a payment answers unpaid: resultStatus "6001"
 * (cancelled by the user). Only a test's own call to setPaidForTest(true) makes it answer "9000".
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean sPaidForTest;

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    /** For tests only: whether following payments succeed. */
    public static void setPaidForTest(boolean paid) {
        sPaidForTest = paid;
    }

    /**
     * This answers at once and ignores showLoading. The Alipay SDK's payV2 blocks until its
     * payment screen closes, which is why callers run it off the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (sPaidForTest && orderInfo != null && orderInfo.length() > 0) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "cancelled");
        }
        return result;
    }
}
