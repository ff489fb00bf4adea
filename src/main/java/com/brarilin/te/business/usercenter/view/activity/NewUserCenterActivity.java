/*
 * Shows the user centre screen. It has a header (avatar, nickname, money tip) and a button that
 * reads as logout or login depending on login state, and it leads to settings, call records and
 * the collection screen. onCreate binds the views, creates the presenter and fills the header from
 * cached statistics. onResume rereads the cached user bean and, when logged in, asks the presenter
 * for statistics. Every tap ends in onViewClicked, which sends logged-out users to LoginActivity
 * for most views. Changing the avatar runs in a chain: pick, crop, upload token, upload, then a
 * profile update that restores the old avatar if it fails.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.brarilin.framework.base.BaseSelectPictureActivity;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.bean.PictureFromType;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.AndroidContext;
import com.brarilin.te.R;
import com.brarilin.te.business.account.login.bean.UserBean;
import com.brarilin.te.business.account.login.loginview.LoginActivity;
import com.brarilin.te.business.callrecord.view.activity.RecordListActivity;
import com.brarilin.te.business.collection.view.activity.CollectionActivity;
import com.brarilin.te.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.te.business.usercenter.domain.UserInfoModCase;
import com.brarilin.te.business.usercenter.presentation.UserCenterPresenter;
import com.brarilin.te.business.usercenter.presentation.impl.UserCenterPresenterImpl;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.common.bean.QiNiuToken;
import com.brarilin.te.common.logic.RedPointLogic;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.QiNiuUtil;
import com.brarilin.te.util.TeUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class NewUserCenterActivity extends BaseSelectPictureActivity implements UserCenterPresenter.View, RippleView.OnRippleCompleteListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they must not be read before
     * setContentView and bind have run.
     */
    @BindView(R.id.setting)
    RippleView setting;
    @BindView(R.id.setting_logout_layout)
    Button settingLogoutLayout;
    @BindView(R.id.img_user_head)
    CircleImageView mImgUserHead;
    @BindView(R.id.tv_user_nickname)
    TextView mTvUserNickname;
    @BindView(R.id.tv_money_tips)
    TextView mTvMoneyTips;
    @BindView(R.id.usercenter_ll_telephone_records)
    RippleView usercenterLlTelephoneRecords;
    @BindView(R.id.usercenter_ll_collect)
    RippleView usercenterLlCollect;
    /**
     * Reread from the application in initView and on each onResume while logged in. It is not
     * cleared on logout.
     */
    private UserBean userBean;
    /**
     * Created in initData. onResume calls it, and onCreate runs before onResume, so it is set by
     * the time it is used.
     */
    private UserCenterPresenterImpl mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, because the binder looks up each view in it and
        // throws if one is missing.
        setContentView(R.layout.activity_new_user_center);
        ButterKnife.bind(this);
        // initData runs first to create the presenter, and it may already call initView when
        // statistics are cached. initView then runs again here anyway.
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void initData() {
        mPresenter = new UserCenterPresenterImpl(this);
        // Passes the cached statistics. If they are null, nothing happens in that method and the
        // initView call in onCreate still fills the header.
        initData(TeUtil.getTeApplication(getApplicationContext()).getUserStaticsInfo());
    }

    @Override
    public void initView() {
        // When logged in, only the avatar is set here. The nickname and money tip are filled in
        // onResume, which follows onCreate.
        if (TeUtil.isLogin(getApplicationContext())) {
            userBean = TeUtil.getTeApplication(getApplicationContext()).getUserBean();
            ImageLoader.withNoInto(getApplicationContext(), mImgUserHead, userBean.getImage(), R.drawable.head_icon);
        } else {
            mTvUserNickname.setText(getResources().getText(R.string.user_center_login_tip));
            mTvMoneyTips.setText(getResources().getText(R.string.user_center_login_tip2));
        }
        // The button label follows the same login check that onViewClicked uses to choose between
        // the logout dialog and LoginActivity.
        if (TeUtil.isLogin(getApplicationContext())) {
            settingLogoutLayout.setText(R.string.setting_logout_label);
        } else {
            settingLogoutLayout.setText(R.string.login_old_login);
        }
    }

    @Override
    public void initDateToView() {

    }

    @Override
    public void loadError() {

    }

    @Override
    public void selectPictureFilePath(String filePath, PictureFromType type) {
        // Camera and album picks go to cropping first. Only a CropImage result starts the upload,
        // so an uncropped picture is never sent, and any other type is ignored.
        switch (type) {
            case Camera:
            case Alum:
                cropPicture(filePath);
                break;
            case CropImage:
                // Requests an upload token. QiuNiuObserver carries the cropped file's path to the
                // upload step.
                UserInfoModCase.getInstance().uploadImg(new QiuNiuObserver(filePath));
                break;
        }
    }

    @Override
    public void selectPicturesFilePath(List<PhotoInfo> photoInfoList, PictureFromType type) {

    }

    @Override
    public void cancleSelectPicture(PictureFromType type) {

    }


    @Override
    public void showTelephoneRecordsRedPoint(boolean isVisivible) {
    }

    @Override
    public void showCollectRedPoint(boolean isVisivible) {
    }

    @Override
    public void initData(UserStaticsEntity.UserStaticsInfo userStaticsInfo) {
        // With null statistics the header is left as the last initView call set it.
        if (userStaticsInfo != null) {
            initView();
            // The shopping hint applies only to an account that has not purchased and whose call
            // count is exactly 6. With 5 or 7 calls, nothing is shown.
            if (userStaticsInfo.isPurchased() == false && userStaticsInfo.getCallTimes() == 6) {
                showShoppingRedPoint(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the state on every resume, so a login, logout or profile change made in another
        // screen shows when the user returns.
        if (TeUtil.isLogin(getApplicationContext())) {
            userBean = TeUtil.getTeApplication(getApplicationContext()).getUserBean();
            mTvUserNickname.setText(userBean.getNickName());
            ImageLoader.withNoInto(getApplicationContext(), mImgUserHead, userBean.getImage(), R.drawable.head_icon);
            mTvMoneyTips.setText(R.string.setting_money_tip);
            // Statistics are requested only while logged in. The logged-out branch only resets the
            // texts.
            mPresenter.getUserStaticsData();
            settingLogoutLayout.setText(R.string.setting_logout_label);
        } else {
            mTvUserNickname.setText(getResources().getText(R.string.user_center_login_tip));
            mTvMoneyTips.setText(getResources().getText(R.string.user_center_login_tip2));
            settingLogoutLayout.setText(R.string.login_old_login);
        }
    }

    @Override
    public void showShoppingRedPoint(boolean isVisivible) {
    }

    @Override
    public void showMyPackageRedPoint(boolean isVisivible) {
    }

    @Override
    public void showOrderCouponRedPoint(boolean isVisivible) {
    }

    @Override
    public void setPresenter(UserCenterPresenter.Presenter presenter) {

    }

    @OnClick({R.id.img_user_head, R.id.new_back, R.id.setting, R.id.setting_logout_layout,
            R.id.tv_user_nickname, R.id.tv_money_tips
            , R.id.usercenter_ll_telephone_records
            , R.id.usercenter_ll_collect
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_back:
                // The back button only closes the screen, whatever the login state.
                finish();
                break;
            case R.id.img_user_head:
                // The event is sent before the login check, so taps by logged-out users are
                // counted too.
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_tbar_portrait", "点击信息栏头像更改头像");
                if (!TeUtil.isLogin(getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                } else {
                    // When logged in, the pick result comes back through selectPictureFilePath.
                    selectPictureFromAlumOrCamera();
                }

                break;
            case R.id.setting:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_set", "设置按钮点击");
                goActivity(SettingsActivity.class, false);
                break;
            case R.id.setting_logout_layout:
                // When logged in, a confirmation dialog is shown. Only the right button logs out
                // and closes the screen. The left button's handler does nothing here.
                if (TeUtil.isLogin(getApplicationContext())) {
                    //退出登入
                    CommonDialog mDialog = new CommonDialog(this);
                    mDialog.setContent("", getString(R.string.setting_loginout), getString(R.string.common_cancle), getString(R.string.common_sure));
                    mDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
                        @Override
                        public void clickLeft(Dialog dialog) {

                        }

                        @Override
                        public void clickRight(Dialog dialog) {
                            TeUtil.loginOut(getApplicationContext());
                            finish();
                        }
                    });
                    mDialog.show();
                } else {
                    goActivity(LoginActivity.class, false);
                }
                break;
            // The nickname and money tip act only for logged-out users. A logged-in tap falls
            // through to break and does nothing.
            case R.id.tv_user_nickname:
                if (!TeUtil.isLogin(getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                    return;
                }
                break;
            case R.id.tv_money_tips:
                if (!TeUtil.isLogin(getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                    return;
                }
                break;
            case R.id.usercenter_ll_telephone_records:
                if (!TeUtil.isLogin(getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                    // Logged-out users get a different statistics event from the one sent on a
                    // logged-in open.
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_calllog_login", "包括首页的通话记录数据");

                } else {
                    goActivity(RecordListActivity.class, false);
                    // The red-point flag is read and cleared only when it is set. Clearing it also
                    // resets the application's user-evaluate flag and hides the records red point.
                    if (RedPointLogic.getInstance().getValueByKey("main_fg_records_red_point")) {
                        RedPointLogic.getInstance().changeRedPointData("main_fg_records_red_point", false);
                        TeUtil.getTeApplication(getApplicationContext()).setUserEvalute(false);
                        showTelephoneRecordsRedPoint(false);
                    }
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "calllog", "个人中心通话记录按钮点击");

                }
                break;
            case R.id.usercenter_ll_collect:
                if (!TeUtil.isLogin(getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_scj_login", "收藏夹进入登录");
                } else {
                    goActivity(CollectionActivity.class, false);
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_scj", "收藏夹点击");
                }
                break;
        }
    }


    @Override
    public void onComplete(RippleView rippleView) {

    }

    /**
     * Receives the upload token for one picked file. The upload itself starts in onNext.
     */
    private class QiuNiuObserver extends FlexObserver<QiNiuToken> {

        String filePath;

        public QiuNiuObserver(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public boolean doInBackground(QiNiuToken qiNiuToken) {
            return false;
        }

        @Override
        public void onError(@NonNull Throwable e) {
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onNext(@NonNull QiNiuToken qiNiuToken) {
            // The object key is the MD5 of the current time in milliseconds plus a fixed suffix,
            // so an upload at a different millisecond gets a different key.
            String imgName = Utils.getMD5String(System.currentTimeMillis() + "androidTE");
            // The upload finishes asynchronously, and its result arrives in complete.
            QiNiuUtil.getmQiNiuUtil().updata(new File(filePath), imgName, qiNiuToken.getData().getToken(),
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // If the upload fails, the cached bean and the avatar view stay
                            // unchanged and no message is shown.
                            if (info.isOK()) {
                                // The cached user bean is updated before the server confirms the
                                // change; if modUserInfo fails, it goes back to the old image.
                                final UserBean userBean = TeUtil.getTeApplication(AndroidContext.instance().get()).getUserBean();
                                // Saved before the bean is changed, so onError can restore both
                                // the bean and the view.
                                final String oldImage = userBean.getImage();
                                // The new URL is the token's base URL followed by the returned
                                // key. For example, base "B/" and key "K" give "B/K".
                                userBean.setImage(qiNiuToken.getData().getBaseUrl() + key);
                                // The view shows the new image at once, before the server has
                                // confirmed the change.
                                ImageLoader.with(getApplicationContext(), mImgUserHead, qiNiuToken.getData().getBaseUrl() + key);
                                // Sends the new image URL along with the current nickname, so the
                                // nickname is resent unchanged.
                                UserInfoModCase.getInstance().modUserInfo(qiNiuToken.getData().getBaseUrl() + key, userBean.getNickName(), new FlexObserver<BaseHttpResultBean>() {

                                    @Override
                                    public boolean doInBackground(BaseHttpResultBean baseHttpResultBean) {
                                        return false;
                                    }

                                    @Override
                                    public void onNext(@NonNull BaseHttpResultBean baseHttpResultBean) {
                                        // A result other than 1 is the server's refusal: the old
                                        // image comes back, as on a failed request.
                                        if (1 != baseHttpResultBean.getResult()) {
                                            // Sends a refusal into the same onError used for
                                            // request failures, so both paths share one rollback.
                                            onError(new IllegalStateException(baseHttpResultBean.getMsg()));
                                            return;
                                        }
                                        // The success toast appears only when the result is 1.
                                        ToastUtil.showMessage(R.string.setting_head_tip);
                                    }

                                    @Override
                                    public void onComplete() {

                                    }

                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        // Restores the bean and the view to the image saved before
                                        // the upload, then reports a busy network.
                                        userBean.setImage(oldImage);
                                        ImageLoader.withNoInto(getApplicationContext(), mImgUserHead, oldImage, R.drawable.head_icon);
                                        ToastUtil.showMessage(R.string.common_net_busy);
                                    }
                                });
                            }
                        }
                    }, null);


        }
    }
}
