/*
 * Shows the user-center screen: login state, avatar, nickname, coin balance, an ad banner and
 * entry rows that can carry red points. onCreateView binds the views, onViewCreated lays out the
 * login state, applies cached user statistics and then the red-point flags, and onResume refreshes
 * the login-dependent text each time the screen comes back. Every click arrives at onViewClicked,
 * which usually logs an event, sends logged-out users to login where an entry needs it, opens the
 * target screen and clears that entry's red point. Changing the avatar runs a chain of pick, crop,
 * token fetch, upload and server update, and the cached user image is rolled back if the server
 * update fails.
 */
package com.brarilin.te.business.usercenter.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.brarilin.framework.base.BaseSelectPictureFragment;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.bean.PictureFromType;
import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.framework.widget.CircleImageView;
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
import com.brarilin.te.business.usercenter.view.activity.FeedbackActivity;
import com.brarilin.te.business.usercenter.view.activity.OldShareAppActivity;
import com.brarilin.te.business.usercenter.view.activity.SettingsActivity;
import com.brarilin.te.business.usercenter.view.activity.ShareBabiActivity;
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

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the presenter's View, so initData, updateRedPoint and the show*RedPoint methods are
 * the calls through which data reaches the screen.
 */
public class UserCenterFragment extends BaseSelectPictureFragment implements UserCenterPresenter.View {

    private final String TAG = "UserCenterFragment";
    @BindView(R.id.img_user_head)
    CircleImageView mImgUserHead;
    @BindView(R.id.tv_user_nickname)
    TextView mTvUserNickname;
    @BindView(R.id.tv_money_tips)
    TextView mTvMoneyTips;
    @BindView(R.id.iv_setting_icon)
    ImageView mIvSettingIcon;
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
    @BindView(R.id.iv_ad_banner)
    ImageView mIvAdBanner;
    @BindView(R.id.feedback_layout)
    LinearLayout mFeedbackLayout;
    @BindView(R.id.share_layout)
    LinearLayout mShareLayout;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.head_layout)
    RelativeLayout mHeadLayout;
    @BindView(R.id.usercenter_rptv_collection)
    RedPointTextView mUsercenterRptvCollection;
    @BindView(R.id.usercenter_rptv_my_package)
    RedPointTextView mUsercenterRptvMyPackage;
    @BindView(R.id.usercenter_rptv_telephone_records)
    RedPointTextView mUsercenterRptvTelephoneRecords;
    @BindView(R.id.usercenter_rptv_coupon)
    RedPointTextView mUsercenterRptvCoupon;
    @BindView(R.id.usercenter_v_shopping_red_point)
    View mUsercenterVShoppingRedPoint;
    /**
     * Returned by ButterKnife.bind in onCreateView and consumed by the single unbind call in
     * onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Only initView and onResume write or read this, each time taking a fresh copy from the
     * application while logged in.
     */
    private UserBean userBean;
    private UserCenterPresenter.Presenter mPresenter;

    @Override
    public void setPresenter(UserCenterPresenter.Presenter presenter) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_usercenter, null);
        // Binding right after inflation means every bound field exists before onViewCreated calls
        // initView.
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first because it switches the login and logout layouts that initData
        // then fills; initData receives the application's cached statistics, and when these are
        // null it changes nothing.
        initView();
        mPresenter = new UserCenterPresenterImpl(this);
        initData(TeUtil.getTeApplication(mFragmentActivity.getApplicationContext()).getUserStaticsInfo());
        // This runs after initData, so the shopping point that initData may show is then set from
        // the stored flag, which can hide it again.
        updateRedPoint();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears all bound fields and listeners; the unbinder throws on a second call, so this
        // must remain the only unbind for each onCreateView.
        unbinder.unbind();
    }

    /**
     * The id list has to match the binder's listeners; ids listed here without a case below, such
     * as img_money_icon or tv_money, reach the switch and do nothing.
     */
    @OnClick({R.id.img_user_head, R.id.tv_user_nickname, R.id.tv_money_tips, R.id.iv_setting_icon, R.id.user_money_logout_layout, R.id.img_money_icon, R.id.tv_money_extra_title, R.id.tv_money_des, R.id.tv_money_num, R.id.tv_money, R.id.itv_money_2time, R.id.user_money_login_layout, R.id.iv_ad_banner, R.id.feedback_layout, R.id.share_layout, R.id.tv_login, R.id.head_layout, R.id.usercenter_ll_collect, R.id.usercenter_ll_my_package, R.id.usercenter_ll_telephone_records, R.id.usercenter_ll_coupon, R.id.usercenter_ll_give_babi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_layout://点击顶部个人信息显示/登录
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_pcenter_tbar_login", "点击顶部信息显示位置登录");
                // When the user is already logged in, this click only records the event.
                if (!TeUtil.isLogin(getActivity().getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                }
                break;
            case R.id.img_user_head://点击头像
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_pcenter_tbar_portrait", "点击信息栏头像更改头像");
                // A logged-out user is sent to login and the picker is skipped; otherwise the
                // picked image returns later through selectPictureFilePath.
                if (!TeUtil.isLogin(getActivity().getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                    return;
                }
                selectPictureFromAlumOrCamera();//拍照和相册
                break;
            // The nickname and the money tip only redirect logged-out users to login; for
            // logged-in users they do nothing.
            case R.id.tv_user_nickname:
                if (!TeUtil.isLogin(getActivity().getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                    return;
                }
                break;
            case R.id.tv_money_tips:
                if (!TeUtil.isLogin(getActivity().getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                    return;
                }
                break;
            case R.id.user_money_logout_layout://我的钱包-未登录
                if (!TeUtil.isLogin(getActivity().getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                }
                break;
            case R.id.usercenter_ll_collect:
                //跳转到收藏夹
                if (!TeUtil.isLogin(getActivity().getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_pcenter_scj_login", "收藏夹进入登录");
                } else {
                    goActivity(CollectionActivity.class, false);
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_pcenter_scj", "收藏夹点击");
                }
                // The point is cleared whether or not the user was logged in, and the same key is
                // set false in preferences, in the view and in RedPointLogic.
                if (mUsercenterRptvCollection.getTipVisibility() == 1) {
                    PreferenceHelper.write(mFragmentActivity.getApplicationContext(), "red_point_config", "usercenter_collect_red_point", false);
                    showCollectRedPoint(false);
                    RedPointLogic.getInstance().changeRedPointData("usercenter_collect_red_point", false);
                }

                break;
            case R.id.usercenter_ll_my_package:
                if (!TeUtil.isLogin(getActivity().getApplicationContext())) {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_pcenter_tc_login", "");
                    goActivity(LoginActivity.class, false);
                } else {
                    goActivity(PackageActivity.class, false);
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_pcenter_tc", "我的套餐按钮点击");
                }
                // For this entry only the view and RedPointLogic are updated; no preference is
                // written here.
                if (mUsercenterRptvMyPackage.getTipVisibility() == 1) {
                    showMyPackageRedPoint(false);
                    RedPointLogic.getInstance().changeRedPointData("usercenter_package_red_point", false);
                }
                break;
            case R.id.usercenter_ll_telephone_records:
                if (!TeUtil.isLogin(getActivity().getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_calllog_login", "包括首页的通话记录数据");
                    return;
                }
                goActivity(RecordListActivity.class, false);

                // Clearing depends on the RedPointLogic flag rather than on the view's tip state,
                // and it also resets the application's user-evaluate flag; logged-out users never
                // get here because of the return above.
                if (RedPointLogic.getInstance().getValueByKey("main_fg_records_red_point")) {
                    RedPointLogic.getInstance().changeRedPointData("main_fg_records_red_point", false);
                    TeUtil.getTeApplication(mFragmentActivity.getApplicationContext()).setUserEvalute(false);
                    showTelephoneRecordsRedPoint(false);
                }
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "calllog", "个人中心通话记录按钮点击");

                break;
            case R.id.usercenter_ll_coupon:
                if (!TeUtil.isLogin(getActivity().getApplicationContext())) {
                    goActivity(LoginActivity.class, false);
                    return;
                }
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_pcenter_tc_coupon", "点击顶栏折扣券入口");
                // bundle and url are declared in this case and reused by the iv_ad_banner case,
                // since all cases share one scope and that case assigns fresh values; the web
                // activity reads the address under "web_url".
                Bundle bundle = new Bundle();
                String url = TeUtil.formatUrl(mFragmentActivity.getApplicationContext(), UrlConstant.HTTPURL_SALE_MALL, null, true);
                bundle.putString("web_url", url);
                goActivity(CommonWebViewActivity.class, bundle, false);
                if (mUsercenterRptvCoupon.getTipVisibility() == 1) {
                    // Stores the current coupon count rather than a boolean. The count is only
                    // written when the cached statistics are loaded.
                    if (TeUtil.getTeApplication(mFragmentActivity.getApplicationContext()).getUserStaticsInfo() != null) {
                        PreferenceHelper.write(mFragmentActivity.getApplicationContext(), "red_point_config", "usercenter_ordercoupon_red_point", TeUtil.getTeApplication(mFragmentActivity.getApplicationContext()).getUserStaticsInfo().getCouponCount());
                    }
                    RedPointLogic.getInstance().changeRedPointData("usercenter_ordercoupon_red_point", false);
                    showOrderCouponRedPoint(false);
                }

                break;
            case R.id.usercenter_ll_give_babi://分享巴币
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_pcenter_sharetcoin", "个人中心_分享巴币");
                // There are three outcomes: logged in with cached statistics opens the share
                // screen, logged in without them shows a busy toast and requests the statistics
                // again with no callback, and logged out opens the share screen straight away.
                UserStaticsEntity.UserStaticsInfo userStaticsInfo = TeUtil.getTeApplication(mFragmentActivity.getApplicationContext()).getUserStaticsInfo();
                if (TeUtil.isLogin(mFragmentActivity.getApplicationContext())) {//已登录
                    if (userStaticsInfo != null) {
                        goActivity(ShareBabiActivity.class, false);
                    } else {
                        ToastUtil.showMessage(R.string.common_net_busy);
                        TeUtil.getUserStaticsData(mFragmentActivity.getApplicationContext(), null);
                    }
                } else {
                    goActivity(ShareBabiActivity.class, false);
                }
                break;
            case R.id.iv_ad_banner:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_pcenter_tcshop", "套餐商城按钮点击");
                bundle = new Bundle();
                url = TeUtil.formatUrl(getContext(), UrlConstant.HTTPURL_PACKAGE_MALL, null, true);
                bundle.putString("web_url", url);
                goActivity(PackageWebViewActivity.class, bundle, false);
                // Unlike the RedPointTextView rows, the shopping point is a plain view, so whether
                // it is shown is read from getVisibility.
                if (mUsercenterVShoppingRedPoint.getVisibility() == View.VISIBLE) {
                    RedPointLogic.getInstance().changeRedPointData("usercenter_shopping_red_point", false);
                    showShoppingRedPoint(false);
                    PreferenceHelper.write(mFragmentActivity.getApplicationContext(), "red_point_config", "usercenter_shopping_red_point", false);
                }
                break;
            case R.id.feedback_layout:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_pcenter_feedback", "个人中心首页，意见反馈按钮点击");
                goActivity(FeedbackActivity.class, false);
                break;
            case R.id.tv_login:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_pcenter_tcoin_see_login", "");
                // Opens login without checking whether the user is already logged in.
                goActivity(LoginActivity.class, false);
                break;
            case R.id.iv_setting_icon:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_pcenter_set", "设置按钮点击");
                goActivity(SettingsActivity.class, false);
                break;
            case R.id.share_layout:
                //跳转到分享给好友系统界面
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_pcenter_shareapp", "个人中心首页点击推荐应用给好友");
                goActivity(OldShareAppActivity.class, false);
                break;
        }
    }

    /**
     * Runs from onViewCreated and again from initData each time statistics arrive; when logged in
     * it switches layouts and loads the avatar with head_icon as the fallback, but the nickname
     * text is set only in onResume.
     */
    @Override
    public void initView() {
        if (TeUtil.isLogin(getContext())) {
            userBean = TeUtil.getTeApplication(getActivity().getApplicationContext()).getUserBean();
            mUserMoneyLoginLayout.setVisibility(View.VISIBLE);
            mUserMoneyLogoutLayout.setVisibility(View.GONE);
            ImageLoader.withNoInto(getContext(), mImgUserHead, userBean.getImage(), R.drawable.head_icon);
        } else {
            mImgUserHead.setBackgroundResource(R.drawable.head_icon);
            mUserMoneyLoginLayout.setVisibility(View.GONE);
            mUserMoneyLogoutLayout.setVisibility(View.VISIBLE);
            mTvUserNickname.setText(getResources().getText(R.string.user_center_login_tip));
            mTvMoneyTips.setText(getResources().getText(R.string.user_center_login_tip2));
        }
        String adJsonBean = "";
        // Any language string that contains "zh" selects the main ad config; every other language
        // uses the English one.
        if (TeUtil.getTeApplication(getContext()).getAppLanguage().contains("zh")) {
            // Appending to an empty string turns a null config value into the text "null", which
            // JSONObject then rejects.
            adJsonBean += ((TeApplication) AndroidContext.instance().get()).getConfigDataBean().getAccountCenterAD();
        } else {
            adJsonBean += ((TeApplication) AndroidContext.instance().get()).getConfigDataBean().getEnAccountCenterAD();
        }
        // On a parse error or a missing imageUrl key the exception is printed, and adJsonBean
        // still holds the raw config text, which is what the image loader then receives.
        try {
            adJsonBean = new JSONObject(adJsonBean).getString("imageUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ImageLoader.with(getContext(), mIvAdBanner, adJsonBean);
    }

    @Override
    public void updateRedPoint() {
        // Each entry's point is set from its RedPointLogic key in both directions, so calling this
        // also hides points whose flags are now false.
        super.updateRedPoint();
        showShoppingRedPoint(RedPointLogic.getInstance().getValueByKey("usercenter_shopping_red_point"));
        showCollectRedPoint(RedPointLogic.getInstance().getValueByKey("usercenter_collect_red_point"));
        showMyPackageRedPoint(RedPointLogic.getInstance().getValueByKey("usercenter_package_red_point"));
        showTelephoneRecordsRedPoint(RedPointLogic.getInstance().getValueByKey("main_fg_records_red_point"));
        showOrderCouponRedPoint(RedPointLogic.getInstance().getValueByKey("usercenter_ordercoupon_red_point"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the login split of initView, adding the nickname and the coin tip; the
        // logged-out branch also resets the coupon label and drops any "(n)" count that initData
        // appended.
        if (TeUtil.isLogin(getContext())) {
            userBean = TeUtil.getTeApplication(getActivity().getApplicationContext()).getUserBean();
            mUserMoneyLoginLayout.setVisibility(View.VISIBLE);
            mUserMoneyLogoutLayout.setVisibility(View.GONE);
            mTvUserNickname.setText(userBean.getNickName());
            ImageLoader.withNoInto(getContext(), mImgUserHead, userBean.getImage(), R.drawable.head_icon);
            // A phone that is null, empty, one character long or the literal text "null" counts as
            // unbound and shows the bind-phone tip with the bind reward formatted in; any longer
            // value shows the plain tip.
            if (userBean.getPhone() == null || userBean.getPhone().length() <= 1 || userBean.getPhone().equals("null")) {
                mTvMoneyTips.setText(String.format(getString(R.string.setting_money_tip2), "" + TeUtil.getTeApplication(getContext()).getConfigDataBean().getBindPhoneCoin()));
            } else {
                mTvMoneyTips.setText("" + getText(R.string.setting_money_tip));
            }
        } else {
            mImgUserHead.setImageResource(R.drawable.head_icon);
            mUserMoneyLoginLayout.setVisibility(View.GONE);
            mUserMoneyLogoutLayout.setVisibility(View.VISIBLE);
            mTvUserNickname.setText(getResources().getText(R.string.user_center_login_tip));
            mTvMoneyTips.setText(getResources().getText(R.string.user_center_login_tip2));
            mUsercenterRptvCoupon.setText(getText(R.string.user_center_sale));
        }

    }

    @Override
    public void initData(UserStaticsEntity.UserStaticsInfo staticsInfo) {
        // With null statistics nothing changes and the views keep what initView left; otherwise
        // initView runs first, so the layouts match the current login state before the numbers are
        // filled in.
        if (staticsInfo != null) {
            initView();
            mTvMoneyDes.setText("" + staticsInfo.getCoinTip());
            mTvMoneyNum.setText("" + staticsInfo.getCoin());
            mItvMoney2time.setText(String.format(getResources().getString(R.string.user_center_money_balance), staticsInfo.getTime() + ""));
            // With a coupon count of 2 the label becomes the sale text followed by "(2)"; a count
            // of 0 or below leaves just the sale text.
            if (staticsInfo.getCouponCount() > 0) {
                mUsercenterRptvCoupon.setText(getText(R.string.user_center_sale) + "(" + staticsInfo.getCouponCount() + ")");
            } else {
                mUsercenterRptvCoupon.setText(getText(R.string.user_center_sale));
            }

            // Only exactly six calls without a purchase turn the shopping point on; a count of 5
            // or 7 leaves it as it was rather than hiding it.
            if (!staticsInfo.isPurchased() && staticsInfo.getCallTimes() == 6) {
                showShoppingRedPoint(true);
            }
        }
    }

    // For RedPointTextView, 1 shows the red point and 0 hides it
    @Override
    public void showCollectRedPoint(boolean visible) {
        if (visible) {
            mUsercenterRptvCollection.setRedVisibility(1);
        } else {
            mUsercenterRptvCollection.setRedVisibility(0);
        }
    }

    @Override
    public void showMyPackageRedPoint(boolean visible) {
        if (visible) {
            mUsercenterRptvMyPackage.setRedVisibility(1);
        } else {
            mUsercenterRptvMyPackage.setRedVisibility(0);
        }
    }

    @Override
    public void showTelephoneRecordsRedPoint(boolean visible) {
        if (visible) {
            mUsercenterRptvTelephoneRecords.setRedVisibility(1);
        } else {
            mUsercenterRptvTelephoneRecords.setRedVisibility(0);
        }

    }

    @Override
    public void showOrderCouponRedPoint(boolean visible) {
        if (visible) {
            mUsercenterRptvCoupon.setRedVisibility(1);
        } else {
            mUsercenterRptvCoupon.setRedVisibility(0);
        }
    }

    /**
     * The shopping point uses GONE rather than INVISIBLE, so it takes no layout space while
     * hidden.
     */
    @Override
    public void showShoppingRedPoint(boolean visible) {
        if (visible) {
            mUsercenterVShoppingRedPoint.setVisibility(View.VISIBLE);
        } else {
            mUsercenterVShoppingRedPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void selectPictureFilePath(String filePath, PictureFromType from) {
        Log.e(TAG, filePath);
        Log.e(TAG, from + "");
        // Album and camera results both go to cropping, and the crop result comes back into this
        // method as CropImage, which starts the upload; any other source is ignored.
        switch (from) {
            case Alum://相册选择
            case Camera://拍摄选择
                cropPicture(filePath);//裁剪图片
                break;
            case CropImage://裁剪
                // uploadImg delivers an upload token to QiuNiuObserver, which carries the cropped
                // file path into the upload.
                UserInfoModCase.getInstance().uploadImg(new QiuNiuObserver(filePath));//执行上传
                break;
            default:
                break;
        }
    }

    @Override
    public void selectPicturesFilePath(List<PhotoInfo> photoInfos, PictureFromType from) {
        //从相册中获取的图像
    }

    @Override
    public void loadError() {

    }

    /**
     * Only onNext does any work: it uploads the cropped file with the received token and then
     * updates the server profile.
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
        public void onError(@NonNull Throwable throwable) {

        }

        @Override
        public void onNext(@NonNull QiNiuToken qiNiuToken) {//拿到了token

            // The object key is the MD5 of the current time in milliseconds plus a fixed suffix,
            // so each upload gets a new key and a new avatar URL, while two uploads within the
            // same millisecond would share one key.
            final String userImgUrl = Utils.getMD5String(System.currentTimeMillis() + "androidTE");//用戶头像url
            QiNiuUtil.getmQiNiuUtil()
                    .updata(new File(filePath), userImgUrl
                            , qiNiuToken.getData().getToken()
                            , new UpCompletionHandler() {
                                @Override
                                public void complete(final String key, ResponseInfo info, JSONObject response) {//上传至七牛完成回调
                                    Log.e(TAG, info.isOK() + String.valueOf(response));
                                    // A failed upload is only logged; the cached user and the
                                    // avatar view stay unchanged.
                                    if (info.isOK()) {//上传成功
                                        // The cached user's image is updated before the server
                                        // call. If the server update fails, it goes back to the
                                        // old image.
                                        final UserBean userBean = TeUtil.getTeApplication(AndroidContext.instance().get()).getUserBean();
                                        final String oldImage = userBean.getImage();
                                        // The new URL is the token's base URL followed by the key
                                        // from the callback; for example, a base of "B/" and a key
                                        // of "k1" give "B/k1", and that same string goes to the
                                        // view and to the server.
                                        userBean.setImage(qiNiuToken.getData().getBaseUrl() + key);//更新头像本地信息
                                        Log.e("UserCenterFragment", qiNiuToken.getData().getBaseUrl() + key);
                                        // Runs from the upload callback. The avatar view is only
                                        // updated while the fragment is attached and bound.
                                        if (getActivity() != null && mImgUserHead != null) {
                                            ImageLoader.with(getActivity().getApplicationContext(), mImgUserHead, qiNiuToken.getData().getBaseUrl() + key);
                                        }
                                        // The current nickname is sent with the new image, so the
                                        // profile update leaves the nickname unchanged.
                                        UserInfoModCase.getInstance()
                                                .modUserInfo(qiNiuToken.getData().getBaseUrl() + key, userBean.getNickName(), new FlexObserver<BaseHttpResultBean>() {
                                                    @Override
                                                    public boolean doInBackground(BaseHttpResultBean userBean) {
                                                        return false;
                                                    }

                                                    @Override
                                                    public void onError(@NonNull Throwable throwable) {
                                                        Log.e(TAG, throwable.toString());
                                                        // userBean here is the cached user captured above,
                                                        // not a response object; restoring oldImage and
                                                        // reloading it with the head_icon fallback undoes
                                                        // the early change.
                                                        userBean.setImage(oldImage);
                                                        if (getActivity() != null && mImgUserHead != null) {
                                                            ImageLoader.withNoInto(getActivity().getApplicationContext(), mImgUserHead, oldImage, R.drawable.head_icon);
                                                        }
                                                        ToastUtil.showMessage(R.string.common_net_busy);
                                                    }

                                                    @Override
                                                    public void onNext(@NonNull BaseHttpResultBean userBean) {//更新服务器信息成功
                                                        // In this method the parameter userBean is the
                                                        // server response, which hides the cached user; any
                                                        // result other than 1 is routed through onError, so
                                                        // a result of 0 restores the old image and shows the
                                                        // busy toast.
                                                        if (1 != userBean.getResult()) {
                                                            onError(new IllegalStateException(userBean.getMsg()));
                                                            return;
                                                        }
                                                        ToastUtil.showMessage(R.string.setting_head_tip);
                                                    }

                                                    @Override
                                                    public void onComplete() {

                                                    }
                                                });
                                    }
                                }
                            }, null);
        }

        @Override
        public void onComplete() {

        }
    }

}
