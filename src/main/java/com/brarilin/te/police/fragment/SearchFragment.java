/*
 * onCreateView inflates the layout, keeps the countdown and inform-translator views, wires the
 * cancel button to showDialog and lets initData show the starting number. The screen starts the
 * count with starTimeKeeping; a CountDownTimer updates the label every second and, on finishing,
 * onTimeOut cancels the call through IolManager and reports an overtime hang-up to
 * DialogueActivity, unless a call is already up or the activity's TimeoutStartCancel flag is set.
 * Only one timer exists at a time: starting stops any previous one, and a manual cancel or the
 * view's destruction stops it too.
 */
package com.brarilin.te.police.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarilin.te.common.basecall.bean.HangUpType;
import com.brarilin.te.police.R;
import com.brarilin.te.police.Utils.DialogUtils;
import com.brarilin.te.police.activity.DialogueActivity;
import com.te.iol8.telibrary.IolManager;

/**
 * The wait for a translator: counts down count_down_time seconds while the call is being placed.
 * When the time runs out with no call the order is cancelled; back (or the cancel button) asks
 * before cancelling it.
 */
public class SearchFragment extends Fragment {
    /** Seconds to wait, set by the screen before initData/starTimeKeeping. */
    public String count_down_time = "60";
    /** The confirm box of a cancel, closed by the screen when the call comes in. */
    public Dialog dialogBox;
    public LinearLayout llInformTranslator;
    public TextView tvInformTranslator;
    private TextView tvCountDown;
    private CountDownTimer timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        llInformTranslator = (LinearLayout) view.findViewById(R.id.search_ll_inform_translator);
        tvInformTranslator = (TextView) view.findViewById(R.id.search_tv_inform_translator);
        tvCountDown = (TextView) view.findViewById(R.id.search_tv_count_down);
        view.findViewById(R.id.search_bt_cancel).setOnClickListener(v -> showDialog());
        initData();
        return view;
    }

    /**
     * Parses count_down_time on each use; non-numeric text falls back to 60, while "0" yields a
     * zero-length timer that finishes almost at once and goes straight to the timeout path.
     */
    private int seconds() {
        try {
            return Integer.parseInt(count_down_time);
        } catch (NumberFormatException e) {
            return 60;
        }
    }

    /** Shows the search state again with the full wait. */
    public void initData() {
        // The null checks let the screen call initData before onCreateView has found the views.
        if (llInformTranslator != null) {
            llInformTranslator.setVisibility(View.VISIBLE);
        }
        if (tvInformTranslator != null) {
            tvInformTranslator.setVisibility(View.GONE);
        }
        showSeconds(seconds());
    }

    private void showSeconds(int left) {
        // getString needs the fragment attached, so a tick after detaching is skipped instead of
        // throwing.
        if (tvCountDown != null && isAdded()) {
            tvCountDown.setText(getString(R.string.police_search_count_down, left));
        }
    }

    public void starTimeKeeping() {
        // Stopping first keeps a second start from leaving two timers, where the older one would
        // still fire onTimeOut.
        stopTimeKeeping();
        timer = new CountDownTimer(seconds() * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label never drops early: 59,001 ms left gives (59001 + 999) /
                // 1000 = 60.
                showSeconds((int) ((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                showSeconds(0);
                // Cleared before onTimeOut so its call to stopTimeKeeping finds no timer to
                // cancel.
                timer = null;
                onTimeOut();
            }
        };
        timer.start();
    }

    public void stopTimeKeeping() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void onTimeOut() {
        DialogueActivity activity = (DialogueActivity) getActivity();
        // A live call or an earlier timeout, whose flag is set just below, makes this return
        // without cancelling anything.
        if (activity == null || IolManager.isCalling || activity.TimeoutStartCancel) {
            return;
        }
        activity.TimeoutStartCancel = true;
        IolManager.getInstance().cancelCall();
        activity.analysisHangupTelephoneType(HangUpType.OVERTIME_CANCLE_ORDER);
        showOvertimeDialog();
    }

    /** Asks whether to give up the call; yes cancels the order. */
    public void showDialog() {
        final DialogueActivity activity = (DialogueActivity) getActivity();
        if (activity == null) {
            return;
        }
        dialogBox = DialogUtils.createDialogBox3(activity, "", getString(R.string.police_cancel_search),
                getString(R.string.cancel), getString(R.string.sure), new DialogUtils.DialogOnClick() {
                    @Override
                    public void leftOnClick() {
                    }

                    @Override
                    public void rightOnClick() {
                        // Stopping the timer first keeps it from firing onTimeOut after this
                        // manual cancel, which would report the same order again as overtime.
                        stopTimeKeeping();
                        IolManager.getInstance().cancelCall();
                        activity.analysisHangupTelephoneType(HangUpType.NORMAL_CANCLE_ORDER);
                    }
                });
    }

    /** Tells the user that no translator took the call in time. */
    public void showOvertimeDialog() {
        final DialogueActivity activity = (DialogueActivity) getActivity();
        if (activity == null) {
            return;
        }
        stopTimeKeeping();
        dialogBox = DialogUtils.createDialogBox3(activity, "", getString(R.string.police_search_overtime), "",
                getString(R.string.sure), new DialogUtils.DialogOnClick() {
                    @Override
                    public void leftOnClick() {
                    }

                    @Override
                    public void rightOnClick() {
                        activity.finish();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Cancels the count before the view goes so the timeout cannot fire after the fragment has
        // left the screen.
        stopTimeKeeping();
        super.onDestroyView();
    }
}
