/*
 * Screen for giving coins from the user's balance to a friend by phone number, acting as the
 * ShareBabiView of a ShareBabiPresentation. onCreate binds the views, reads the cached user
 * statistics and runs the presenter's inidata. The show methods switch between three panels:
 * insufficient balance, not logged in, and the share form. The friend's number is either typed or
 * picked from contacts, and mContacts and mCurrentPhoneMode record which. The show and getter
 * methods are the hooks the presenter, built with this activity as its view, can call. Leaving for
 * the mall or for login sets mIsGetUserStatics, so the next onResume refetches the statistics and
 * reruns inidata.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.utlis.PermissionUtil;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.loginview.LoginActivity;
import com.brarilin.te.business.mypackage.view.activity.PackageWebViewActivity;
import com.brarilin.te.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.te.business.usercenter.presentation.ShareBabiPresentation;
import com.brarilin.te.business.usercenter.presentation.ShareBabiView;
import com.brarilin.te.business.usercenter.view.dialog.ShareBabiSuccessDialog;
import com.brarilin.te.business.usercenter.view.dialog.ShareBabiToFriendDialog;
import com.brarilin.te.common.bean.ShareBabiTagBean;
import com.brarilin.te.common.inter.UserStaticsDataListener;
import com.brarilin.te.constant.UrlConstant;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.ShareSDKUtils;
import com.brarilin.te.util.TeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

public class ShareBabiActivity extends BaseActivity implements ShareBabiView, RippleView.OnRippleCompleteListener {

    /**
     * Request code sent with the contacts permission request. GET_CONSTAS_PHONE is the code
     * onActivityResult matches to recognise the contact picker's result.
     */
    private static final int REQUEST_CONSTATS_PERMISSION_CODE = 33;
    private static final int GET_CONSTAS_PHONE = 17;

    /**
     * The bound fields are filled by ShareBabiActivity$$ViewBinder during ButterKnife.bind and are
     * null before that and after unbind.
     */
    @BindView(R.id.common_title_rv_left)
    RippleView mCommonTitleRvLeft;
    @BindView(R.id.common_title_tv_title)
    TextView mCommonTitleTvTitle;
    @BindView(R.id.share_babi_tv_babi_num)
    TextView mShareBabiTvBabiNum;
    @BindView(R.id.share_babi_et_friend_phone_num)
    EditText mShareBabiEtFriendPhoneNum;
    @BindView(R.id.share_babi_iv_select_friend_phone_num)
    ImageView mShareBabiIvSelectFriendPhoneNum;
    @BindView(R.id.share_babi_et_give_babi_num)
    EditText mShareBabiEtGiveBabiNum;
    @BindView(R.id.share_babi_bt_give_friend)
    Button mShareBabiBtGiveFriend;
    @BindView(R.id.share_babi_ll_share)
    LinearLayout mShareBabiLlShare;
    @BindView(R.id.share_babi_bt_buy_babi)
    Button mShareBabiBtBuyBabi;
    @BindView(R.id.share_babi_ll_babi_insufficient)
    LinearLayout mShareBabiLlBabiInsufficient;
    @BindView(R.id.share_babi_bt_login)
    Button mShareBabiBtLogin;
    @BindView(R.id.share_babi_ll_unlogin)
    LinearLayout mShareBabiLlUnlogin;
    @BindView(R.id.share_babi_tv_up_max_babi)
    TextView mShareBabiTvUpMaxBabi;
    @BindView(R.id.share_babi_et_friend_phone_name)
    TextView mShareBabiEtFriendPhoneName;


    /**
     * Latest user statistics. Its getShareMaxCoin value seeds the form and sets the warning
     * threshold. It is replaced after a refetch in onResume and after a successful share.
     */
    private UserStaticsEntity.UserStaticsInfo mUserStaticsInfo;
    private TeApplication mTeApplication;
    private ShareBabiPresentation mShareBabiPresentation;
    private ShareBabiToFriendDialog mShareBabiToFriendDialog;
    /**
     * Holds the name at index 0 and the phone number at index 1, taken from a two-element
     * contact-picker result. It is null while the number is typed, and getFriendPhone prefers
     * index 1 over the text field when it is set.
     */
    private String[] mContacts;
    // 1 while the phone number comes from a picked contact, 0 while it is typed
    private int mCurrentPhoneMode;

    /**
     * Set when the user leaves for the mall or login, so onResume knows to refetch. Every onResume
     * path clears it, either at once or when the fetch answers.
     */
    private boolean mIsGetUserStatics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_babi);
        // Views must be bound before initView registers listeners on them and before the presenter
        // can call back into the show methods.
        ButterKnife.bind(this);
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void initData() {
        mShareBabiPresentation = new ShareBabiPresentation(getApplicationContext(), this);
        mTeApplication = TeUtil.getTeApplication(getApplicationContext());
        // The statistics must be loaded before inidata runs, because showShareBabi dereferences
        // mUserStaticsInfo.
        mUserStaticsInfo = mTeApplication.getUserStaticsInfo();
        mShareBabiPresentation.inidata();
    }

    @Override
    public void initView() {
        mCommonTitleRvLeft.setOnRippleCompleteListener(this);
        mCommonTitleTvTitle.setText(R.string.share_babi_title);

        mShareBabiEtFriendPhoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Fires each time the field gains focus, so one visit can log the event
                    // several times.
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_sharetcoin_phone", "个人中心_分享巴币_输入手机号码");
                }
            }
        });

        mShareBabiEtGiveBabiNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_sharetcoin_number", "个人中心_分享巴币_修改巴币数");
                }
            }
        });

        mShareBabiEtGiveBabiNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Compares the typed amount with getShareMaxCoin. With a max of 50, typing 60
                // turns the text red and shows the warning, while 50 turns it black and hides it.
                // Empty, non-numeric or out-of-int-range text throws from Integer.valueOf; the
                // exception is caught and the colour and warning keep their previous state.
                String str = s.toString().trim();
                try {
                    int b = Integer.valueOf(str);
                    if (b > mUserStaticsInfo.getShareMaxCoin()) {
                        mShareBabiEtGiveBabiNum.setTextColor(Color.parseColor("#e14b50"));
                        mShareBabiTvUpMaxBabi.setVisibility(View.VISIBLE);
                    } else {
                        mShareBabiEtGiveBabiNum.setTextColor(Color.BLACK);
                        // INVISIBLE keeps the warning's layout space, so toggling it does not
                        // shift the views around it.
                        mShareBabiTvUpMaxBabi.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetches only when returning from the mall or login while logged in. Otherwise the flag
        // is dropped, so a later resume does not refetch.
        if (mIsGetUserStatics && TeUtil.isLogin(getApplicationContext())) {
            createLoaing();
            TeUtil.getUserStaticsData(getApplicationContext(), new UserStaticsDataListener() {
                @Override
                public void onSuccess(UserStaticsEntity.UserStaticsInfo userStaticsInfo) {
                    // The flag is cleared only when the fetch answers, on success or failure, and
                    // the loading indicator is dismissed in both cases.
                    mIsGetUserStatics = false;
                    dimissTeLoading();
                    mUserStaticsInfo = userStaticsInfo;
                    mShareBabiPresentation.inidata();
                }

                @Override
                public void onFail(int errorCode, String failMessage) {
                    mIsGetUserStatics = false;
                    dimissTeLoading();
                }
            });
        } else {
            mIsGetUserStatics = false;
        }
    }

    @Override
    public void showBabiInsufficient() {
        // Each of the three show methods leaves exactly one panel visible and hides the other two.
        mShareBabiLlBabiInsufficient.setVisibility(View.VISIBLE);
        mShareBabiLlUnlogin.setVisibility(View.GONE);
        mShareBabiLlShare.setVisibility(View.GONE);
    }

    @Override
    public void showUnlogin() {
        mShareBabiLlBabiInsufficient.setVisibility(View.GONE);
        mShareBabiLlUnlogin.setVisibility(View.VISIBLE);
        mShareBabiLlShare.setVisibility(View.GONE);
    }

    @Override
    public void showShareBabi() {
        mShareBabiLlBabiInsufficient.setVisibility(View.GONE);
        mShareBabiLlUnlogin.setVisibility(View.GONE);
        mShareBabiLlShare.setVisibility(View.VISIBLE);
        // With a max of 120, the balance label and the amount field both read "120" and the cursor
        // sits after the 3 characters. The warning text is formatted with 120. Setting the field
        // runs the TextWatcher, and since 120 is not above 120 the text turns black and the
        // warning is hidden.
        mShareBabiTvBabiNum.setText(mUserStaticsInfo.getShareMaxCoin() + "");
        mShareBabiEtGiveBabiNum.setText(mUserStaticsInfo.getShareMaxCoin() + "");
        mShareBabiEtGiveBabiNum.setSelection((mUserStaticsInfo.getShareMaxCoin() + "").length());
        mShareBabiTvUpMaxBabi.setText(String.format(getString(R.string.share_babi_max_give_num), mUserStaticsInfo.getShareMaxCoin() + ""));
    }

    @Override
    public String getFriendPhone() {
        String phone = mShareBabiEtFriendPhoneNum.getText().toString().trim();
        // After a contact is picked, the field can show a formatted name-and-number string, so the
        // bare number is taken from mContacts instead.
        if (mContacts != null && mContacts.length == 2) {
            phone = mContacts[1];
        }
        // Spaces and dashes are removed, then +86 is stripped if the number starts with it; for
        // example "+86 123-4567" becomes "1234567".
        phone = phone.replace(" ", "").replace("-", "");
        if (phone.startsWith("+86")) {
            phone = phone.replace("+86", "");
        }

        return phone;
    }

    @Override
    public String getShareBabiNum() {
        return mShareBabiEtGiveBabiNum.getText().toString().trim();
    }


    @Override
    public void showShareDialog() {

        mShareBabiToFriendDialog = new ShareBabiToFriendDialog(this);
        // The name is passed only when a picked contact has a non-empty one. onActivityResult
        // blanks a name that equals the number, so such a contact shows no name here.
        if (mContacts != null && !TextUtils.isEmpty(mContacts[0])) {
            mShareBabiToFriendDialog.setContent(mContacts[0], getFriendPhone(), getShareBabiNum());
        } else {
            mShareBabiToFriendDialog.setContent("", getFriendPhone(), getShareBabiNum());
        }
        mShareBabiToFriendDialog.setShareBabiListener(new ShareBabiToFriendDialog.ShareBabiListener() {
            @Override
            public void onSureGive(ShareBabiTagBean shareBabiTagBean) {
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_sharetcoin_share_confirm", "个人中心_分享巴币_分享给好友_确认");
                // The bean built by the confirm dialog is handed to the presenter unchanged.
                mShareBabiPresentation.shareBabi(shareBabiTagBean);
            }
        });
        mShareBabiToFriendDialog.show();
    }

    @Override
    public void showBuyBabiDialog(String companysBabiNum) {
        CommonDialog commonDialog = new CommonDialog(this);
        // companysBabiNum is formatted into the dialog's message; the left button only closes the
        // dialog.
        commonDialog.setContent(getString(R.string.share_babi_babi_insufficient_title), String.format(getString(R.string.share_babi_babi_insufficient_content), companysBabiNum), getString(R.string.common_cancle), getString(R.string.common_go_shopping));
        commonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {

            @Override
            public void clickLeft(Dialog dialog) {

            }

            @Override
            public void clickRight(Dialog dialog) {
                String url = TeUtil.formatUrl(getApplicationContext(), UrlConstant.HTTPURL_PACKAGE_MALL, null, true);
                Bundle bundle = new Bundle();
                bundle.putString("web_url", url);
                // Unlike the buy button in onClick, this path passes true to goActivity and does
                // not set mIsGetUserStatics, so onResume will not refetch on return.
                goActivity(PackageWebViewActivity.class, bundle, true);
            }
        });
        commonDialog.show();

    }

    @Override
    public void createLoaing() {
        creatTeLoading(false, null);
    }

    @Override
    public void dismissLoading() {
        dimissTeLoading();
    }

    @Override
    public void showShareConentDialog(final String shareBabiNum, final String shareTag) {
        // Starts an asynchronous statistics refresh and shows the success dialog without waiting
        // for it. onSuccess ignores its argument and rereads the application's copy before
        // rerunning inidata; a failure is ignored.
        TeUtil.getUserStaticsData(getApplicationContext(), new UserStaticsDataListener() {
            @Override
            public void onSuccess(UserStaticsEntity.UserStaticsInfo userStaticsInfo) {
                mUserStaticsInfo = mTeApplication.getUserStaticsInfo();
                mShareBabiPresentation.inidata();
            }

            @Override
            public void onFail(int errorCode, String failMessage) {

            }
        });
        // mShareBabiToFriendDialog is null if showShareDialog never ran, hence the check.
        if (mShareBabiToFriendDialog != null) {
            mShareBabiToFriendDialog.dismiss();
        }
        final ShareBabiSuccessDialog shareBabiSuccessDialog = new ShareBabiSuccessDialog(this);
        shareBabiSuccessDialog.setFriendPhone(getFriendPhone());

        shareBabiSuccessDialog.setShareSuccessDialogListener(new ShareBabiSuccessDialog.ShareSuccessDialogListener() {
            @Override
            public void onShare() {

                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_sharetcoin_success_notice", "个人中心_分享巴币_分享给好友_确认_告诉他");

                // An empty or null nickname becomes "", so the title format never receives null.
                String nickName = TextUtils.isEmpty(TeUtil.getTeApplication(getApplicationContext()).getUserBean().getNickName()) ? ""
                        : TeUtil.getTeApplication(getApplicationContext()).getUserBean().getNickName();
                // The share title combines the nickname with the shared amount; the result
                // listener only reports completion, error or cancel with a toast.
                String shareTitle = String.format(getString(R.string.share_babi_share_title), nickName, shareBabiNum);
                ShareSDKUtils.showShare(getApplicationContext(), shareTitle, "http://a.app.qq.com/o/simple.jsp?pkgname=com.brarilin.te",
                        shareTag, UrlConstant.HOST + UrlConstant.ShareIconUrl, true, null,
                        TeUtil.getTeApplication(getApplicationContext()).getAppLanguage(), new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                                ToastUtil.showMessage(R.string.please_install_app);
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                                ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);
                            }
                        }, "shareBabi", 2);
            }

            @Override
            public void onClose() {
                // Closing the success dialog ends the whole screen.
                finish();
            }
        });
        shareBabiSuccessDialog.show();
    }

    @Override
    public void initDateToView() {

    }

    @OnClick({R.id.share_babi_iv_select_friend_phone_num, R.id.share_babi_bt_give_friend, R.id.share_babi_bt_buy_babi, R.id.share_babi_bt_login})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_babi_iv_select_friend_phone_num:
                if (mCurrentPhoneMode == 1) {
                    // onActivityResult made the field non-focusable, so focus is restored here.
                    // Nulling mContacts makes getFriendPhone read the text field again.
                    mShareBabiEtFriendPhoneNum.setFocusableInTouchMode(true);
                    mShareBabiEtFriendPhoneNum.setFocusable(true);
                    mShareBabiEtFriendPhoneNum.setText("");
                    mShareBabiEtFriendPhoneName.setText("");
                    mShareBabiIvSelectFriendPhoneNum.setImageResource(R.drawable.im_plus);
                    mCurrentPhoneMode = 0;
                    mContacts = null;
                } else {

                    if (Build.VERSION.SDK_INT >= 23 && !PermissionUtil.isContactsPermission(getApplicationContext())) {
                        PermissionUtil.requestPermission(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONSTATS_PERMISSION_CODE);
                    } else {
                        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_sharetcoin_content", "个人中心_分享巴币_通讯录好友");
                        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), GET_CONSTAS_PHONE);
                    }
                }
                break;
            case R.id.share_babi_bt_give_friend:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_sharetcoin_share", "个人中心_分享巴币_分享给好友");
                mShareBabiPresentation.dealShareData();
                break;
            case R.id.share_babi_bt_buy_babi:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_sharetcoin_buy", "个人中心_分享巴币_购买");
                String url = TeUtil.formatUrl(getApplicationContext(), UrlConstant.HTTPURL_PACKAGE_MALL, null, true);
                Bundle bundle = new Bundle();
                bundle.putString("web_url", url);
                goActivity(PackageWebViewActivity.class, bundle, false);
                // Set after launching the mall, so that the onResume on return refreshes the
                // balance and panel.
                mIsGetUserStatics = true;
                break;
            case R.id.share_babi_bt_login:
                goActivity(LoginActivity.class, false);
                // Logging in changes which panel applies, so the statistics are refetched on
                // return as well.
                mIsGetUserStatics = true;
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_sharetcoin_login", "个人中心_分享巴币_登录");
                break;

        }
        // Tracking runs for every click, whether or not an id matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onComplete(RippleView rv) {
        // Only the title bar's back ripple is handled; it closes the screen.
        switch (rv.getId()) {
            case R.id.common_title_rv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GET_CONSTAS_PHONE) {
            // data is null when the picker returns nothing, for example after a cancel.
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            String[] contacts = SystemUtil.getPhoneContacts(getApplicationContext(), uri);
            // A null result from getPhoneContacts leads to the prompt that sends the user to
            // system settings.
            if (contacts == null) {
                showGotoSystemSettingDialog();
            } else {
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_sharetcoin_content_share", "个人中心_分享巴币_通讯录好友_送给他");
                // Only two-element results are used; any other length leaves the current selection
                // unchanged.
                if (contacts.length == 2) {
                    // A name identical to the number is blanked so it is not shown twice;
                    // ["123","123"] becomes ["","123"].
                    if (!TextUtils.isEmpty(contacts[0]) && contacts[0].equals(contacts[1])) {
                        contacts[0] = "";
                    }
                    mContacts = contacts;
                    String phone = mContacts[1];
                    phone = phone.replace(" ", "").replace("-", "");
                    if (phone.startsWith("+86")) {
                        phone = phone.replace("+86", "");
                    }

                    if (!TextUtils.isEmpty(contacts[0])) {
                        mShareBabiEtFriendPhoneName.setText(contacts[0]);
                        // With a name, the field shows the formatted name-and-number string rather
                        // than the bare number, which is why getFriendPhone reads mContacts[1].
                        phone = String.format(getString(R.string.share_constacts_name_and_phone), phone);
                    }
                    mShareBabiEtFriendPhoneNum.setText(phone);
                    mShareBabiEtFriendPhoneNum.setSelection(phone.length());
                    // Locks the field and switches to picked mode, and the close icon signals that
                    // the next tap on it clears the pick.
                    mShareBabiEtFriendPhoneNum.setFocusable(false);
                    mCurrentPhoneMode = 1;
                    mShareBabiIvSelectFriendPhoneNum.setImageResource(R.drawable.common_close);
                }
            }
        }
    }

    private void showGotoSystemSettingDialog() {
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setContent("", getString(R.string.call_setting_contacts_permission_tips), getString(R.string.common_cancle), getString(R.string.common_setting));
        commonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickRight(Dialog dialog) {
                // Opens the system's application management settings; the left button only closes
                // the dialog.
                startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
            }

            @Override
            public void clickLeft(Dialog dialog) {

            }
        });
        commonDialog.show();
    }
}
