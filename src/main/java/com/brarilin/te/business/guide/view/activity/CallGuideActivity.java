/*
 * Shows a first-call prompt with the configured coin amount, a connect button, a close button and
 * a checkbox that controls whether the prompt shows again. onCreate inflates the layout, binds the
 * views, then runs initData, initView and initDateToView in that order. onViewClicked relies on
 * mTeApplication, which is set in initData. Connect logs analytics and starts a voice call through
 * the inherited prepareCall, choosing its arguments by app language. Close logs analytics and
 * finishes.
 */
package com.brarilin.te.business.guide.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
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

public class CallGuideActivity extends BaseCallTransltorActivity {

    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_connect)
    RelativeLayout mTvConnect;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.ck_is_show)
    CheckBox mCkIsShow;

    /**
     * Set in initData and read only on a connect click, to choose the call arguments by language.
     */
    private TeApplication mTeApplication;


    @Override
    public void initDateToView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_guide);
        // Binding has to follow setContentView, because the required views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void initData() {
        mTeApplication = TeUtil.getTeApplication(getApplicationContext());

    }

    @Override
    public void initView() {
        // Records the show time under show_call_guide_time each time the view is built.
        GuideUsecase.getInstance().setShowTime("show_call_guide_time");
        mCkIsShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The stored flag is the inverse of the box. Checking it (isChecked true) sends
                // the no-tips event and stores false under show_call_guide. Unchecking it stores
                // true and sends no event.
                if (isChecked) {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(CallGuideActivity.this.getApplicationContext(), "A_firstcall_tip_notips", "");
                }
                //存储是否选中，选中false
                GuideUsecase.getInstance().setShowSate("show_call_guide", !isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // A coin count of 30 becomes the string "30", which fills the placeholder in
        // call_guide_content.
        int firstCallCoins = TeUtil.getTeApplication(getApplicationContext()).getConfigDataBean().getFirstCallCoin();
        mTvContent.setText(String.format(getString(R.string.call_guide_content), "" + firstCallCoins));
    }


    @OnClick({R.id.tv_connect, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_connect:
                AdhocTracker.track("new_user_guide_call", 1);
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_firstcall_tip_call", "");
                // A language value containing zh, such as zh_CN, passes "1" and
                // TeUtil.getMulLanId(); any other value passes "2" and "1". Both branches set the
                // inherited finishActivity flag before calling prepareCall.
                if (mTeApplication.getAppLanguage().contains("zh")) {
                    finishActivity = true;
                    prepareCall("1", TeUtil.getMulLanId(), OrderType.Voice, CallType.All_Translator_Match_P10F, "", "", "CALLING");
                } else {
                    finishActivity = true;
                    prepareCall("2", "1", OrderType.Voice, CallType.All_Translator_Match_P10F, "", "", "CALLING");
                }
                break;
            case R.id.iv_close:
                AdhocTracker.track("new_user_guide_close", 1);
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_firstcall_tipe_cancel", "");
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_sy_call_close", "\u53d6\u6d88\u54a8\u8be2\u8bd1\u5458");
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A new binding is created and unbound at once; its unbind nulls the four view fields and
        // removes the two click listeners it had just set.
        ButterKnife.bind(this).unbind();
    }
}
