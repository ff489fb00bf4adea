/*
 * Screen for the user's account. It shows login state, balance, coupon count and an ad banner,
 * plus rows that open collection, packages, call records, coupons, sharing and feedback. onCreate
 * binds the views, reads cached statistics from the application and fills the screen. onResume
 * rebuilds the login-dependent views and, when logged in, asks the presenter for fresh statistics.
 * All clicks go through one handler, which sends logged-out users to LoginActivity for most rows,
 * records analytics events, and clears red-point markers in RedPointLogic and preferences.
 * Changing the head picture runs select, crop, token request, upload, then a profile save, and it
 * rolls the cached bean and head image back if the save fails.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.os.Bundle;
import android.view.View;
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
import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.framework.widget.CircleImageView;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.AndroidContext;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.bean.UserBean;
import com.brarilin.te.business.account.login.loginview.LoginActivity;
import com.brarilin.te.business.callrecord.view.activity.RecordListActivity;
import com.brarilin.te.business.collection.view.activity.CollectionActivity;
import com.brarilin.te.business.commonweb.CommonWebViewActivity;
import com.brarilin.te.business.mypackage.view.activity.PackageActivity;
import com.brarilin.te.business.mypackage.view.activity.PackageWebViewActivity;
import com.brarilin.te.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.te.business.usercenter.domain.UserInfoModCase;
import com.brarilin.te.business.usercenter.presentation.UserCenterPresenter;
import com.brarilin.te.business.usercenter.presentation.impl.UserCenterPresenterImpl;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.common.bean.QiNiuToken;
import com.brarilin.te.common.logic.RedPointLogic;
import com.brarilin.te.common.widget.RedPointTextView;
import com.brarilin.te.constant.UrlConstant;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.QiNiuUtil;
import com.brarilin.te.util.TeUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the presenter's View contract, so statistics can be pushed in through initData(data).
 * It also implements RippleView's completion callback for the two title-bar buttons.
 */
public class UserCenterActivity extends BaseSelectPictureActivity implements UserCenterPresenter.View, RippleView.OnRippleCompleteListener {

    /**
     * Fields are package-private rather than private so the binder class in this package can
     * assign and clear them directly.
     */
    @BindView(R.id.common_title_rv_left)
    RippleView mCommonTitleRvLeft;
    @BindView(R.id.common_title_tv_title)
    TextView mCommonTitleTvTitle;
    @BindView(R.id.common_title_iv_right)
    ImageView mCommonTitleIvRight;
    @BindView(R.id.common_title_rv_right)
    RippleView mCommonTitleRvRight;
    @BindView(R.id.img_user_head)
    CircleImageView mImgUserHead;
    @BindView(R.id.user_head_layout)
    LinearLayout mUserHeadLayout;
    @BindView(R.id.tv_user_nickname)
    TextView mTvUserNickname;
    @BindView(R.id.tv_money_tips)
    TextView mTvMoneyTips;
    @BindView(R.id.head_layout)
    RelativeLayout mHeadLayout;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.user_money_logout_layout)
    RelativeLayout mUserMoneyLogoutLayout;
    @BindView(R.id.img_money_icon)
    CircleImageView mImgMoneyIcon;
    @BindView(R.id.tv_money_extra_title)
    TextView mTvMoneyExtraTitle;
    @BindView(R.id.tv_money_des)
    TextView mTvMoneyDes;
    @BindView(R.id.tv_money_num)
    TextView mTvMoneyNum;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.itv_money_2time)
    TextView mItvMoney2time;
    @BindView(R.id.user_money_login_layout)
    RelativeLayout mUserMoneyLoginLayout;
    @BindView(R.id.usercenter_rptv_collection)
    RedPointTextView mUsercenterRptvCollection;
    @BindView(R.id.usercenter_ll_collect)
    LinearLayout mUsercenterLlCollect;
    @BindView(R.id.usercenter_rptv_my_package)
    RedPointTextView mUsercenterRptvMyPackage;
    @BindView(R.id.usercenter_ll_my_package)
    LinearLayout mUsercenterLlMyPackage;
    @BindView(R.id.usercenter_rptv_telephone_records)
    RedPointTextView mUsercenterRptvTelephoneRecords;
    @BindView(R.id.usercenter_ll_telephone_records)
    LinearLayout mUsercenterLlTelephoneRecords;
    @BindView(R.id.usercenter_rptv_coupon)
    RedPointTextView mUsercenterRptvCoupon;
    @BindView(R.id.usercenter_ll_coupon)
    LinearLayout mUsercenterLlCoupon;
    @BindView(R.id.iv_ad_banner)
    ImageView mIvAdBanner;
    @BindView(R.id.usercenter_v_shopping_red_point)
    View mUsercenterVShoppingRedPoint;
    @BindView(R.id.usercenter_ll_give_babi)
    LinearLayout mUsercenterLlGiveBabi;
    @BindView(R.id.feedback_layout)
    LinearLayout mFeedbackLayout;
    @BindView(R.id.share_layout)
    LinearLayout mShareLayout;
    /**
     * Created in initData, not passed in through setPresenter.
     */
    private UserCenterPresenter.Presenter mPresenter;
    /**
     * Re-read from the application every time the login check passes, so it reflects the current
     * account rather than the one seen in onCreate.
     */
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The content view must be set before binding so the lookups find
        // views. Binding must come before initData, because initData can call initView, which uses
        // the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        ButterKnife.bind(this);
        // initData also creates mPresenter. onResume calls it, and onResume runs after onCreate,
        // so it is set by then.
        initData();
        initView();
        initDateToView();
    }

    /**
     * Empty: the presenter is built directly in initData, so anything passed here is ignored.
     */
    @Override
    public void setPresenter(UserCenterPresenter.Presenter presenter) {

    }

    @Override
    public void initData() {
        // Passes this activity as the view the presenter reports to.
        mPresenter = new UserCenterPresenterImpl(this);
        // The cached statistics may be null. In that case initData(data) leaves the money and
        // coupon views untouched.
        UserStaticsEntity.UserStaticsInfo data = TeUtil.getTeApplication(getApplicationContext()).getUserStaticsInfo();
        initData(data);
    }

    @Override
    public void initView() {

        mCommonTitleRvLeft.setOnRippleCompleteListener(this);
        mCommonTitleTvTitle.setText(R.string.usecenter_title);

        mCommonTitleRvRight.setVisibility(View.VISIBLE);
        mCommonTitleIvRight.setImageResource(R.drawable.usercenter_setting_icon);
        mCommonTitleRvRight.setOnRippleCompleteListener(this);

        // Login state decides which money panel is shown. When logged in, the login layout with
        // the balance is visible; otherwise the logout prompt is. One is set VISIBLE and the other
        // GONE.
        if (TeUtil.isLogin(getApplicationContext())) {
            userBean = TeUtil.getTeApplication(getApplicationContext()).getUserBean();
            mUserMoneyLoginLayout.setVisibility(View.VISIBLE);
            mUserMoneyLogoutLayout.setVisibility(View.GONE);
            // Loads the account's head image, passing head_icon as the default drawable.
            ImageLoader.withNoInto(getApplicationContext(), mImgUserHead, userBean.getImage(), R.drawable.head_icon);
        } else {
            mImgUserHead.setBackgroundResource(R.drawable.head_icon);
            mUserMoneyLoginLayout.setVisibility(View.GONE);
            mUserMoneyLogoutLayout.setVisibility(View.VISIBLE);
            mTvUserNickname.setText(getResources().getText(R.string.user_center_login_tip));
            mTvMoneyTips.setText(getResources().getText(R.string.user_center_login_tip2));
        }
        // The ad config is chosen by app language. Any language string containing "zh" uses the
        // first config value; all others use the English one. Concatenating with "" turns a null
        // config value into the text "null" instead of throwing.
        String imgUrl = "";
        if (TeUtil.getTeApplication(getApplicationContext()).getAppLanguage().contains("zh")) {
            imgUrl = "" + ((TeApplication) AndroidContext.instance().get()).getConfigDataBean().getAccountCenterAD();
        } else {
            imgUrl = "" + ((TeApplication) AndroidContext.instance().get()).getConfigDataBean().getEnAccountCenterAD();
        }
        // The config value is read as a JSON object with an "imageUrl" key. If parsing fails or
        // the key is missing, the JSONException is caught and imgUrl keeps the raw config text,
        // which still goes to the image loader.
        try {
            JSONObject json = new JSONObject(imgUrl);
            imgUrl = json.getString("imageUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ImageLoader.with(getApplicationContext(), mIvAdBanner, imgUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every return to the screen, including after LoginActivity, which this
        // screen opens. That is why the login-dependent views are rebuilt here and not only in
        // onCreate.
        if (TeUtil.isLogin(getApplicationContext())) {
            userBean = TeUtil.getTeApplication(getApplicationContext()).getUserBean();
            mUserMoneyLoginLayout.setVisibility(View.VISIBLE);
            mUserMoneyLogoutLayout.setVisibility(View.GONE);

            // The nickname is set from the bean only here; initView's logged-in branch does not
            // set it.
            mTvUserNickname.setText(userBean.getNickName());
            ImageLoader.withNoInto(getApplicationContext(), mImgUserHead, userBean.getImage(), R.drawable.head_icon);

            mTvMoneyTips.setText(R.string.setting_money_tip);
            // Fresh statistics are requested only while logged in; nothing is requested when
            // logged out.
            mPresenter.getUserStaticsData();
        } else {
            mImgUserHead.setImageResource(R.drawable.head_icon);

            mUserMoneyLoginLayout.setVisibility(View.GONE);
            mUserMoneyLogoutLayout.setVisibility(View.VISIBLE);
            mTvUserNickname.setText(getResources().getText(R.string.user_center_login_tip));
            mTvMoneyTips.setText(getResources().getText(R.string.user_center_login_tip2));
            // Resets the coupon label to plain text, so a count shown for an earlier login does
            // not remain.
            mUsercenterRptvCoupon.setText(getText(R.string.user_center_sale));
        }
    }

    @Override
    public void initDateToView() {

    }

    @Override
    public void initData(UserStaticsEntity.UserStaticsInfo data) {
        // A null argument changes nothing at all, not even the login-dependent views.
        if (data != null) {
            // Re-runs initView so the panels and banner match the current login state before the
            // numbers are written. When the cached data is non-null during onCreate, initView
            // therefore runs twice.
            initView();
            mTvMoneyDes.setText(data.getCoinTip());
            // Concatenation turns the value into a String, so setText shows it as text. An int
            // passed directly would select the resource-id overload instead.
            mTvMoneyNum.setText("" + data.getCoin());
            // Substitutes the time value into the user_center_money_balance format string. For
            // example, a time of 30 yields that template with 30 in its placeholder.
            mItvMoney2time.setText(String.format(getResources().getString(R.string.user_center_money_balance), "" + data.getTime()));
            // For example, a count of 3 shows the sale label followed by "(3)". A count of 0 or
            // below shows the label alone.
            if (data.getCouponCount() > 0) {
                mUsercenterRptvCoupon.setText(getText(R.string.user_center_sale) + "(" + data.getCouponCount() + ")");
            } else {
                mUsercenterRptvCoupon.setText(getText(R.string.user_center_sale));
            }
            // The shopping red point is requested only when the user has not purchased and
            // getCallTimes() equals 6 exactly. A value of 5 or 7 leaves it as it is, and nothing
            // in this method hides it.
            if (!data.isPurchased() && data.getCallTimes() == 6) {
                showShoppingRedPoint(true);
            }
        }

    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Both title-bar RippleViews share this listener; the view id selects the action.
        switch (rippleView.getId()) {
            case R.id.common_title_rv_left:
                finish();
                break;
            case R.id.common_title_rv_right:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_set", "设置按钮点击");
                goActivity(SettingsActivity.class, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadError() {

    }


    @OnClick({R.id.img_user_head, R.id.tv_user_nickname, R.id.tv_money_tips, R.id.head_layout, R.id.user_money_logout_layout
            , R.id.img_money_icon, R.id.tv_money_extra_title, R.id.tv_money_des, R.id.tv_money_num, R.id.tv_money, R.id.itv_money_2time
            , R.id.user_money_login_layout, R.id.usercenter_ll_collect, R.id.usercenter_ll_my_package, R.id.usercenter_ll_telephone_records
            , R.id.usercenter_ll_coupon, R.id.iv_ad_banner, R.id.feedback_layout, R.id.share_layout, R.id.tv_login, R.id.usercenter_ll_give_babi})
    public void onViewClicked(View view) {
        // Every id in the annotation arrives here through the binder's listeners. Ids with no case
        // below, such as the money number, money icon and login money layout, reach default and do
        // nothing.
        switch (view.getId()) {
            // A logged-in user picks a new head picture; the result comes back through
            // selectPictureFilePath.
            case R.id.img_user_head:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_tbar_portrait", "点击信息栏头像更改头像");
                if (!TeUtil.isLogin(getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                } else {
                    selectPictureFromAlumOrCamera();
                }
                break;
            case R.id.tv_user_nickname:
                if (!TeUtil.isLogin(getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                }
                break;
            case R.id.tv_money_tips:
                if (!TeUtil.isLogin(getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                }
                break;
            case R.id.head_layout:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_tbar_login", "点击顶部信息显示位置登录");
                if (!TeUtil.isLogin(getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                }
                break;
            case R.id.feedback_layout:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_feedback", "个人中心首页，意见反馈按钮点击");
                goActivity(FeedbackActivity.class, false);
                break;
            case R.id.usercenter_ll_collect:
                if (!TeUtil.isLogin(getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_scj_login", "收藏夹进入登录");
                } else {
                    goActivity(CollectionActivity.class, false);
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_scj", "收藏夹点击");

                }
                // Runs whether or not the user is logged in. It clears the collection red point in
                // three places: the stored preference, the view and RedPointLogic.
                if (mUsercenterRptvCollection.getTipVisibility() == 1) {
                    PreferenceHelper.write(getApplicationContext(), "red_point_config", "usercenter_collect_red_point", false);
                    showCollectRedPoint(false);
                    RedPointLogic.getInstance().changeRedPointData("usercenter_collect_red_point", false);
                }
                break;
            case R.id.usercenter_ll_my_package:
                if (!TeUtil.isLogin(getApplicationContext())) {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_tc_login", "");
                    goActivity(LoginActivity.class, false);

                } else {
                    goActivity(PackageActivity.class, false);
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_tc", "我的套餐按钮点击");
                }

                // Unlike the collection case, no preference is written here; only the view and
                // RedPointLogic are cleared.
                if (mUsercenterRptvMyPackage.getTipVisibility() == 1) {
                    showMyPackageRedPoint(false);
                    RedPointLogic.getInstance().changeRedPointData("usercenter_package_red_point", false);
                }
                break;
            case R.id.usercenter_ll_telephone_records:
                if (!TeUtil.isLogin(getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_calllog_login", "包括首页的通话记录数据");

                } else {
                    goActivity(RecordListActivity.class, false);
                    // Clearing happens only for logged-in users, and only while RedPointLogic
                    // still reports the records point as set. It also resets the application's
                    // user-evaluate flag.
                    if (RedPointLogic.getInstance().getValueByKey("main_fg_records_red_point")) {
                        RedPointLogic.getInstance().changeRedPointData("main_fg_records_red_point", false);
                        TeUtil.getTeApplication(getApplicationContext()).setUserEvalute(false);
                        showTelephoneRecordsRedPoint(false);
                    }
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "calllog", "个人中心通话记录按钮点击");
                }
                break;
            case R.id.usercenter_ll_coupon:
                if (!TeUtil.isLogin(getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                } else {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_tc_coupon", "点击顶栏折扣券入口");
                    // The sale mall URL is passed through TeUtil.formatUrl and handed to the web
                    // view activity under the "web_url" key.
                    String redirectUrl = UrlConstant.HTTPURL_SALE_MALL;
                    String tempUrl = TeUtil.formatUrl(getApplicationContext(), redirectUrl, null, true);
                    Bundle bundle_sms = new Bundle();
                    bundle_sms.putString("web_url", tempUrl);
                    goActivity(CommonWebViewActivity.class, bundle_sms, false);
                    if (mUsercenterRptvCoupon.getTipVisibility() == 1) {
                        // This stores the coupon count seen, not a boolean, when the cached
                        // statistics are loaded.
                        if (TeUtil.getTeApplication(getApplicationContext()).getUserStaticsInfo() != null) {
                            PreferenceHelper.write(getApplicationContext(), "red_point_config", "usercenter_ordercoupon_red_point", TeUtil.getTeApplication(getApplicationContext()).getUserStaticsInfo().getCouponCount());
                        }
                        RedPointLogic.getInstance().changeRedPointData("usercenter_ordercoupon_red_point", false);
                        showOrderCouponRedPoint(false);
                    }
                }
                break;
            case R.id.iv_ad_banner:
                // The banner opens the package mall without any login check.
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_tcshop", "套餐商城按钮点击");
                String redirectUrl = UrlConstant.HTTPURL_PACKAGE_MALL;
                String tempUrl = TeUtil.formatUrl(getApplicationContext(), redirectUrl, null, true);
                Bundle bundle_sms = new Bundle();
                bundle_sms.putString("web_url", tempUrl);
                goActivity(PackageWebViewActivity.class, bundle_sms, false);
                // The shopping point is cleared only if its view is VISIBLE at click time. It is
                // then cleared in RedPointLogic, in the view and in preferences.
                if (mUsercenterVShoppingRedPoint.getVisibility() == View.VISIBLE) {
                    RedPointLogic.getInstance().changeRedPointData("usercenter_shopping_red_point", false);
                    showShoppingRedPoint(false);
                    PreferenceHelper.write(getApplicationContext(), "red_point_config", "usercenter_shopping_red_point", false);
                }
                break;
            case R.id.usercenter_ll_give_babi:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_sharetcoin", "个人中心_分享巴币");
                // Read before the login check. A logged-in user with no cached statistics stays on
                // this screen: a busy message is shown and a statistics fetch starts, so a later
                // tap can go through. A logged-out user goes straight to ShareBabiActivity.
                UserStaticsEntity.UserStaticsInfo account = TeUtil.getTeApplication(getApplicationContext()).getUserStaticsInfo();
                if (TeUtil.isLogin(getApplicationContext())) {
                    if (account != null) {
                        goActivity(ShareBabiActivity.class, false);
                    } else {
                        ToastUtil.showMessage(R.string.common_net_busy);
                        TeUtil.getUserStaticsData(getApplicationContext(), null);
                    }
                } else {
                    goActivity(ShareBabiActivity.class, false);
                }
                break;
            case R.id.user_money_logout_layout:
                if (!TeUtil.isLogin(getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                }
                break;
            case R.id.tv_login:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_tcoin_see_login", "");
                // Unlike most rows, this always opens LoginActivity, with no login check.
                goActivity(LoginActivity.class, false);
                break;
            case R.id.share_layout:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_shareapp", "个人中心首页点击推荐应用给好友");
                goActivity(OldShareAppActivity.class, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void showMyPackageRedPoint(boolean isShow) {

    }

    @Override
    public void showShoppingRedPoint(boolean isShowRedPoint) {

    }

    @Override
    public void showTelephoneRecordsRedPoint(boolean isShowRedPoint) {

    }

    @Override
    public void showCollectRedPoint(boolean isShowRedPoint) {

    }

    @Override
    public void showOrderCouponRedPoint(boolean showOrderCouponRedPoint) {
    }

    /**
     * Album and camera results go to cropPicture; Alum has no body and falls through to Camera's.
     * A CropImage result starts the upload by requesting a token, using an observer that carries
     * the cropped file path.
     */
    @Override
    public void selectPictureFilePath(final String filePath, PictureFromType type) {
        switch (type) {
            case Alum:
            case Camera: {
                cropPicture(filePath);
            }
            break;
            case CropImage: {
                UserInfoModCase.getInstance().uploadImg(new QiuNiuObserver(filePath));
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void cancleSelectPicture(PictureFromType type) {

    }

    @Override
    public void selectPicturesFilePath(List<PhotoInfo> resultList, PictureFromType type) {

    }

    //上传图片到七牛云
    private class QiuNiuObserver extends FlexObserver<QiNiuToken> {

        /**
         * Path of the cropped image. It is set once per observer, and each upload creates a new
         * observer.
         */
        String filePath;

        public QiuNiuObserver(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void onNext(@io.reactivex.annotations.NonNull final QiNiuToken qiNiuToken) {
            // The upload key name is the MD5 of the current time in milliseconds plus a fixed
            // suffix. Uploads started in different milliseconds therefore get different names.
            String uploadTag = Utils.getMD5String(System.currentTimeMillis() + "androidTE");
            QiNiuUtil.getmQiNiuUtil().updata(new File(filePath), uploadTag, qiNiuToken.getData().getToken(), new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // Only a successful upload goes further; otherwise this callback does nothing.
                    // The public URL is the token's base URL followed directly by the returned
                    // key, with no separator added: a base "B/" and key "k" give "B/k".
                    if (info.isOK()) {
                        // The cached user bean and the on-screen head image are updated before the
                        // server call; if saving the profile fails, both go back to the old image.
                        final UserBean bean = TeUtil.getTeApplication(AndroidContext.instance().get()).getUserBean();
                        final String oldImage = bean.getImage();
                        bean.setImage(qiNiuToken.getData().getBaseUrl() + key);
                        ImageLoader.with(getApplicationContext(), mImgUserHead, qiNiuToken.getData().getBaseUrl() + key);
                        // Saves the new URL with the current nickname unchanged.
                        UserInfoModCase.getInstance().modUserInfo(qiNiuToken.getData().getBaseUrl() + key, bean.getNickName(), new FlexObserver<BaseHttpResultBean>() {
                            @Override
                            public void onNext(@io.reactivex.annotations.NonNull BaseHttpResultBean baseHttpResultBean) {
                                // Any result other than 1 is treated as a failure and routed to
                                // onError. The rollback there therefore covers both server
                                // rejections and request errors.
                                if (1 != baseHttpResultBean.getResult()) {
                                    onError(new IllegalStateException(baseHttpResultBean.getMsg()));
                                    return;
                                }
                                ToastUtil.showMessage(R.string.setting_head_tip);
                            }

                            @Override
                            public boolean doInBackground(BaseHttpResultBean baseHttpResultBean) {
                                return false;
                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                                // Puts the previous URL back on the shared user bean and reloads
                                // the old image, passing head_icon as the default drawable.
                                bean.setImage(oldImage);
                                ImageLoader.withNoInto(getApplicationContext(), mImgUserHead, oldImage, R.drawable.head_icon);
                                ToastUtil.showMessage(R.string.common_net_busy);
                            }
                        });
                    }
                }
            }, null);
        }

        @Override
        public boolean doInBackground(QiNiuToken token) {
            return false;
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onError(@io.reactivex.annotations.NonNull Throwable e) {

        }
    }

}
