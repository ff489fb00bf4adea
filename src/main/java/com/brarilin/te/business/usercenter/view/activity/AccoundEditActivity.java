/*
 * Shows the signed-in user's avatar, nickname and phone, and sends taps on each row to the
 * matching screen. The user record is read from the application object in onCreate, and onResume
 * reloads the views from it each time the screen returns. A new avatar goes through the
 * picture-selection base class: an album or camera pick is cropped, and a cropped result requests
 * an upload token. QiuNiuObserver then uploads the file with the Qiniu SDK and updates the profile
 * with the resulting URL. If that profile update fails, the old image is put back.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.brarilin.framework.base.BaseSelectPictureActivity;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.bean.PictureFromType;
import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.AndroidContext;
import com.brarilin.te.R;
import com.brarilin.te.business.account.login.bean.UserBean;
import com.brarilin.te.business.usercenter.domain.UserInfoModCase;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.common.bean.QiNiuToken;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.QiNiuUtil;
import com.brarilin.te.util.TeUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * 设置中心
 */
public class AccoundEditActivity extends BaseSelectPictureActivity {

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
    @BindView(R.id.iv_setting_head)
    CircleImageView mIvSettingHead;
    @BindView(R.id.setting_head_layout)
    RelativeLayout mSettingHeadLayout;
    @BindView(R.id.tv_setting_nickname)
    TextView mTvSettingNickname;
    @BindView(R.id.setting_nickname_layout)
    RelativeLayout mSettingNicknameLayout;
    @BindView(R.id.tv_setting_phone)
    TextView mTvSettingPhone;
    @BindView(R.id.setting_phone_layout)
    RelativeLayout mSettingPhoneLayout;
    @BindView(R.id.tv_setting_pwd)
    TextView mTvSettingPwd;
    @BindView(R.id.setting_pwd_layout)
    RelativeLayout mSettingPwdLayout;
    @BindView(R.id.iv_setting_phone)
    ImageView mIvSettingPhone;
    @BindView(R.id.tv_phone_label)
    TextView mTvPhoneLabel;

    /**
     * Fetched once in onCreate. initData skips all view updates when it is null.
     */
    private UserBean mUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout. It must also come before initView, which uses them.
        ButterKnife.bind(this);
        mUserBean = TeUtil.getTeApplication(getApplicationContext()).getUserBean();
        initView();
    }

    @Override
    public void initView() {
        mCommonTitleTvTitle.setText(getText(R.string.setting_account_title));

        // With no phone number the label switches to another string. initData sets the bound-phone
        // label when a real number exists.
        if (TextUtils.isEmpty(mUserBean.getPhone())) {
            mTvPhoneLabel.setText(R.string.setting_phone_label4);
        }
    }

    @Override
    public void initData() {
        if (mUserBean != null) {

            // Appending an empty string turns a null image into the text "null" rather than
            // passing null.
            ImageLoader.withNoInto(getApplicationContext(), mIvSettingHead, mUserBean.getImage() + "", R.drawable.common_user_image);
            mTvSettingNickname.setText(mUserBean.getNickName());

            // A phone stored as the literal text "null" counts as absent, the same as null or
            // empty. Only a real number fills the phone text, sets the label and hides
            // mIvSettingPhone.
            if (mUserBean.getPhone() != null && mUserBean.getPhone().length() > 0 && !mUserBean.getPhone().equals("null")) {
                mTvSettingPhone.setText(mUserBean.getPhone());
                mTvPhoneLabel.setText(R.string.setting_phone_label);
                mIvSettingPhone.setVisibility(View.GONE);
            }
            if (mUserBean.getEmail() != null) {
                mUserBean.getEmail().length();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the views are refreshed from mUserBean
        // whenever the screen comes back to the foreground.
        initData();
    }

    @Override
    public void initDateToView() {

    }

    @OnClick({R.id.common_title_iv_left, R.id.setting_head_layout, R.id.setting_nickname_layout, R.id.setting_phone_layout, R.id.setting_pwd_layout})
    public void onViewClicked(View view) {
        // The ids here are the five views that get click listeners from the binder.
        switch (view.getId()) {
            case R.id.common_title_iv_left:
                finish();
                break;
            case R.id.setting_head_layout:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplication(), "A_pcenter_account_portrait", "");
                selectPictureFromAlumOrCamera();
                break;
            case R.id.setting_nickname_layout:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplication(), "A_pcenter_account_nick", "");
                goActivity(ModBaeInfoActivity.class, false);
                break;
            case R.id.setting_phone_layout:
                // The phone row opens the binding screen only when no number is set (null, empty
                // or the text "null"). When a number exists, the tap does nothing.
                if (TextUtils.isEmpty(mUserBean.getPhone()) || "null".equals(mUserBean.getPhone())) {
                    goActivity(BindPhoneActivity.class, false);
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplication(), "A_pcenter_account_phone", "");
                }
                break;
            case R.id.setting_pwd_layout:
                goActivity(ModPwdActivity.class, false);
                // Unlike the other rows, this event carries a non-empty label.
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplication(), "A_pcenter_account_password", "\u4fee\u6539\u5bc6\u7801");
                break;
        }
    }

    /**
     * An album or camera pick is passed to cropPicture. A CropImage result starts the token
     * request, whose observer uploads that same file.
     */
    @Override
    public void selectPictureFilePath(String filePath, PictureFromType type) {

        switch (type) {
            case Alum:
            case Camera:
                cropPicture(filePath);
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplication(), "A_pcenter_account_portrait_confirm", "");
                break;
            case CropImage:
                // The observer receives a QiNiuToken and carries the file path, so onNext knows
                // which file to upload.
                UserInfoModCase.getInstance().uploadImg(new QiuNiuObserver(filePath));
                break;
        }
    }

    @Override
    public void selectPicturesFilePath(List<PhotoInfo> filePaths, PictureFromType type) {

    }

    @Override
    public void cancleSelectPicture(PictureFromType type) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bind creates a new unbinder and unbind runs at once, nulling the view fields and
        // detaching the click listeners as the activity is destroyed.
        ButterKnife.bind(this).unbind();

    }

    /**
     * Carries the cropped file path from picture selection to the token callback. Each avatar
     * change creates a new instance.
     */
    class QiuNiuObserver extends FlexObserver<QiNiuToken> {

        String filePath;

        public QiuNiuObserver(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public boolean doInBackground(QiNiuToken value) {
            return false;
        }

        @Override
        public void onNext(@NonNull QiNiuToken value) {
            // The storage key is the MD5 of the current time in milliseconds followed by a fixed
            // suffix; a time of 1234 hashes "1234androidTE". Two uploads in the same millisecond
            // therefore get the same key.
            String fileName = Utils.getMD5String(System.currentTimeMillis() + "androidTE");
            final QiNiuToken qiNiuToken = value;
            QiNiuUtil.getmQiNiuUtil().updata(new File(filePath),fileName,qiNiuToken.getData().getToken() ,new UpCompletionHandler() {
                @Override
                public void complete(String key,
                                     ResponseInfo info,
                                     JSONObject res) {
                    // Only a successful upload goes further. The image URL is the token's base URL
                    // joined with the returned key, so a base of "B/" and a key of "k1" give
                    // "B/k1".
                    if (info.isOK()) {
                        final UserBean userBean = TeUtil.getTeApplication(AndroidContext.instance().get()).getUserBean();
                        // The previous image is saved before the record changes, so onError below
                        // can restore it.
                        final String oldImage = userBean.getImage();
                        // The cached record and the displayed avatar change before the server
                        // confirms, so the new picture shows at once. A failure later reverts
                        // both.
                        userBean.setImage(qiNiuToken.getData().getBaseUrl()+key);
                        Log.e("hchen",userBean.getImage());
                        ImageLoader.with(getApplicationContext(), mIvSettingHead, qiNiuToken.getData().getBaseUrl()+key);
                        // The request sends the image and the nickname together, so the nickname
                        // is resent unchanged from the cached record.
                        UserInfoModCase.getInstance().modUserInfo(qiNiuToken.getData().getBaseUrl() + key, userBean.getNickName(), new FlexObserver<BaseHttpResultBean>() {
                            @Override
                            public void onNext(@NonNull BaseHttpResultBean value) {
                                Log.e("hchen",value.getResult()+"");
                                // A result of 1 is treated as success. Other results put the old
                                // image back, as a failed request does.
                                if (1 == value.getResult()) {
                                    ToastUtil.showMessage(R.string.setting_head_tip);
                                } else {
                                    onError(new IllegalStateException(value.getMsg()));
                                }
                            }

                            @Override
                            public boolean doInBackground(BaseHttpResultBean value) {
                                return false;
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                Log.e("hchen",e.toString());
                                // Restores oldImage in both the cached record and the avatar view.
                                // It uses the same null-to-"null" append as initData.
                                userBean.setImage(oldImage);
                                ImageLoader.withNoInto(getApplicationContext(), mIvSettingHead, oldImage + "", R.drawable.common_user_image);
                                ToastUtil.showMessage(R.string.common_net_busy);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                }

            },null);

        }

        @Override
        public void onError(@NonNull Throwable e) {


        }

        @Override
        public void onComplete() {

        }

    }
}
