/*
 * Activity base that runs the same call gate as the fragment version. prepareCall checks the
 * record-audio permission and then passes the parameters to a BaseCallTranslatorPersenter, which
 * holds this activity as its BaseCallTranslatorView. The callbacks implemented here turn its
 * outcomes into login navigation, dialogs, a loading indicator or the jump to IMActivity. Unlike
 * the fragment, it does not leave an Agora channel first, it passes finishActivity along when
 * opening IMActivity, and its post-navigation hook hasGotoIM is an empty, overridable method. The
 * latest existing-order dialog and the presenter's confirm flag decide whether that dialog is
 * shown again.
 */
package com.brarilin.te.common.basecall.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.utlis.PermissionUtil;
import com.brarilin.te.R;
import com.brarilin.te.business.account.login.loginview.LoginActivity;
import com.brarilin.te.business.im.view.IMActivity;
import com.brarilin.te.business.mypackage.view.activity.PackageWebViewActivity;
import com.brarilin.te.common.basecall.bean.CallType;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.brarilin.te.common.basecall.presenter.BaseCallTranslatorPersenter;
import com.brarilin.te.common.basecall.presenter.BaseCallTranslatorView;
import com.brarilin.te.constant.UrlConstant;
import com.brarilin.te.util.TeUtil;

public abstract class BaseCallTransltorActivity extends BaseActivity implements BaseCallTranslatorView {
    /**
     * Passed as goActivity's last argument when canCall opens IMActivity; subclasses set it, and
     * it defaults to false.
     */
    public boolean finishActivity;

    /**
     * Request code for the record-audio prompt; the same value is matched in
     * onRequestPermissionsResult.
     */
    public final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 0x31;
    private BaseCallTranslatorPersenter mBaseCallTranslatorPersenter;
    public boolean isMainCall;
    public boolean isThreePartyCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate with the application context; prepareCall and the dialogs
        // use it, so they need onCreate to have run.
        mBaseCallTranslatorPersenter = new BaseCallTranslatorPersenter(getApplicationContext(), this);
    }

    public void prepareCall(String srcLanId, String tarLanId, OrderType orderType, CallType callType, String translatorId,
                            String callLocal, String callSource) {
        // Without the permission the presenter is never called. API 23+ shows the system prompt,
        // older releases get the settings dialog, and the call has to be started again.
        if (!PermissionUtil.isHasRecordPermission(getApplicationContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
            } else {
                showGotoSystemSettingDialog();
            }
            return;
        }
        mBaseCallTranslatorPersenter.prepareCall(srcLanId, tarLanId, orderType, callType, translatorId, callLocal, callSource);
    }

    private void showGotoSystemSettingDialog() {
        // The dialog has an empty title; its right button leads to the installed-applications
        // settings list.
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setContent("", getString(R.string.call_setting_record_permission_tips)
                , getString(R.string.common_cancle), getString(R.string.common_setting));
        commonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {

            }

            @Override
            public void clickRight(Dialog dialog) {
                // Opens the system list of installed applications, so the user still has to pick
                // this app there.
                startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
            }
        });
        commonDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only this request code is examined; the length check skips the empty result array that a
        // cancelled request can produce.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_RECORD_AUDIO:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    } else {
                    }
                }
                break;
        }
    }

    @Override
    public void isUnlogin() {
        // Not-logged-in outcome: opens LoginActivity without going on with the call.
        goActivity(LoginActivity.class, false);
    }

    @Override
    public void canCall(String srcLanId, String tarLanId, OrderType orderType, CallType callType, String translatorId,
                        String callLocal, String callSource) {
        // These extras are what IMActivity receives for the call.
        Bundle bundle = new Bundle();
        bundle.putString("src_lan_id", srcLanId);
        bundle.putString("tar_lan_id", tarLanId);
        bundle.putString("translator_id", translatorId);
        // Empty or null optional values are left out, so the key is absent rather than holding an
        // empty string.
        if (!TextUtils.isEmpty(callLocal)) {
            bundle.putString("call_local", callLocal);
        }
        // The enums are stored as Serializable and must be cast back to OrderType and CallType
        // when read.
        bundle.putSerializable("order_type", orderType);
        bundle.putSerializable("call_type", callType);
        bundle.putBoolean("main_call", isMainCall);
        if (!TextUtils.isEmpty(callSource)) {
            bundle.putString("call_source", callSource);
        }
        // The last argument comes from finishActivity, unlike the fragment, which always passes
        // false.
        goActivity(IMActivity.class, bundle, finishActivity);
        // Runs after goActivity returns, so an override acts once navigation to IMActivity has
        // been requested.
        hasGotoIM();
    }

    /**
     * Does nothing by default; subclasses may override it, unlike the fragment's abstract
     * gotoCall.
     */
    public void hasGotoIM() {

    }

    @Override
    public void showNoPackageDialog(OrderType orderType) {
        String tips;
        // Only OrderType.Voice gets the voice text; any other value, null included, gets the
        // general tip.
        if (orderType != OrderType.Voice) {
            tips = getResources().getString(R.string.call_no_package_tips);
        } else {
            tips = getResources().getString(R.string.call_no_package_tips_voice);
        }
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setContent(getString(R.string.im_package_insufficient), tips, getResources().getString(R.string.common_cancle)
                , getResources().getString(R.string.common_go_shopping));
        commonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {
            }

            @Override
            public void clickRight(Dialog dialog) {
                // The right button opens the package mall: TeUtil.formatUrl builds the URL, which
                // reaches PackageWebViewActivity as "web_url".
                String purchaseUrl = TeUtil.formatUrl(getApplicationContext(), UrlConstant.HTTPURL_PACKAGE_MALL, null, true);
                Bundle bundle = new Bundle();
                bundle.putString("web_url", purchaseUrl);
                goActivity(PackageWebViewActivity.class, bundle, false);
            }
        });
        commonDialog.show();
    }

    /**
     * Holds the latest existing-order dialog, replaced on each showHasOrderDialog, so
     * closeRecallCancleDialog can dismiss it.
     */
    private CommonDialog mRecallCancleCommonDialog;

    @Override
    public void showHasOrderDialog(String srcLanId, String tarLanId, OrderType orderType, CallType callType, String translatorId, String callLocal, String callSource) {
        mRecallCancleCommonDialog = new CommonDialog(this);
        // Machine orders get an enter-machine-translation button and text; every other order type
        // gets the generic wording.
        String rightButton = OrderType.Machine == orderType ? getString(R.string.base_call_enter_machine_translate) : getString(R.string.base_call_has_order_right);
        String content = OrderType.Machine == orderType ? getString(R.string.base_call_has_machine_order_content) : getString(R.string.base_call_has_order_content);
        mRecallCancleCommonDialog.setContent(getString(R.string.base_call_has_order_title), content,
                getString(R.string.base_call_has_order_left), rightButton);

        mRecallCancleCommonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {

            }

            @Override
            public void clickRight(Dialog dialog) {
                // For a machine order the presenter cancels it first; then the call continues
                // through canCall with the same parameters.
                if (OrderType.Machine == orderType) {
                    mBaseCallTranslatorPersenter.cancleOrder();
                }
                canCall(srcLanId, tarLanId, orderType, callType, translatorId, callLocal, callSource);
            }
        });
        // Shown only while the presenter's confirm flag is false; once closeRecallCancleDialog has
        // set it, later calls build the dialog but never show it.
        if (!mBaseCallTranslatorPersenter.isCancleRecallConfirm()) {
            mRecallCancleCommonDialog.show();
        }
    }

    @Override
    public void showLoading() {
        creatTeLoading(false, null);
    }

    @Override
    public void dismissLoading() {
        dimissTeLoading();
    }

    @Override
    public void closeRecallCancleDialog() {
        // The null check covers the case where no existing-order dialog was ever built; isShowing
        // skips one already off screen.
        if (mRecallCancleCommonDialog != null && mRecallCancleCommonDialog.isShowing()) {
            mRecallCancleCommonDialog.dismiss();
        }
        // The flag is set whether or not a dialog was closed, so it also suppresses dialogs built
        // later.
        mBaseCallTranslatorPersenter.setCancleRecallConfirm(true);
    }
}
