/*
 * Fragment base with the same navigation and loading-dialog helpers as BaseActivity, working
 * through the host activity captured in onCreateView. isDetach tracks attachment between onAttach
 * and onDetach. Resume, view creation, hidden changes and user-visible hints are forwarded to
 * SensorsDataAutoTrackHelper after the superclass handles them.
 */
package com.brarilin.framework.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarilin.framework.dialog.CommonLoadingDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BaseFragment extends Fragment {

    /**
     * 加载Dialog
     **/
    private CommonLoadingDialog mTeLoadingDialog;
    /**
     * Fragment依附页面
     **/
    public FragmentActivity mFragmentActivity;

    public boolean isDetach;

    public static String BUNDLE = "bundle";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isDetach = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set only here and never cleared, so helpers called before the view is created see null,
        // and after onDetach the field still points at the old host.
        mFragmentActivity = getActivity();
        // Fragment's default returns null, so subclasses supply the view, and they capture the
        // host activity only if they call this.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 界面跳转
     */
    public void goActivity(final Class<?> cls, final Boolean finish) {
        Intent i = new Intent(mFragmentActivity, cls);
        startActivity(i);
        // Finishes the host activity, not just this fragment.
        if (finish)
            mFragmentActivity.finish();
    }

    /**
     * 界面跳转携带数据
     */
    public void goActivity(final Class<?> cls, final Bundle bundle, final Boolean finish) {
        Intent i = new Intent(mFragmentActivity, cls);
        i.putExtra(BUNDLE, bundle);
        startActivity(i);
        if (finish)
            mFragmentActivity.finish();
    }

    /**
     * 界面跳转（带回调）
     */
    public void goActivity(final Class<?> cls, final Boolean finish, int requestCode) {
        Intent i = new Intent(mFragmentActivity, cls);
        // The fragment's own startActivityForResult sends the result to this fragment's
        // onActivityResult; the support library accepts only requestCodes that fit in the lower 16
        // bits.
        startActivityForResult(i, requestCode);
        if (finish) {
            mFragmentActivity.finish();
        }
    }

    /**
     * 界面跳转携带数据（带回调）
     */
    public void goActivity(final Class<?> cls, final Bundle bundle, final Boolean finish, int requestCode) {
        Intent i = new Intent(mFragmentActivity, cls);
        i.putExtra(BUNDLE, bundle);
        startActivityForResult(i, requestCode);
        if (finish) {
            mFragmentActivity.finish();
        }
    }

    /**
     * 界面跳转携带数据（带回调）
     */
    public void goActivity(final Class<?> cls, final Bundle bundle, final Boolean finish, int requestCode, boolean isNewTask) {
        Intent i = new Intent(mFragmentActivity, cls);
        if (isNewTask) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra(BUNDLE, bundle);
        startActivityForResult(i, requestCode);
        if (finish) {
            mFragmentActivity.finish();
        }
    }

    public void creatTeLoading(boolean cancelable, CommonLoadingDialog.MyDismissListener myDismissListener) {

        try {
            if (mTeLoadingDialog == null) {
                mTeLoadingDialog = new CommonLoadingDialog(mFragmentActivity, cancelable);
            }
            if (cancelable) {
                //可以被取消时才需要设置
                if (!mTeLoadingDialog.isSetDismissListener() && myDismissListener != null) {
                    mTeLoadingDialog.setMyDismissListener(myDismissListener);
                }
            }
            // Unlike BaseActivity, show is called without an isShowing check.
            mTeLoadingDialog.show();
        } catch (Exception e) {
            mTeLoadingDialog = null;
        }
    }

    //关闭加载loading
    public void dimissTeLoading() {
        if (mTeLoadingDialog != null) {
            mTeLoadingDialog.dismiss();
            mTeLoadingDialog = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Callers can check isDetach before touching mFragmentActivity once the fragment has left
        // its host.
        isDetach = true;
    }

    /**
     * Each tracked override calls super first and then reports to the tracking helper, so subclass
     * overrides must call super to keep tracking.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Empty hook for subclasses, matching BaseActivity.updateRedPoint.
     */
    public void updateRedPoint() {
    }


}
