/*
 * Shows a call prompt with a static layout and handles two buttons. It records the show time
 * during initData; initView and initDateToView are empty. Close stores true under show_call_guide
 * and reports cancel events before finishing. Call reports events and starts a voice call through
 * the inherited prepareCall, with arguments chosen by app language.
 */
package com.brarilin.te.business.guide.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.guide.domain.GuideUsecase;
import com.brarilin.te.common.basecall.bean.CallType;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.brarilin.te.common.basecall.view.BaseCallTransltorActivity;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.TeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NewUserPresenterBActivity extends BaseCallTransltorActivity {

    private TeApplication mTeApplication;

    @Override
    public void initDateToView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_presenter_b);
        ButterKnife.bind(this);
        initData();
        initView();
        initDateToView();

    }

    @Override
    public void initData() {
        mTeApplication = TeUtil.getTeApplication(getApplicationContext());
        // The show time is stored in initData rather than initView, under the same
        // show_call_guide_time key that CallGuideActivity uses.
        GuideUsecase.getInstance().setShowTime("show_call_guide_time");
    }

    @Override
    public void initView() {

    }


    @OnClick({R.id.call_guide_bt_call_b, R.id.call_guide_tv_close_b})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call_guide_tv_close_b:
                AdhocTracker.track("new_user_guide_close", 1);
                // Stores true under show_call_guide on close. This is the same value
                // CallGuideActivity writes when its checkbox is unchecked.
                GuideUsecase.getInstance().setShowSate("show_call_guide", true);
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_firstcall_tipe_cancel", "");
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_sy_call_close", "\u53d6\u6d88\u54a8\u8be2\u8bd1\u5458");
                finish();
                break;
            case R.id.call_guide_bt_call_b:
                AdhocTracker.track("new_user_guide_call", 1);
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_firstcall_tip_call", "");
                // A language value containing zh, such as zh_TW, passes "1" and
                // TeUtil.getMulLanId(); otherwise "2" and "1" are passed. Both branches set
                // finishActivity first.
                if (mTeApplication.getAppLanguage().contains("zh")) {
                    finishActivity = true;
                    prepareCall("1", TeUtil.getMulLanId(), OrderType.Voice, CallType.All_Translator_Match_P10F, "", "", "CALLING");
                } else {
                    finishActivity = true;
                    prepareCall("2", "1", OrderType.Voice, CallType.All_Translator_Match_P10F, "", "", "CALLING");
                }
                break;
        }
        // Reports the clicked view for both buttons after the switch has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
