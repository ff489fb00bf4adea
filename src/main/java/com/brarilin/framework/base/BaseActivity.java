/*
 * Abstract activity base that registers each instance with AppManager through a weak reference in
 * onCreate and removes it in onDestroy. It also applies the language setting and offers navigation
 * helpers that start activities with an optional Bundle extra. Its other helpers are a
 * top-anchored notification popup with optional auto-close, an opt-in broadcast receiver for
 * red-point updates, and one reusable loading dialog. The popup state, mPopupWindow and
 * mAppPopupwindowListener, is shared by addPopupWindow, canclePopuCountdown, the timeout runnable
 * and onDestroy. Subclasses must implement initView, initData and initDateToView, which this class
 * never calls itself.
 */
package com.brarilin.framework.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brarilin.framework.dialog.CommonLoadingDialog;
import com.brarilin.framework.interf.AppPopupwindowListener;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.TLog;

import java.lang.ref.WeakReference;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * The same reference object is handed to removeActivity in onDestroy, so it must not be
     * replaced after onCreate.
     */
    public WeakReference<Activity> mActivityWeakReference;
    /**
     * 加载Dialog
     **/
    public CommonLoadingDialog mTeLoadingDialog;

    //通知框关闭监听
    private AppPopupwindowListener mAppPopupwindowListener;

    private PopupWindow mPopupWindow;
    /**
     * A no-argument Handler binds to the looper of the thread constructing the activity; it is
     * used only to schedule the popup timeout.
     */
    private Handler mHandler = new Handler();
    /**
     * True once addRedPointListener has run, so onDestroy unregisters only a receiver that was
     * registered. Unregistering an unregistered receiver throws IllegalArgumentException.
     */
    private boolean mHasRegisterRedPointReceiver;

    /**
     * Extra key under which the goActivity overloads put the Bundle; target screens must read it
     * with this same key.
     */
    public static String BUNDLE = "bundle";

    /**
     * Forwards every "update_red_point" broadcast to updateRedPoint, which is empty here so
     * subclasses can override it.
     */
    private BroadcastReceiver mRedPointBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateRedPoint();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityWeakReference = new WeakReference<>(this);
        AppManager.getInstance().addActivity(mActivityWeakReference);
        SystemUtil.switchLanguage(getApplicationContext());
    }

    public void updateRedPoint() {
    }

    /**
     * The flag is never reset, and onDestroy unregisters once.
     */
    public void addRedPointListener() {
        mHasRegisterRedPointReceiver = true;
        IntentFilter intentFilter = new IntentFilter("update_red_point");
        registerReceiver(mRedPointBroadcastReceiver, intentFilter);
    }

    /**
     * 界面跳转
     */
    public void goActivity(final Class<?> cls, final Boolean finish) {
        Intent i = new Intent(this, cls);
        this.startActivity(i);
        // finish is a boxed Boolean, so passing null throws NullPointerException on unboxing. When
        // true, this activity closes right after the new one is started.
        if (finish) {
            this.finish();
        }
    }

    /**
     * 界面跳转携带数据
     */
    public void goActivity(final Class<?> cls, final Bundle bundle, final Boolean finish) {
        Intent i = new Intent(this, cls);
        i.putExtra(BUNDLE, bundle);
        this.startActivity(i);
        if (finish) {
            this.finish();
        }
    }

    /**
     * 界面跳转（带回调）
     */
    public void goActivity(final Class<?> cls, final Boolean finish, int requestCode) {
        // requestCode comes back in onActivityResult of this activity.
        Intent i = new Intent(this, cls);
        startActivityForResult(i, requestCode);
        if (finish) {
            this.finish();
        }
    }

    /**
     * 界面跳转携带数据（带回调）
     */
    public void goActivity(final Class<?> cls, final Bundle bundle, final Boolean finish, int requestCode) {
        Intent i = new Intent(this, cls);
        i.putExtra(BUNDLE, bundle);
        startActivityForResult(i, requestCode);
        if (finish) {
            this.finish();
        }
    }

    /**
     * 界面跳转携带数据（带回调）
     */
    public void goActivity(final Class<?> cls, final Bundle bundle, final Boolean finish, int requestCode, boolean isNewTask) {
        Intent i = new Intent(this, cls);
        if (isNewTask) {
            // setFlags replaces all flags on the intent, which has none yet, so NEW_TASK becomes
            // its only flag.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra(BUNDLE, bundle);
        startActivityForResult(i, requestCode);
        if (finish) {
            this.finish();
        }
    }

    //初始化界面
    public abstract void initView();

    //初始化数据
    public abstract void initData();

    //将数据设置到界面上
    public abstract void initDateToView();


    /**
     * @param view        通知框View
     * @param timeout     倒计时
     * @param dimissClear 通知框关闭监听
     */
    public void addPopupWindow(View view, int timeout, AppPopupwindowListener dimissClear) {
        //如果开启
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            // Closing a popup that is still showing also sends onDismiss to its listener, so only
            // one popup is tracked at a time.
            canclePopuCountdown();
        }
        try {
            //设置（view，宽和高）
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Not focusable and not outside-touchable, so a tap outside does not close it and
            // closing depends on the timeout or canclePopuCountdown.
            mPopupWindow.setFocusable(false);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            //显示位置
            mPopupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.TOP, 0, 0);
            //赋值
            this.mAppPopupwindowListener = dimissClear;
            //如果时间延迟大于0的话，会自动关闭；如果为负数，则不开启自动关闭。
            if (timeout > 0) {
                // timeout is in seconds; for example 3 gives a 3000 ms delay. A timeout of zero
                // also skips auto-close.
                mHandler.postDelayed(mPopupwindowRunnable, timeout * 1000);
            }
        } catch (Exception e) {
            TLog.e("创建通知栏异常");
            // On failure both fields are cleared, so later calls see no popup and the passed
            // listener is never told of a dismissal.
            mPopupWindow = null;
            mAppPopupwindowListener = null;
        }

    }

    //取消popupWindow倒计时
    public void canclePopuCountdown() {
        // Removing the runnable first stops a pending timeout from calling onTimeOut after this
        // manual close. The listener is cleared after onDismiss, so it gets at most one callback
        // from here.
        try {
            //移除消息
            mHandler.removeCallbacks(mPopupwindowRunnable);
            //如果开启
            if (mPopupWindow != null) {
                //消失
                mPopupWindow.dismiss();
                mPopupWindow = null;
                if (mAppPopupwindowListener != null) {
                    mAppPopupwindowListener.onDismiss();
                    mAppPopupwindowListener = null;
                }
            }
        } catch (Exception e) {
            TLog.e("关闭通知栏异常");
        }
    }

    //popupWindow超过规定时间不进行点击自动关闭的处理
    private Runnable mPopupwindowRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The timeout path calls onTimeOut rather than onDismiss and leaves
                // mAppPopupwindowListener set until the next add or cancel.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                    if (mAppPopupwindowListener != null) {
                        mAppPopupwindowListener.onTimeOut();
                    }
                }
            } catch (Exception e) {
                TLog.e("定时关闭通知栏异常");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHasRegisterRedPointReceiver) {
            unregisterReceiver(mRedPointBroadcastReceiver);
        }
        // Must be the same WeakReference passed to addActivity in onCreate.
        AppManager.getInstance().removeActivity(mActivityWeakReference);
        //移除消息
        mHandler.removeCallbacks(mPopupwindowRunnable);
        //如果开启
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            //消失
            mPopupWindow.dismiss();
            // The runnable was removed just above, so a showing popup gets only onDismiss here,
            // never onTimeOut.
            if (mAppPopupwindowListener != null) {
                mAppPopupwindowListener.onDismiss();
                mAppPopupwindowListener = null;
            }
        }
    }

    /**
     * Reuses a single dialog, so cancelable takes effect only when the dialog is first built. The
     * dismiss listener is attached only for cancelable dialogs and only if none is set yet. The
     * isShowing check avoids showing it twice. Any exception drops the dialog, so the next call
     * builds a fresh one.
     */
    public void creatTeLoading(boolean cancelable, CommonLoadingDialog.MyDismissListener myDismissListener) {

        try {
            if (mTeLoadingDialog == null) {
                mTeLoadingDialog = new CommonLoadingDialog(this, cancelable);
            }
            if (cancelable) {
                //可以被取消时才需要设置
                if (!mTeLoadingDialog.isSetDismissListener() && myDismissListener != null) {
                    mTeLoadingDialog.setMyDismissListener(myDismissListener);
                }
            }
            if (!mTeLoadingDialog.isShowing()) {
                mTeLoadingDialog.show();
            }
        } catch (Exception e) {
            mTeLoadingDialog = null;
        }
    }

    //关闭加载loading
    public void dimissTeLoading() {
        // Clearing the field lets the next creatTeLoading build a new dialog with its own
        // cancelable value.
        if (mTeLoadingDialog != null) {
            mTeLoadingDialog.dismiss();
            mTeLoadingDialog = null;
        }
    }
}
