package com.te.iol8.telibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.te.iol8.telibrary.cons.ImEnum;
import com.te.iol8.telibrary.core.ConnectionManager;
import com.te.iol8.telibrary.core.IolConfig;
import com.te.iol8.telibrary.core.IolManager;
import com.te.iol8.telibrary.data.http.ApiClientHelper;

/**
 * The user's heartbeat during a call: every 20 s reports the state to the service and sends the
 * translator a heartbeat tip on the flow, until cancel().
 */
public class MyRunnable implements Runnable {
    static final long PERIOD = 20000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mStatus;
    private final String mFlowId;

    public MyRunnable(String status, String flowId, Context context) {
        mStatus = status;
        mFlowId = flowId;
    }

    /**
     * Removing first keeps a second start from running two loops at once.
     */
    public void start() {
        // post, not postDelayed, so the first report goes out at once and later ones every 20 s.
        mHandler.removeCallbacks(this);
        mHandler.post(this);
    }

    public void cancel() {
        mHandler.removeCallbacks(this);
    }

    @Override
    public void run() {
        ApiClientHelper.getInstance().sendTranslatorState(IolManager.getUserId(), ApiClientHelper.USERTYPECONSUMER, mStatus, mFlowId, IolConfig.countryId);
        ConnectionManager.getInstance().sendTipsMessage(IolManager.getTranslatorId(), mFlowId, ImEnum.TipsMessageType.IolHeartBeat);
        // Reposts itself; only cancel() ends the loop.
        mHandler.postDelayed(this, PERIOD);
    }
}
