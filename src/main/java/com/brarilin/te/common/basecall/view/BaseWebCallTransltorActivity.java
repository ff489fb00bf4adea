/*
 * Web-view activity base that gates translator calls in the same way as the plain activity and
 * fragment bases. prepareCall checks the record-audio permission and only then hands the
 * parameters to a BaseCallTranslatorPersenter. That presenter holds this activity as its
 * BaseCallTranslatorView and can reach the callbacks for login, loading, the no-package dialog,
 * the existing-order dialog and canCall. Here canCall adds no "main_call" extra, has no
 * post-navigation hook, and always passes false when opening IMActivity.
 * onRequestPermissionsResult does not forward the result to super.
 */
package com.brarilin.te.common.basecall.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.brarilin.framework.base.BaseWebViewActivity;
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

public abstract class BaseWebCallTransltorActivity extends BaseWebViewActivity implements BaseCallTranslatorView {

    /**
     * Request code for the record-audio prompt, checked again in onRequestPermissionsResult.
     */
    public final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 0x31;

    private BaseCallTranslatorPersenter mBaseCallTranslatorPersenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate from the application context; prepareCall and the dialog
        // callbacks need onCreate to have run first.
        mBaseCallTranslatorPersenter = new BaseCallTranslatorPersenter(getApplicationContext(), this);
    }

    public void prepareCall(String srcLanId, String tarLanId, OrderType orderType, CallType callType, String translatorId, String callLocal, String callSource) {
        // Without the permission the call stops here. API 23+ shows the system prompt, older
        // releases get the settings dialog, and the caller has to call prepareCall again.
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
        // Title left empty; cancel on the left, settings on the right.
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setContent("", getString(R.string.call_setting_record_permission_tips)
                , getString(R.string.common_cancle), getString(R.string.common_setting));
        commonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {

            }

            @Override
            public void clickRight(Dialog dialog) {
                // The outer instance is named explicitly from inside the anonymous listener; the
                // intent opens the installed-applications settings list.
                BaseWebCallTransltorActivity.this.startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
            }
        });
        commonDialog.show();
    }

    @Override
    public void isUnlogin() {
        // Not-logged-in outcome: opens LoginActivity and goes no further with the call.
        goActivity(LoginActivity.class, false);
    }

    @Override
    public void canCall(String srcLanId, String tarLanId, OrderType orderType, CallType callType, String translatorId, String callLocal, String callSource) {
        // Same keys as the other bases, except that no "main_call" value is added here.
        Bundle bundle = new Bundle();
        bundle.putString("src_lan_id", srcLanId);
        bundle.putString("tar_lan_id", tarLanId);
        bundle.putString("translator_id", translatorId);
        // The enums travel as Serializable, so the reader casts them back to OrderType and
        // CallType.
        bundle.putSerializable("order_type", orderType);
        bundle.putSerializable("call_type", callType);
        // Optional values are added only when non-empty, so null or "" leaves the key absent.
        if (!TextUtils.isEmpty(callLocal)) {
            bundle.putString("call_local", callLocal);
        }
        if(!TextUtils.isEmpty(callSource)) {
            bundle.putString("call_source", callSource);
        }
        // The last argument is always false here, and no subclass hook follows the navigation.
        goActivity(IMActivity.class, bundle, false);
    }

    @Override
    public void showNoPackageDialog(OrderType orderType) {
        String tips;
        // Only OrderType.Voice gets the voice tip; any other value, null included, gets the
        // general one.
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
                // The right button opens the package mall: the URL comes from TeUtil.formatUrl and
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
     * Latest existing-order dialog, replaced on each showHasOrderDialog so closeRecallCancleDialog
     * can dismiss it.
     */
    private CommonDialog mRecallCancleCommonDialog;

    @Override
    public void showHasOrderDialog(String srcLanId, String tarLanId, OrderType orderType, CallType callType,
                                   String translatorId, String callLocal, String callSource) {
        mRecallCancleCommonDialog = new CommonDialog(this);
        // Button label and body text both depend on whether the order is a machine order.
        String rightButton = OrderType.Machine == orderType
                ? getString(R.string.base_call_enter_machine_translate)
                : getString(R.string.base_call_has_order_right);
        String content = OrderType.Machine == orderType
                ? getString(R.string.base_call_has_machine_order_content)
                : getString(R.string.base_call_has_order_content);
        mRecallCancleCommonDialog.setContent(getString(R.string.base_call_has_order_title), content,
                getString(R.string.base_call_has_order_left), rightButton);

        mRecallCancleCommonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {

            }

            @Override
            public void clickRight(Dialog dialog) {
                // A machine order is cancelled through the presenter before the call goes on;
                // other types go straight to canCall.
                if (OrderType.Machine == orderType) {
                    mBaseCallTranslatorPersenter.cancleOrder();
                }
                canCall(srcLanId, tarLanId, orderType, callType, translatorId, callLocal, callSource);
            }
        });
        // Shown only while the presenter's confirm flag is false; after closeRecallCancleDialog
        // sets it, the dialog is built but stays hidden.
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
        // Guards against no dialog having been built yet, and against one that is not on screen.
        if (mRecallCancleCommonDialog != null && mRecallCancleCommonDialog.isShowing()) {
            mRecallCancleCommonDialog.dismiss();
        }
        // Set even when nothing was dismissed, so later existing-order dialogs are not shown
        // either.
        mBaseCallTranslatorPersenter.setCancleRecallConfirm(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only this request code is looked at; an empty grantResults array from a cancelled
        // request is skipped by the length check.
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
}
