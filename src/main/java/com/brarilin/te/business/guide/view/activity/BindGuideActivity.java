/*
 * Shows the bind guide with bind, buy and close actions and a checkbox for hiding it. Opening it
 * stamps the current time under show_bind_guide_time; checking the box writes show_bind_guide as
 * false, which GuideUsecase combines with that time to keep the guide hidden until the day
 * changes. Bind and buy finish with RESULT_OK, while close finishes with the default result.
 */
package com.brarilin.te.business.guide.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.te.R;
import com.brarilin.te.business.guide.domain.GuideUsecase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BindGuideActivity extends BaseActivity {


    @BindView(R.id.tv_bind)
    TextView mTvBind;
    @BindView(R.id.iv_buy)
    TextView mIvBuy;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.ck_is_show)
    CheckBox mCkIsShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_guide);
        ButterKnife.bind(this);
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        GuideUsecase.getInstance().setShowTime("show_bind_guide_time");
        mCkIsShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The stored flag is inverted: checked means do not show, so false is written, and
                // unchecking writes true back.
                GuideUsecase.getInstance().setShowSate("show_bind_guide",!isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    @Override
    public void initDateToView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }


    @OnClick({R.id.tv_bind, R.id.iv_buy, R.id.iv_close, R.id.ck_is_show})
    public void onViewClicked(View view) {
        // Bind and buy both return RESULT_OK so the caller gets the same result for either; close
        // leaves RESULT_CANCELED.
        switch (view.getId()) {
            case R.id.tv_bind:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.iv_buy:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.iv_close:
                finish();
                break;
            // A checkbox tap needs nothing here; its state change is handled by the listener added
            // in initView.
            case R.id.ck_is_show:
                break;
        }
    }
}
