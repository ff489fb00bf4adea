/*
 * Shows the details of one driving order, identified by an id and a status passed in the bundle of
 * the launching intent. onCreate binds the layout's views, reads both values, sets up the title
 * bar through initView and then asks PackageDataProvider for the item through initData. The
 * response fills either the section for status USED (language, driver, and either an email or a
 * shipping address) or the section for DONE (a single label and value). Layout visibility is
 * switched to match.
 */
package com.brarilin.te.business.mypackage.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;
import com.brarilin.te.business.mypackage.data.model.DrivingItemInfo;
import com.brarilin.te.business.mypackage.data.provider.PackageDataProvider;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.annotations.NonNull;

/**
 * 描述: 自驾订单详情预览
 */

public class DrivingPreviewActivity extends BaseActivity  {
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
    @BindView(R.id.tv_label)
    TextView mTvLabel;
    @BindView(R.id.tv_info)
    TextView mTvInfo;
    @BindView(R.id.tv_preview_lan)
    TextView mTvPreviewLan;
    @BindView(R.id.tv_preview_name)
    TextView mTvPreviewName;
    @BindView(R.id.tv_preview_phone)
    TextView mTvPreviewPhone;
    @BindView(R.id.tv_mail)
    TextView mTvMail;
    @BindView(R.id.tv_ex_name)
    TextView mTvExName;
    @BindView(R.id.tv_ex_phone)
    TextView mTvExPhone;
    @BindView(R.id.tv_ex_code)
    TextView mTvExCode;
    @BindView(R.id.tv_ex_des)
    TextView mTvExDes;
    @BindView(R.id.addr_layout)
    LinearLayout mAddrLayout;
    @BindView(R.id.used_layout)
    LinearLayout mUsedLayout;
    @BindView(R.id.done_layout)
    LinearLayout mDoneLayout;
    @BindView(R.id.mail_layout)
    LinearLayout mMailLayout;
    /**
     * Both fields start empty and are overwritten in onCreate from the bundle. status is compared
     * with equals in initView and onNext, so the bundle must carry it.
     */
    private String id = "";
    private String status = "";

    @Override
    public void initDateToView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_preview);
        // Binding must come before initView, which uses the bound views. The bundle values must
        // also be read before initView, because the title depends on status.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        id = bundle.getString("id");
        status = bundle.getString("status");
        initView();
        initData();

    }

    @Override
    public void initData() {
        PackageDataProvider provider = PackageDataProvider.getInstance();
        // The observer updates the views directly when the item arrives. Errors are ignored, so
        // the screen stays as the layout defines it.
        provider.getDrivingItemInfo(id, new FlexObserver<DrivingItemInfo>() {
            @Override
            public boolean doInBackground(DrivingItemInfo t) {
                return false;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(@NonNull DrivingItemInfo drivingItemInfo) {
                // Any result other than 1 shows a toast and stops. A null item stops without a
                // message.
                if (drivingItemInfo.getResult() != 1) {
                    ToastUtil.showMessage(R.string.driving_error_tip);
                    return;
                }
                DrivingItemInfo.DrivingItem information = drivingItemInfo.getData();
                if (information == null) {
                    return;
                }
                // A status that is neither USED nor DONE leaves both sections as the layout
                // defines them.
                if (status.equals("USED")) {
                    mUsedLayout.setVisibility(View.VISIBLE);
                    mDoneLayout.setVisibility(View.GONE);
                    mTvPreviewLan.setText(information.getLanguage());
                    mTvPreviewName.setText(information.getDriverName());
                    mTvPreviewPhone.setText(information.getDriverPhone());

                    // With no receiver name, the address block is hidden and the email is shown.
                    // Otherwise the mail block is hidden and the receiver, postal code, phone and
                    // address fill the address block.
                    if (TextUtils.isEmpty(information.getReceiverName())) {
                        mAddrLayout.setVisibility(View.GONE);
                        mTvMail.setText(drivingItemInfo.getData().getEmail());
                    } else {
                        mMailLayout.setVisibility(View.GONE);
                        mAddrLayout.setVisibility(View.VISIBLE);
                        mTvExName.setText(information.getReceiverName());
                        mTvExCode.setText(information.getPostalCode());
                        mTvExPhone.setText(information.getReceiverPhone());
                        mTvExDes.setText(information.getShippingAddress());
                    }
                } else if (status.equals("DONE")) {
                    mUsedLayout.setVisibility(View.GONE);
                    mDoneLayout.setVisibility(View.VISIBLE);
                    // Express text takes precedence over email. When both are empty, the label and
                    // info keep their layout text.
                    if (!TextUtils.isEmpty(drivingItemInfo.getData().getExpress())) {
                        mTvLabel.setText(R.string.driving_complete_mail);
                        mTvInfo.setText(drivingItemInfo.getData().getExpress());
                    } else if (!TextUtils.isEmpty(drivingItemInfo.getData().getEmail())) {
                        mTvLabel.setText(R.string.driving_complete_express);
                        mTvInfo.setText(drivingItemInfo.getData().getEmail());
                    }

                }

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }
        });
    }

    @Override
    public void initView() {
        //返回
        mCommonTitleIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                DrivingPreviewActivity.this.finish();
                // The click is passed to the analytics helper after finish has been requested.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mCommonTitleTvTitle.setVisibility(View.VISIBLE);
        // The title text is chosen by status. Any other status keeps whatever text the layout
        // gives the title.
        if (status.equals("DONE")) {
            mCommonTitleTvTitle.setText(getText(R.string.driving_status_used));
        }
        if (status.equals("USED")) {
            mCommonTitleTvTitle.setText(getText(R.string.driving_edit_preview_title));
        }

        mCommonTitleTvTitle.setTextColor(Color.parseColor("#333333"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This binds the activity again and immediately unbinds that new binding, which sets every
        // bound view field to null once the activity is destroyed.
        ButterKnife.bind(this).unbind();
    }
}
