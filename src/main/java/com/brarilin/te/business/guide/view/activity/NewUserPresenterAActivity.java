/*
 * Presents a new-user screen that states a count passed in by the launching intent and fills a
 * wrapping container with four colored hint labels. It offers a close action and a call action.
 * onCreate binds the views and runs initData before initView, because initView formats the count
 * that initData reads. The call action picks its arguments by app language and starts a voice call
 * through the inherited prepareCall. Both actions report to analytics.
 */
package com.brarilin.te.business.guide.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.widget.AutoWrapGroupView;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.common.basecall.bean.CallType;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.brarilin.te.common.basecall.view.BaseCallTransltorActivity;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.TeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NewUserPresenterAActivity extends BaseCallTransltorActivity {
    @BindView(R.id.call_guide_tv_give_coins_a)
    TextView mCallGuideTvGiveCoinsA;
    @BindView(R.id.call_guide_awgv_guide_content_a)
    AutoWrapGroupView mCallGuideAwgvGuideContentA;

    private TeApplication mTeApplication;
    /**
     * Read from the intent bundle in initData. It is 0 when the bundle is present but has no
     * bind_phone_presenter_time key.
     */
    private int mBindPhonePresenter;

    @Override
    public void initDateToView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_presenter_a);
        ButterKnife.bind(this);
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void initData() {
        // The launching intent must carry a bundle under the inherited BUNDLE key, because getInt
        // is called on the result directly.
        mBindPhonePresenter = getIntent().getBundleExtra(BUNDLE).getInt("bind_phone_presenter_time");
        mTeApplication = TeUtil.getTeApplication(getApplication());

    }

    @Override
    public void initView() {
        // For a value of 20, the string "20" fills the placeholder in call_guide_tips_2, and
        // Html.fromHtml turns any markup in the result into styled text.
        mCallGuideTvGiveCoinsA.setText(Html.fromHtml(String.format(getString(R.string.call_guide_tips_2), "" + mBindPhonePresenter)));
        mCallGuideAwgvGuideContentA.setGrivate(2);
        // Each of the four labels gets its own string, hex color and background drawable. All
        // share text size 13 in scaled units and padding of 5 on every side, converted through
        // SystemUtil.dip2qx.
        TextView textView1 = new TextView(getApplicationContext());
        textView1.setText(R.string.call_guide_help_1_left);
        textView1.setTextColor(Color.parseColor("#5abedc"));
        textView1.setTextSize(13);
        textView1.setPadding(SystemUtil.dip2qx(getApplicationContext(), 5), SystemUtil.dip2qx(getApplicationContext(), 5), SystemUtil.dip2qx(getApplicationContext(), 5), SystemUtil.dip2qx(getApplicationContext(), 5));
        textView1.setBackgroundResource(R.drawable.call_guide_a_tips_1_bg);

        TextView textView2 = new TextView(getApplicationContext());
        textView2.setText(R.string.call_guide_help_1_right);
        textView2.setTextColor(Color.parseColor("#b8e986"));
        textView2.setTextSize(13);
        textView2.setPadding(SystemUtil.dip2qx(getApplicationContext(), 5), SystemUtil.dip2qx(getApplicationContext(), 5), SystemUtil.dip2qx(getApplicationContext(), 5), SystemUtil.dip2qx(getApplicationContext(), 5));
        textView2.setBackgroundResource(R.drawable.call_guide_a_tips_2_bg);

        TextView textView3 = new TextView(getApplicationContext());
        textView3.setText(R.string.call_guide_help_2_left);
        textView3.setTextColor(Color.parseColor("#bbaee4"));
        textView3.setTextSize(13);
        textView3.setPadding(SystemUtil.dip2qx(getApplicationContext(), 5), SystemUtil.dip2qx(getApplicationContext(), 5), SystemUtil.dip2qx(getApplicationContext(), 5), SystemUtil.dip2qx(getApplicationContext(), 5));
        textView3.setBackgroundResource(R.drawable.call_guide_a_tips_3_bg);

        TextView textView4 = new TextView(getApplicationContext());
        textView4.setText(R.string.call_guide_help_2_right);
        textView4.setTextColor(Color.parseColor("#e49bb0"));
        textView4.setTextSize(13);
        textView4.setPadding(SystemUtil.dip2qx(getApplicationContext(), 5), SystemUtil.dip2qx(getApplicationContext(), 5), SystemUtil.dip2qx(getApplicationContext(), 5), SystemUtil.dip2qx(getApplicationContext(), 5));
        textView4.setBackgroundResource(R.drawable.call_guide_a_tips_4_bg);

        // The labels are added in a fixed order: first help pair left and right, then second pair
        // left and right.
        mCallGuideAwgvGuideContentA.addView(textView1);
        mCallGuideAwgvGuideContentA.addView(textView2);
        mCallGuideAwgvGuideContentA.addView(textView3);
        mCallGuideAwgvGuideContentA.addView(textView4);

    }

    @OnClick({R.id.call_guide_tv_close_a, R.id.call_guide_bt_give_coin_a})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.call_guide_tv_close_a:
                // Closing only reports the event and finishes; no show state is stored on this
                // path.
                AdhocTracker.track("new_user_guide_close", 1);
                finish();

                break;
            case R.id.call_guide_bt_give_coin_a:
                AdhocTracker.track("new_user_guide_call", 1);
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_zc_call", "注册成功后、点击呼叫译员");
                // A language value containing zh, such as zh_CN, passes "1" and
                // TeUtil.getMulLanId(); any other value passes "2" and "1". Both branches set the
                // inherited finishActivity flag first.
                if (mTeApplication.getAppLanguage().contains("zh")) {
                    finishActivity = true;
                    prepareCall("1", TeUtil.getMulLanId(), OrderType.Voice, CallType.All_Translator_Match_P10F, "", "", "CALLING");
                } else {
                    finishActivity = true;
                    prepareCall("2", "1", OrderType.Voice, CallType.All_Translator_Match_P10F, "", "", "CALLING");
                }
                break;

        }
        // Runs after either branch, so both buttons are reported after finish or prepareCall has
        // been called.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A new binding is made and unbound at once, which clears the two view fields and both
        // click listeners.
        ButterKnife.bind(this).unbind();
    }
}
