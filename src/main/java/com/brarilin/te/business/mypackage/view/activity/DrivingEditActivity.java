/*
 * Runs a multi-step form for driving-related details, and the step on screen is known only from
 * which of five layouts is visible. The first step collects a name, a pinyin name, a phone number
 * and four pictures, then starts the picture upload. Next the user picks a mail or address
 * delivery choice, which leads to a mail form or an address form. Either form calls submit, which
 * sends all fields with the method "EMAIL" or "EXPRESS"; on result 1 the activity returns
 * RESULT_OK and closes. The back key and the title arrow both go through switchView, which works
 * out the current step from visibility and moves back one step or finishes. Picked pictures
 * collect in mPhotoInfoList, which drives the horizontal list's width and the add button.
 */
package com.brarilin.te.business.mypackage.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.brarilin.framework.base.BaseSelectPictureActivity;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.bean.PictureFromType;
import com.brarilin.framework.utlis.AppUtil;
import com.brarilin.framework.utlis.StringUtils;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;
import com.brarilin.te.business.im.bean.PicturePathBean;
import com.brarilin.te.business.im.view.PictureWatchActivity;
import com.brarilin.te.business.mypackage.domain.DrivingUsecase;
import com.brarilin.te.business.mypackage.presentation.adapter.DrivingPicAdapter;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.util.DataStatisticsUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the picture-selecting base activity, which delivers chosen images back through
 * selectPictureFilePath, selectPicturesFilePath and cancleSelectPicture.
 */
public class DrivingEditActivity extends BaseSelectPictureActivity {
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
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_name_pinyin)
    EditText mEtNamePinyin;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_add_pic)
    TextView mTvAddPic;
    @BindView(R.id.driving_img_layout)
    LinearLayout mDrivingImgLayout;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.ck_mail)
    CheckBox mCkMail;
    @BindView(R.id.ck_adr)
    CheckBox mCkAdr;
    @BindView(R.id.tv_choose_next)
    TextView mTvChooseNext;
    @BindView(R.id.et_mail_addr)
    EditText mEtMailAddr;
    @BindView(R.id.tv_mail_submit)
    TextView mTvMailSubmit;
    @BindView(R.id.et_addr_name)
    EditText mEtAddrName;
    @BindView(R.id.et_addr_phone)
    EditText mEtAddrPhone;
    @BindView(R.id.et_addr_code)
    EditText mEtAddrCode;
    @BindView(R.id.et_addr_des)
    EditText mEtAddrDes;
    @BindView(R.id.tv_addr_submit)
    TextView mTvAddrSubmit;
    @BindView(R.id.tv_preview_lan)
    TextView mTvPreviewLan;
    @BindView(R.id.tv_preview_name)
    TextView mTvPreviewName;
    @BindView(R.id.tv_preview_phone)
    TextView mTvPreviewPhone;
    @BindView(R.id.tv_preview_des)
    TextView mTvPreviewDes;
    @BindView(R.id.licence_layout)
    LinearLayout mLicenceLayout;
    @BindView(R.id.choose_layout)
    LinearLayout mChooseLayout;
    @BindView(R.id.mail_layout)
    LinearLayout mMailLayout;
    @BindView(R.id.addr_layout)
    LinearLayout mAddrLayout;
    @BindView(R.id.preview_layout)
    LinearLayout mPreviewLayout;
    @BindView(R.id.rlv_horizontal)
    RecyclerView mRlvHorizontal;
    @BindView(R.id.tv_base)
    TextView mTvBase;
    @BindView(R.id.tv_pic)
    TextView mTvPic;
    @BindView(R.id.pic_code_layout)
    RelativeLayout mPicCodeLayout;
    @BindView(R.id.textView)
    TextView mTextView;
    @BindView(R.id.tv_name_label)
    TextView mTvNameLabel;
    @BindView(R.id.tv_phone_label)
    TextView mTvPhoneLabel;
    @BindView(R.id.tv_code_label)
    TextView mTvCodeLabel;
    @BindView(R.id.tv_addr_label)
    TextView mTvAddrLabel;

    /**
     * The pictures picked so far, in display order. The add button asks only for the free slots up
     * to 4 and is hidden once there are 4 or more, and the first step will not advance with fewer
     * than 4.
     */
    private List<PhotoInfo> mPhotoInfoList = new ArrayList<>();
    /**
     * Stays null until the first non-empty batch of pictures arrives in addGroupImage; every later
     * use assumes that has happened.
     */
    private DrivingPicAdapter mDrivingPicAdapter;

    /**
     * Read from the launching intent in onCreate and passed unchanged as the first argument of
     * feedbackResult.
     */
    private String id = "";

    /**
     * setContentView must come before ButterKnife.bind, because binding looks up views in the
     * content view. initView comes after binding because it touches bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_edit);
        ButterKnife.bind(this);
        // Reads "id" from the Bundle stored under the base class's BUNDLE key, not from a
        // top-level intent extra.
        id = getIntent().getBundleExtra(BUNDLE).getString("id");

        initView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Appending "" turns each resource value into a String; for the getText result this drops
        // any styling, so indexOf compares plain text.
        String title = getResources().getString(R.string.package_driving_edit_title) + "";
        String title2 = getResources().getString(R.string.package_driving_edit_title2) + "";
        String red = getText(R.string.package_driving_must) + "";


        // Colours four characters starting one before the match. For example, a match at index 10
        // gives start 9 and end 13, covering indexes 9 to 12. SPAN_EXCLUSIVE_INCLUSIVE means text
        // inserted right after the span also takes the colour.
        int startColor = title.indexOf(red) - 1;
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(title);
        spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), startColor, startColor + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        int startColor2 = title2.indexOf(red) - 1;
        SpannableStringBuilder spanBuilder2 = new SpannableStringBuilder(title2);
        spanBuilder2.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), startColor2, startColor2 + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        mTvBase.setText(spanBuilder);
        mTvPic.setText(spanBuilder2);

        mCommonTitleTvTitle.setText(getText(R.string.driving_edit_index_title));
        mCommonTitleTvTitle.setTextColor(Color.parseColor("#333333"));
        mCommonTitleTvTitle.setVisibility(View.VISIBLE);

        // Each label gets a full-width colon appended to its resource text.
        mTvNameLabel.setText(getText(R.string.driving_edit_addr_name) + "：");
        mTvPhoneLabel.setText(getText(R.string.driving_edit_addr_phone) + "：");
        mTvCodeLabel.setText(getText(R.string.driving_edit_addr_code) + "：");
        mTvAddrLabel.setText(getText(R.string.driving_edit_addr_des) + "：");

        // Mail is the choice pre-selected on entry to the choose step.
        mCkMail.setChecked(true);

        // The two check boxes behave like a pair: checking one unchecks the other. A click on an
        // already-checked box still toggles it off, so both can end up unchecked; tv_choose_next
        // then takes its address branch.
        mCkMail.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(),
                        "A_pcenter_tc_drive_use_mailreceived", "");

                if (mCkAdr.isChecked()) {
                    mCkAdr.setChecked(false);
                }
                // Reports the click to the analytics tracker after the handler's own work,
                // matching the @SensorsDataInstrumented marker on this method.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mCkAdr.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(),
                        "A_pcenter_tc_drive_use_kdreceived", "");

                if (mCkMail.isChecked()) {
                    mCkMail.setChecked(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void initDateToView() {

    }

    /**
     * Album and camera each return one path, which is wrapped as a one-element PhotoInfo list so
     * it shares addGroupImage with multi-selection. Any other source type is ignored.
     */
    @Override
    public void selectPictureFilePath(String path, PictureFromType pictureType) {
        switch (pictureType) {
            case Alum:
            case Camera:
                List<PhotoInfo> header = new ArrayList<>();
                PhotoInfo photoInfoAlum = new PhotoInfo();
                photoInfoAlum.setPhotoPath(path);
                header.add(photoInfoAlum);
                addGroupImage(header);
                break;
            default:
                break;
        }
    }

    /**
     * A multi-selection batch is appended as-is. The album analytics event is sent even when the
     * list is empty or null, because addGroupImage simply ignores those.
     */
    @Override
    public void selectPicturesFilePath(List<PhotoInfo> list, PictureFromType pictureType) {
        addGroupImage(list);

        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(),
                "A_pcenter_tc_drive_use_album", "");
    }

    @Override
    public void cancleSelectPicture(PictureFromType pictureType) {
    }

    /**
     * Does nothing for a null or empty batch. The first non-empty batch builds the horizontal
     * RecyclerView setup; later batches append and notify the existing adapter. In both cases the
     * list's width becomes 80dp per picture held: 3 pictures give dip2qx(240).
     */
    private void addGroupImage(final List<PhotoInfo> list) {
        if (list != null && list.size() > 0) {
            // Whether any picture is already held decides between updating the existing adapter
            // and creating it, since the adapter is still null before the first batch.
            if (mPhotoInfoList.size() > 0) {
                mPhotoInfoList.addAll(list);
                mDrivingPicAdapter.notifyDataSetChanged(list);

            } else {
                mPhotoInfoList.clear();
                mPhotoInfoList.addAll(list);

                mRlvHorizontal.setVisibility(View.VISIBLE);

                //绑定图片Adapter，进行适配。
                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRlvHorizontal.setLayoutManager(layoutManager);

                // Click and picture listeners are attached once, here, so later batches reuse
                // them.
                mDrivingPicAdapter = new DrivingPicAdapter(this, list);
                mDrivingPicAdapter.setItemClickListener(mtemClickListener);
                mDrivingPicAdapter.setPicClickListener(mPicClickListener);

                mRlvHorizontal.setAdapter(mDrivingPicAdapter);
            }

            // Width is recomputed from the total count, not from this batch, so it always matches
            // everything held.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SystemUtil.dip2qx(getApplicationContext(), 80 * mPhotoInfoList.size()), ViewGroup.LayoutParams.MATCH_PARENT);
            mRlvHorizontal.setLayoutParams(layoutParams);

            // With 4 or more pictures the add button is hidden; only the delete listener shows it
            // again.
            if (mPhotoInfoList.size() >= 4) {
                mTvAddPic.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Back never goes straight to the base behaviour; it steps back through the form the same way
     * the title arrow does.
     */
    @Override
    public void onBackPressed() {
        switchView();
    }

    /**
     * The layouts are tested in a fixed order and only the first visible one decides. The first
     * step and the preview layout finish the activity, the choose step returns to the first step,
     * and the mail or address form returns to the choose step. Each branch also resets the title
     * text.
     */
    private void switchView() {
        if (mLicenceLayout.getVisibility() == View.VISIBLE) {
            finish();
        } else if (mChooseLayout.getVisibility() == View.VISIBLE) {
            mCommonTitleTvTitle.setText(getText(R.string.driving_edit_index_title));
            mLicenceLayout.setVisibility(View.VISIBLE);
            mChooseLayout.setVisibility(View.GONE);
            mAddrLayout.setVisibility(View.GONE);
            mPreviewLayout.setVisibility(View.GONE);
            mMailLayout.setVisibility(View.GONE);
        } else if (mMailLayout.getVisibility() == View.VISIBLE) {
            mCommonTitleTvTitle.setText(getText(R.string.driving_edit_mail_title));
            mChooseLayout.setVisibility(View.VISIBLE);
            mLicenceLayout.setVisibility(View.GONE);
            mAddrLayout.setVisibility(View.GONE);
            mPreviewLayout.setVisibility(View.GONE);
        } else if (mAddrLayout.getVisibility() == View.VISIBLE) {
            mCommonTitleTvTitle.setText(getText(R.string.driving_edit_addr_title));
            mChooseLayout.setVisibility(View.VISIBLE);
            mLicenceLayout.setVisibility(View.GONE);
            mMailLayout.setVisibility(View.GONE);
            mPreviewLayout.setVisibility(View.GONE);
        } else if (mPreviewLayout.getVisibility() == View.VISIBLE) {
            finish();
        }
    }

    /**
     * 删除已选择的图片
     */
    private DrivingPicAdapter.ItemClickListener mtemClickListener = new DrivingPicAdapter.ItemClickListener() {
        // Removes the tapped position from both the adapter and mPhotoInfoList so the two keep the
        // same order. Removing from the adapter first keeps position valid for both. The new width
        // and the visible add button are applied in a later main-thread message, using the size
        // taken after removal: going from 4 pictures to 3 gives 240dp.
        @Override
        public void itemClick(int position) {
            mDrivingPicAdapter.removeItem(position);
            mPhotoInfoList.remove(position);
            final int size = mPhotoInfoList.size();
            AppUtil.getMainHandler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            LinearLayout.LayoutParams layoutParams =
                                    new LinearLayout.LayoutParams(
                                            SystemUtil.dip2qx(getApplicationContext(), 80 * size), ViewGroup.LayoutParams.MATCH_PARENT);
                            mRlvHorizontal.setLayoutParams(layoutParams);
                            mTvAddPic.setVisibility(View.VISIBLE);
                        }
                    }
            );
        }
    };

    /**
     * Opens the full-screen viewer on the tapped picture. It passes every held path, each as a
     * PicturePathBean with an empty second argument, plus the tapped index, so the viewer can page
     * through all of them.
     */
    private DrivingPicAdapter.PicClickListener mPicClickListener = new DrivingPicAdapter.PicClickListener() {
        @Override
        public void itemClick(int position) {

            ArrayList<PicturePathBean> picturesbean = new ArrayList<>();
            for (PhotoInfo picture : mPhotoInfoList) {
                picturesbean.add(new PicturePathBean(picture.getPhotoPath(), ""));
            }

            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("im_picture_data", picturesbean);
            bundle.putInt("current_picture_index", position);
            goActivity(PictureWatchActivity.class, bundle, false);
        }
    };

    /**
     * Dispatches by view id. The three text-field ids are listed so their clicks are bound, but
     * the switch has no case for them, so those clicks do nothing here.
     */
    @OnClick({R.id.common_title_iv_left, R.id.tv_add_pic, R.id.tv_addr_submit, R.id.tv_next, R.id.tv_choose_next, R.id.tv_mail_submit, R.id.driving_img_layout, R.id.et_name, R.id.et_name_pinyin, R.id.et_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_iv_left:
                switchView();
                break;
            case R.id.tv_add_pic:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(),
                        "A_pcenter_tc_drive_use_pic", "");
                // Asks only for the free slots: with 1 picture held it requests up to 3.
                selectPictureFromAlumOrCamera(4 - mPhotoInfoList.size());

                break;
            case R.id.tv_addr_submit:
                // Address fields are checked in order: name, phone, code, description. The first
                // empty one shows its tip and stops; trim makes whitespace-only input count as
                // empty.
                if (TextUtils.isEmpty(mEtAddrName.getText().toString().trim())) {
                    ToastUtil.showMessage(R.string.driving_addr_name_tip);
                    return;
                }

                if (TextUtils.isEmpty(mEtAddrPhone.getText().toString().trim())) {
                    ToastUtil.showMessage(R.string.driving_addr_phone_tip);
                    return;
                }

                if (TextUtils.isEmpty(mEtAddrCode.getText().toString().trim())) {
                    ToastUtil.showMessage(R.string.driving_addr_code_tip);
                    return;
                }

                if (TextUtils.isEmpty(mEtAddrDes.getText().toString().trim())) {
                    ToastUtil.showMessage(R.string.driving_addr_des_tip);
                    return;
                }

                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(),
                        "A_pcenter_tc_drive_use_kdwrite", "");
                submit("EXPRESS");
                break;
            // Leaves the choose step for the mail form only when the mail box is checked. Every
            // other state, including both boxes unchecked, goes to the address form.
            case R.id.tv_choose_next:
                mLicenceLayout.setVisibility(View.GONE);
                mChooseLayout.setVisibility(View.GONE);
                if (mCkMail.isChecked()) {
                    mAddrLayout.setVisibility(View.GONE);
                    mPreviewLayout.setVisibility(View.GONE);
                    mMailLayout.setVisibility(View.VISIBLE);
                    mCommonTitleTvTitle.setText(getText(R.string.driving_edit_mail_title));
                } else {
                    mAddrLayout.setVisibility(View.VISIBLE);
                    mPreviewLayout.setVisibility(View.GONE);
                    mMailLayout.setVisibility(View.GONE);
                    mCommonTitleTvTitle.setText(getText(R.string.driving_edit_addr_title));
                }
                break;
            // Checks run in a fixed order, and each failure shows its tip and returns: emptiness
            // of name, pinyin name and phone, then phone format, then trimmed lengths of 1–20 for
            // the name and 1–50 for the pinyin, then the picture count. A 21-character name fails
            // at the length check. Each passed emptiness check sends its own analytics event.
            case R.id.tv_next:
                if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
                    ToastUtil.showMessage(R.string.driving_name_tip);
                    return;
                }

                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(),
                        "A_pcenter_tc_drive_use_name", "");


                if (TextUtils.isEmpty(mEtNamePinyin.getText().toString().trim())) {
                    ToastUtil.showMessage(R.string.driving_namepy_tip);
                    return;
                }

                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(),
                        "A_pcenter_tc_drive_use_nameall", "");


                if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    ToastUtil.showMessage(R.string.driving_phone_tip);
                    return;
                }

                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(),
                        "A_pcenter_tc_drive_use_phone", "");

                if (!StringUtils.isPhone(mEtPhone.getText().toString().trim())) {
                    ToastUtil.showMessage(R.string.setting_phone_tip);
                    return;
                }

                if (mEtName.getText().toString().trim().length() < 1 || mEtName.getText().toString().trim().length() > 20) {
                    ToastUtil.showMessage(R.string.setting_nickname_tip);
                    return;
                }

                if (mEtNamePinyin.getText().toString().trim().length() < 1 || mEtNamePinyin.getText().toString().trim().length() > 50) {
                    ToastUtil.showMessage(R.string.setting_nickname_tip4);
                    return;
                }

                // Exactly four are needed in practice, because the add button disappears at four.
                if (mPhotoInfoList.size() < 4) {
                    ToastUtil.showMessage(R.string.driving_pic_tip);
                    return;
                }

                // Moves to the choose step before the upload call, so the screen changes whatever
                // the upload later does.
                mLicenceLayout.setVisibility(View.GONE);
                mChooseLayout.setVisibility(View.VISIBLE);
                mCommonTitleTvTitle.setText(getText(R.string.driving_edit_choose_title));
                mAddrLayout.setVisibility(View.GONE);
                mPreviewLayout.setVisibility(View.GONE);
                mMailLayout.setVisibility(View.GONE);

                // The upload starts here with no observer, so this activity never sees whether it
                // worked.
                DrivingUsecase.getInstance().uploadImg(mPhotoInfoList);
                break;
            case R.id.tv_mail_submit:
                // Unlike the other checks, the email text is validated untrimmed.
                if (!StringUtils.checkEmail(mEtMailAddr.getText().toString())) {
                    ToastUtil.showMessage(R.string.setting_mail_tip2);
                    return;
                }

                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(),
                        "A_pcenter_tc_drive_use_mailsubmit", "");

                submit("EMAIL");
                break;

        }
    }

    /**
     * Sends the first-step fields plus both the address fields and the mail address every time;
     * only the method string, "EMAIL" or "EXPRESS", marks which delivery was chosen. Values go out
     * as typed, not trimmed.
     */
    private void submit(String method) {
        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(),
                "A_pcenter_tc_drive_use_submit", "在资料页点击提交按钮");
        DrivingUsecase.getInstance().
                feedbackResult(
                        id,
                        mEtName.getText().toString(),
                        mEtNamePinyin.getText().toString(),
                        mEtPhone.getText().toString(),
                        method,
                        mEtAddrName.getText().toString(),
                        mEtAddrPhone.getText().toString(),
                        mEtAddrCode.getText().toString(),
                        mEtAddrDes.getText().toString(),
                        mEtMailAddr.getText().toString(),
                        new BaseObserver());
    }

    /**
     * Handles the submit response: a success toast and closing the activity on result 1, otherwise
     * a message toast.
     */
    class BaseObserver extends FlexObserver<BaseHttpResultBean> {
        @Override
        public void onNext(@NonNull BaseHttpResultBean baseHttpResultBean) {
            // Result 1 counts as success. setResult must come before finish so the caller receives
            // RESULT_OK; any other result shows the server's msg and leaves the form open for
            // another try.
            if (1 == baseHttpResultBean.getResult()) {
                ToastUtil.showMessage(R.string.driving_submit_success);
                DrivingEditActivity.this.setResult(RESULT_OK);
                finish();
            } else {
                ToastUtil.showMessage(baseHttpResultBean.getMsg());
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            // Every failure, whatever its cause, shows the same network-error text and leaves the
            // form as it is.
            ToastUtil.showMessage(R.string.im_passive_hangup_net_error);
        }

        @Override
        public boolean doInBackground(BaseHttpResultBean baseHttpResultBean) {
            return false;
        }

        @Override
        public void onComplete() {

        }
    }
}
