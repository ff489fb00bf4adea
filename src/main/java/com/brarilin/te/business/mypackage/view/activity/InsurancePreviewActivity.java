/*
 * Shows the details of one insurance entry, identified by an id and a status passed in the
 * launching intent's bundle. onCreate reads both values before initView and initData, because the
 * title text and the later data handling both branch on status. initData asks PackageDataProvider
 * for the entry. When the response's result is 1, it fills either the pending layout (type,
 * policyholder, period and one row per insurer) or the success layout (policy number and a colored
 * insurer name). Any other result shows a toast, and request errors are only logged.
 */
package com.brarilin.te.business.mypackage.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.DateUtil;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;
import com.brarilin.te.business.mypackage.data.model.InsuranceItemInfo;
import com.brarilin.te.business.mypackage.data.provider.PackageDataProvider;

import io.reactivex.annotations.NonNull;

public class InsurancePreviewActivity extends BaseActivity {

    @BindView(R.id.common_title_iv_left)
    ImageView mCommonTitleIvLeft;
    @BindView(R.id.common_title_rv_left)
    RippleView mCommonTitleRvLeft;
    @BindView(R.id.common_title_tv_left)
    TextView mCommonTitleTvLeft;
    @BindView(R.id.common_title_tv_title)
    TextView mCommonTitleTvTitle;
    @BindView(R.id.common_title_iv_right)
    ImageView mCommonTitleIvRight;
    @BindView(R.id.common_title_rv_right)
    RippleView mCommonTitleRvRight;
    @BindView(R.id.common_title_tv_right)
    TextView mCommonTitleTvRight;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_period)
    TextView mTvPeriod;
    @BindView(R.id.insurance_ongoing_layout)
    LinearLayout mInsuranceOngoingLayout;
    @BindView(R.id.insurance_success_layout)
    LinearLayout mInsuranceSuccessLayout;
    @BindView(R.id.tv_tb)
    TextView mTvTb;
    @BindView(R.id.tv_info)
    TextView mTvInfo;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.bb_layout)
    LinearLayout mLinearLayout;
    /**
     * Both start empty and are replaced in onCreate from the bundle.
     */
    private String id = "";
    private String status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_preview);
        ButterKnife.bind(this);

        // Order matters here: id and status must be set before initView chooses the title and
        // before initData sends the request whose handler compares status.
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        id = bundle.getString("id");
        status = bundle.getString("status");
        initView();
        initData();
    }

    /**
     * Builds one insurer row for the bb_layout list. The label is the insurance_bb_label text
     * followed by num + 1, so index 0 reads as entry 1 and index 2 as entry 3. The content string
     * goes to the name view.
     */
    private View createItem(int num, String content) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtil.dip2qx(getApplicationContext(), 50));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // Inflated without a parent, so the XML root's layout params are not applied. The params
        // built above (full width, height from SystemUtil.dip2qx for 50) are set explicitly
        // instead.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_insurance_bb, null);
        inflate.setLayoutParams(layoutParams);
        TextView title = inflate.findViewById(R.id.item_info_tv_title);
        TextView name = inflate.findViewById(R.id.item_info_tv_name);
        title.setText(getText(R.string.insurance_bb_label) + String.valueOf(num + 1));
        name.setText(content);
        return inflate;
    }

    @Override
    public void initData() {
        PackageDataProvider.getInstance().getInsuranceItemInfo(id, new FlexObserver<InsuranceItemInfo>() {
            @Override
            public boolean doInBackground(InsuranceItemInfo data) {
                return false;
            }

            @Override
            public void onNext(@NonNull InsuranceItemInfo data) {
                if (data.getResult() == 1) {
                    InsuranceItemInfo.InsuranceItem insuranceItem = data.getData();
                    if (insuranceItem != null) {
                        if (status.equals("WAIT")) {
                            mInsuranceSuccessLayout.setVisibility(View.GONE);
                            mInsuranceOngoingLayout.setVisibility(View.VISIBLE);
                            // Rows are appended after any existing children of mLinearLayout, in
                            // the order getInsurers returns them.
                            for (int i = 0; i < insuranceItem.getInsurers().size(); i++) {
                                mLinearLayout.addView(createItem(i, insuranceItem.getInsurers().get(i)));
                            }
                            mTvType.setText(insuranceItem.getTitle());
                            mTvTb.setText(insuranceItem.getPolicyHolder());
                            // The period text is the start date, a hyphen, then the end date, each
                            // converted from its timestamp by DateUtil.stampToDate.
                            mTvPeriod.setText(DateUtil.stampToDate(insuranceItem.getStartTime()) + "-" + DateUtil.stampToDate(insuranceItem.getEndTime()));
                        }
                        if (status.equals("SUCCESS")) {
                            mInsuranceOngoingLayout.setVisibility(View.GONE);
                            mInsuranceSuccessLayout.setVisibility(View.VISIBLE);
                            mTvCode.setText(getText(R.string.package_insurance_no) + insuranceItem.getInsuranceNo());
                            // getText returns a CharSequence. Appending "" turns it into the
                            // String that String.format needs as its pattern, and the insurer name
                            // fills the placeholder.
                            String format = String.format(getText(R.string.insurance_company) + "", insuranceItem.getInsuranceCompany());
                            // The span covers the first occurrence of the insurer name in the
                            // formatted text. For "Insurer: ABC" with name "ABC", start is 9 and
                            // end is 12.
                            int start = format.indexOf(insuranceItem.getInsuranceCompany());
                            int end = start + insuranceItem.getInsuranceCompany().length();
                            SpannableStringBuilder textColor = new SpannableStringBuilder(format);
                            // SPAN_EXCLUSIVE_INCLUSIVE would also color text inserted right after
                            // the name. The text is set once, so only the name range ends up
                            // colored.
                            textColor.setSpan(new ForegroundColorSpan(Color.parseColor("#5ABEDC")), start,
                                    end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            mTvInfo.setText(textColor);
                        }
                    }
                } else {
                    ToastUtil.showMessage(R.string.driving_error_tip);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Failures are only logged, and both layouts are left as inflated.
                Log.e("jdoe", e.toString());
            }

            @Override
            public void onComplete() {
            }

        });
    }

    @Override
    public void initView() {
        // The left title icon closes the screen.
        mCommonTitleIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCommonTitleTvTitle.setVisibility(View.VISIBLE);
        // The title follows status. For any other value, the title view keeps its layout text.
        if (status.equals("SUCCESS")) {
            mCommonTitleTvTitle.setText(getText(R.string.package_insurance_success));
        }
        if (status.equals("WAIT")) {
            mCommonTitleTvTitle.setText(getText(R.string.package_insurance_ongoing));
        }
        mCommonTitleTvTitle.setTextColor(Color.parseColor("#333333"));
    }

    @Override
    public void initDateToView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ButterKnife.bind(this) returns a fresh unbinder, and calling unbind on it sets every
        // bound view field to null.
        ButterKnife.bind(this).unbind();
    }
}
