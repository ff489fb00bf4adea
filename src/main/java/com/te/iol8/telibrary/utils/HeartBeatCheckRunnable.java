/*
 * Once start() runs, the check repeats on the main looper every 10 s until the heartbeat gap
 * reaches TIMEOUT, then ends the call once and stops reposting; cancel() drops the pending check.
 */
package com.te.iol8.telibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.te.iol8.telibrary.cons.HangupType;
import com.te.iol8.telibrary.core.IolManager;
import com.te.iol8.telibrary.core.PacketFilter;
import com.te.iol8.telibrary.data.bean.HangCallEntity;
import com.te.iol8.telibrary.data.http.ApiClientHelper;
import com.te.iol8.telibrary.interf.IolHangupCallListener;

/**
 * Watches the translator's heartbeat (PacketFilter.heartbeatTime) during a call. When none came
 * for a minute the translator's app is taken as gone: the call is ended on the service
 * (TR_APP_DEAD) and the app is told through IkillTheApp.
 */
public class HeartBeatCheckRunnable implements Runnable {
    static final long PERIOD = 10000;
    static final long TIMEOUT = 60000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mFlowId;
    private long mStarted;

    /**
     * Only the flow id is kept; status and context are not stored.
     */
    public HeartBeatCheckRunnable(String status, String flowId, Context context) {
        mFlowId = flowId;
    }

    public void start() {
        // The start time counts as a heartbeat, so an old heartbeatTime from before this call
        // cannot end it at the first check.
        mStarted = System.currentTimeMillis();
        // Removing first keeps at most one check pending if start() is called again.
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, PERIOD);
    }

    public void cancel() {
        mHandler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // With start at 0 and no heartbeat, the checks at 10 to 50 s see gaps under 60 s; the
        // check at 60 s sees exactly 60000 and ends the call.
        long last = Math.max(PacketFilter.heartbeatTime, mStarted);
        if (System.currentTimeMillis() - last < TIMEOUT) {
            mHandler.postDelayed(this, PERIOD);
            return;
        }
        TLog.error("translator heartbeat lost, flow " + mFlowId);
        IolManager.getInstance().stopHeartBeat();
        // The hang-up result is ignored.
        ApiClientHelper.getInstance().hangCall(mFlowId, HangupType.TR_APP_DEAD, new IolHangupCallListener() {
            @Override
            public void successDo(HangCallEntity result, int code) {
            }

            @Override
            public void errorDo() {
            }
        });
        if (IolManager.mTipsMessageInterface != null) {
            IolManager.mTipsMessageInterface.IkillTheApp();
        }
    }
}
