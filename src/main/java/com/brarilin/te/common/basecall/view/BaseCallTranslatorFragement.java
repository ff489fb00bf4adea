/*
 * Base fragment that checks for microphone permission before a translator call and then shows the
 * outcome. Once the record-audio permission is held, prepareCall passes the call parameters
 * unchanged to a BaseCallTranslatorPersenter. The presenter is given this fragment as its view, so
 * it can reach the BaseCallTranslatorView callbacks implemented here: login redirect, loading
 * indicator, no-package dialog, existing-order dialog and canCall. canCall opens IMActivity and
 * then runs the subclass's gotoCall. The presenter only exists after onCreateView. The
 * existing-order dialog is kept in a field, so closeRecallCancleDialog can dismiss it and set the
 * presenter flag that stops it from being shown again.
 */
package com.brarilin.te.common.basecall.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarilin.framework.base.BaseFragment;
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
import com.te.iol8.telibrary.core.AgoraManager;

public abstract class BaseCallTranslatorFragement extends BaseFragment implements BaseCallTranslatorView {
    /**
     * Request code sent with the record-audio prompt and matched again in
     * onRequestPermissionsResult to recognise the answer.
     */
    public final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 0x41;
    /**
     * Null until onCreateView runs, so prepareCall and every dialog handler need the view to have
     * been created first.
     */
    private BaseCallTranslatorPersenter mBaseCallTranslatorPersenter;
    /**
     * Holds only the latest existing-order dialog, replaced on each showHasOrderDialog, so
     * closeRecallCancleDialog can reach it.
     */
    private CommonDialog mRecallCancleCommonDialog;
    /**
     * Copied into the "main_call" extra by canCall; this class never changes it, so subclasses
     * must set it before a call.
     */
    public boolean isMainCall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The view comes from super first; the presenter gets the application context, not the
        // activity, plus this fragment as its view.
        mBaseCallTranslatorPersenter = new BaseCallTranslatorPersenter(mFragmentActivity.getApplicationContext(), this);
        return view;
    }

    public void prepareCall(String srcLanId, String tarLanId, OrderType orderType, CallType callType, String translatorId
            , String callLocal, String callSource) {
        // The channel is left before the permission check, so this happens even when the check
        // below stops the call.
        AgoraManager.getInstance().leaveChannel(null);
        // Without the permission nothing reaches the presenter. On API 23+ the system prompt is
        // shown; on older releases runtime requests don't exist, so the user is pointed to
        // settings. Either way the method returns and the call has to be started again.
        if (!PermissionUtil.isHasRecordPermission(mFragmentActivity.getApplicationContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
            } else {
                showGotoSystemSettingDialog();
            }
            return;
        }
        // Reached only with permission held; all seven values go to the presenter as they came in.
        mBaseCallTranslatorPersenter.prepareCall(srcLanId, tarLanId, orderType, callType, translatorId, callLocal, callSource);
    }

    private void showGotoSystemSettingDialog() {
        // The title is empty; the left button is cancel and the right button leads to the settings
        // screen.
        CommonDialog commonDialog = new CommonDialog(mFragmentActivity);
        commonDialog.setContent("", getString(R.string.call_setting_record_permission_tips)
                , getString(R.string.common_cancle), getString(R.string.common_setting));
        commonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {

            }

            @Override
            public void clickRight(Dialog dialog) {
                // Opens the system list of installed applications, not this app's own detail page,
                // so the user has to find the app there.
                startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
            }
        });
        commonDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super sees the result first. Only this request code is examined, and the length check
        // skips the empty grantResults array that a cancelled request can deliver.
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
        // Not-logged-in outcome: opens LoginActivity and goes no further with the call.
        goActivity(LoginActivity.class, false);
    }

    @Override
    public void canCall(String srcLanId, String tarLanId, OrderType orderType, CallType callType, String translatorId,
                        String callLocal, String callSource) {
        // These keys are what IMActivity receives for the call.
        Bundle bundle = new Bundle();
        bundle.putString("src_lan_id", srcLanId);
        bundle.putString("tar_lan_id", tarLanId);
        bundle.putString("translator_id", translatorId);
        // Optional values are added only when non-empty, so for null or "" IMActivity finds no
        // "call_local" key at all, not an empty string.
        if (!TextUtils.isEmpty(callLocal)) {
            bundle.putString("call_local", callLocal);
        }
        // The enums are stored as Serializable, so the reader must cast them back to OrderType and
        // CallType.
        bundle.putSerializable("order_type", orderType);
        bundle.putSerializable("call_type", callType);
        bundle.putBoolean("main_call", isMainCall);
        if (!TextUtils.isEmpty(callSource)) {
            bundle.putString("call_source", callSource);
        }
        // gotoCall runs after goActivity returns, so the subclass reacts once navigation to
        // IMActivity has been requested.
        goActivity(IMActivity.class, bundle, false);
        gotoCall();
    }

    /**
     * Subclass hook run at the end of every canCall, including the one reached from the
     * existing-order dialog's right button.
     */
    public abstract void gotoCall();

    @Override
    public void showNoPackageDialog(OrderType orderType) {
        String tips;
        // Only OrderType.Voice gets the voice-specific text; every other value, null included,
        // gets the general tip.
        if (orderType != OrderType.Voice) {
            tips = getResources().getString(R.string.call_no_package_tips);
        } else {
            tips = getResources().getString(R.string.call_no_package_tips_voice);
        }
        CommonDialog commonDialog = new CommonDialog(mFragmentActivity);
        commonDialog.setContent(getString(R.string.im_package_insufficient), tips, getResources().getString(R.string.common_cancle)
                , getResources().getString(R.string.common_go_shopping));
        commonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {
            }

            @Override
            public void clickRight(Dialog dialog) {
                // The right button builds the package-mall URL through TeUtil.formatUrl and opens
                // it in PackageWebViewActivity under "web_url".
                String purchaseUrl = TeUtil.formatUrl(mFragmentActivity.getApplicationContext(), UrlConstant.HTTPURL_PACKAGE_MALL, null, true);
                Bundle bundle = new Bundle();
                bundle.putString("web_url", purchaseUrl);
                goActivity(PackageWebViewActivity.class, bundle, false);
            }
        });
        commonDialog.show();
    }

    @Override
    public void showHasOrderDialog(String srcLanId, String tarLanId, OrderType orderType, CallType callType, String translatorId,
                                   String callLocal, String callSource) {
        // A new dialog replaces the field on every call, so an older dialog that is still open can
        // no longer be closed through closeRecallCancleDialog.
        mRecallCancleCommonDialog = new CommonDialog(mFragmentActivity);
        // Machine orders get an enter-machine-translation button and matching text; every other
        // order type gets the generic existing-order wording.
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
                // For a machine order the right button first asks the presenter to cancel it, then
                // continues with the same parameters; other order types go straight to canCall.
                if (OrderType.Machine == orderType) {
                    mBaseCallTranslatorPersenter.cancleOrder();
                }
                canCall(srcLanId, tarLanId, orderType, callType, translatorId, callLocal, callSource);
            }
        });
        // Shown only while the presenter flag is false. Once closeRecallCancleDialog has set it to
        // true, later calls still build and wire the dialog but never show it.
        if (!mBaseCallTranslatorPersenter.isCancleRecallConfirm()) {
            mRecallCancleCommonDialog.show();
        }
    }

    @Override
    public void showLoading() {
        // Uses the base class loading indicator with the arguments false and null.
        creatTeLoading(false, null);
    }

    @Override
    public void dismissLoading() {
        dimissTeLoading();
    }

    @Override
    public void closeRecallCancleDialog() {
        // The null check covers a call made before any existing-order dialog was built; isShowing
        // avoids dismissing one that is not on screen.
        if (mRecallCancleCommonDialog != null && mRecallCancleCommonDialog.isShowing()) {
            mRecallCancleCommonDialog.dismiss();
        }
        // The flag is set even when there was no dialog to close, so it also suppresses dialogs
        // built afterwards.
        mBaseCallTranslatorPersenter.setCancleRecallConfirm(true);
    }
}
