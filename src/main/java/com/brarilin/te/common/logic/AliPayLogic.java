/*
 * Runs an Alipay payment for one order and reports the outcome. aliPay records the order id and
 * listener, runs PayTask.payV2 on the application's executor, and posts the result map to a
 * main-looper Handler, which maps resultStatus to a success or failure callback. The order id and
 * listener live in instance fields, so overlapping payments on one instance report with the latest
 * values.
 */
package com.brarilin.te.common.logic;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.brarilin.te.TeApplication;
import com.brarilin.te.common.bean.AliPayBean;

import java.util.Map;
import java.util.concurrent.ExecutorService;

public class AliPayLogic {
    private Activity mActivity;
    private AliPayListener mAliPayListener;

    private String mOrderId;

    private static final int PAY_RESULT = 1000;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread rather than the
     * executor thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == PAY_RESULT) {

                Map<String, String> map = (Map<String, String>) msg.obj;

                AliPayResult aliPayResult = new AliPayResult(map);

                String result = aliPayResult.getResult();

                String resultStatus = aliPayResult.getResultStatus();

                // Only 9000 is reported as success. The statuses 8000, 6001 and 6002 reach onFail
                // unchanged, and any other status, including a missing one, is reported as 0.
                if (TextUtils.equals(resultStatus, "9000")) {
                    if (mAliPayListener != null) {
                        mAliPayListener.onSuccess(mOrderId, result);
                    }
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    if (mAliPayListener != null) {
                        mAliPayListener.onFail(8000);
                    }
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    if (mAliPayListener != null) {
                        mAliPayListener.onFail(6001);
                    }
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    if (mAliPayListener != null) {
                        mAliPayListener.onFail(6002);
                    }

                } else {
                    if (mAliPayListener != null) {
                        mAliPayListener.onFail(0);
                    }
                }
            }
        }
    };

    /**
     * The activity's application must be a TeApplication, or the cast in aliPay fails.
     */
    public AliPayLogic(Activity activity) {
        mActivity = activity;
    }

    public void aliPay(final AliPayBean.AliPayInfo info, AliPayListener aliPayListener) {

        mOrderId = info.getOrderId();

        mAliPayListener = aliPayListener;

        TeApplication teApplication = (TeApplication) mActivity.getApplication();

        ExecutorService executorService = teApplication.getExecutorService();

        executorService.execute(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                // payV2 runs on the executor thread, and its result map is passed back through the
                // Handler rather than to the listener directly.
                Map<String, String> result = alipay.payV2(info.getPayInfo(), true);
                mHandler.obtainMessage(PAY_RESULT, result).sendToTarget();
            }
        });
    }

    public interface AliPayListener {
        void onSuccess(String orderId, String resultMsg);

        void onFail(int state);
    }

}
