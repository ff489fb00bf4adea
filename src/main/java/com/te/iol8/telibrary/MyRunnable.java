/*
 * Repeatedly reports a translator state for one flow. start posts the task at once, and each run
 * sends the current status and flow id through ApiClientHelper, then reschedules itself 20 seconds
 * later until cancel removes it.
 */
package com.te.iol8.telibrary;

import android.os.Handler;

public class MyRunnable implements Runnable {
    private Handler mhandler = new Handler();

    private String mStatus;

    private String mFlowId;

    public MyRunnable(String status, String flowId) {
        mStatus = status;
        mFlowId = flowId;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getFlowId() {
        return mFlowId;
    }

    public void setFlowId(String flowId) {
        mFlowId = flowId;
    }

    public void start() {
        // Removing any pending post first keeps at most one queued copy, so calling start twice
        // does not double the reporting rate.
        mhandler.removeCallbacks(this);
        mhandler.post(this);
    }

    public void cancel() {
        mhandler.removeCallbacks(this);
    }

    @Override
    public void run() {
        ApiClientHelper.sendTranslatorState(IolManager.mUserId, "0", getStatus(), getFlowId(), "");
        mhandler.postDelayed(this, 20000);
    }
}
