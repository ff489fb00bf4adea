/*
 * Shows the first-buy guide, whose coin, money and discount texts come from a JSON string in the
 * application's server config. initData picks the Chinese or English JSON by app language and
 * parses it, and initView then formats the three texts from it, so initData must run first.
 * Opening the guide stamps show_buy_guide_time, and the checkbox stores the inverted show flag.
 * Buy and close each send an analytics event; buy finishes with RESULT_OK, close with the default
 * result.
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

import com.google.gson.Gson;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.guide.domain.GuideUsecase;
import com.brarilin.te.common.ServiceConfigBean.ConfigDataBean;
import com.brarilin.te.common.ServiceConfigBean.FristBuyADBean;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.TeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BuyGuideActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.iv_buy)
    TextView mIvBuy;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.ck_is_show)
    CheckBox mCkIsShow;
    @BindView(R.id.buy_guide_tv_coin)
    TextView mBuyGuideTvCoin;
    @BindView(R.id.buy_guide_tv_money)
    TextView mBuyGuideTvMoney;
    /**
     * Set once in initData; initView calls getData() on it directly, so both it and its data must
     * be present.
     */
    private FristBuyADBean mFristBuyADBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_guide);
        ButterKnife.bind(this);
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void initData() {
        Gson gson = new Gson();
        ConfigDataBean configDataBean = TeUtil.getTeApplication(getApplication()).getConfigDataBean();
        TeApplication teApplication = TeUtil.getTeApplication(getApplication());
        String fristADstr;
        // A language containing "zh" selects the Chinese config entry; every other language uses
        // the English one.
        if (teApplication.getAppLanguage().contains("zh")) {//对中英文翻译的支持
            fristADstr = configDataBean.getFirstBuyAD();
        } else {
            fristADstr = configDataBean.getEnFirstBuyAD();
        }
        mFristBuyADBean = gson.fromJson(fristADstr, FristBuyADBean.class);
    }

    @Override
    public void initView() {
        GuideUsecase.getInstance().setShowTime("show_buy_guide_time");
        mCkIsShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The analytics event is sent only when the box becomes checked; unchecking just
                // writes the show flag back to true.
                if (isChecked) {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_sy_nuser_firstbuy_tip_ntips", "");
                }
                GuideUsecase.getInstance().setShowSate("show_buy_guide", !isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // Each string resource is used as a format pattern with one argument taken from the parsed
        // data.
        mBuyGuideTvCoin.setText(String.format(getString(R.string.buy_guide_tip), mFristBuyADBean.getData().getCoin()));
        mBuyGuideTvMoney.setText(String.format(getString(R.string.buy_guide_tip_value), mFristBuyADBean.getData().getMoney()));
        mTvContent.setText(String.format(getString(R.string.buy_guide_content), mFristBuyADBean.getData().getDiscountMoney()));
    }

    @Override
    public void initDateToView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }

    @OnClick({R.id.iv_buy, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_buy:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_sy_nuser_firstbuy_tip_buy", "");
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.iv_close:
                // Close finishes without setResult, so the caller receives RESULT_CANCELED and can
                // tell it apart from buy.
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_sy_nuser_firstbuy_tip_cancel", "");
                finish();
                break;
        }
    }
}
