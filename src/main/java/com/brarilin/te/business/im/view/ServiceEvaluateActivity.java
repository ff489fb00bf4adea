/*
 * Shows a web page where the user rates a service, then decides where back navigation leads once
 * rating is done. onCreate reads the call flow from the intent and, for Chinese-language users
 * with a flow id and no evalute_from, fetches a red packet that it keeps in mRedPacketBean. The
 * page calls the JavaScript methods to mark success, submission or a share request, and these set
 * the flags that onBackPressed reads. Back then either opens the red packet screen when the packet
 * count is positive or runs an exit sequence that finishes the activity.
 */
package com.brarilin.te.business.im.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.commonweb.CommonWebViewActivity;
import com.brarilin.te.business.redpackage.data.model.RedPacketEntity;
import com.brarilin.te.business.redpackage.domain.RedPackageUseCase;
import com.brarilin.te.business.redpackage.view.activity.RedPacketActivity;
import com.brarilin.te.business.usercenter.view.activity.ShareActivity;
import com.brarilin.te.util.TeUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.annotations.NonNull;

public class ServiceEvaluateActivity extends CommonWebViewActivity {

    private String mEvaluteFrom;
    /**
     * Set by serviceESuccess; once true, back skips the web history and leaves the page.
     */
    private boolean mIsClose; //网页已通知评价成功
    /**
     * Set by userSubmitSE; only then does leaving return RESULT_OK.
     */
    private boolean mEvaluateOrder; //是否已经评价过订单
    /**
     * Null until the request returns result 1; its count decides whether back leads to
     * RedPacketActivity.
     */
    private RedPacketEntity.RedPacketBean mRedPacketBean;
    private boolean mIsMainCall; //是否为主主通话

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras bundle must be present: a null result here makes the next line throw.
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        String flowId = bundle.getString("flow_id");
        mIsMainCall = bundle.getBoolean("main_call");
        mEvaluteFrom = bundle.getString("evalute_from");
        TeUtil.getTeApplication(getApplicationContext()).setShowAppEvaluate(TeUtil.judgeShowAppEvaluate(getApplicationContext()));
        // All three must hold: no evalute_from, a non-empty flow id and an app language containing
        // "zh"; otherwise no red packet is requested and mRedPacketBean stays null.
        if (TextUtils.isEmpty(mEvaluteFrom) && !TextUtils.isEmpty(flowId) && TeUtil.getTeApplication(getApplicationContext()).getAppLanguage().contains("zh")) {
            // Marks an evaluation as pending; userSubmitSE clears it when the page reports a
            // submission.
            TeUtil.getTeApplication(getApplicationContext()).setUserEvalute(true);
            RedPackageUseCase.getInstance().getRedPacket(flowId, new FlexObserver<RedPacketEntity>() {
                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onNext(@NonNull RedPacketEntity redPackage) {
                    // Only result 1 keeps the data; other results and errors leave mRedPacketBean
                    // null, so back takes the plain exit path.
                    if (1 == redPackage.getResult()) {
                        mRedPacketBean = redPackage.getData();
                    }
                }

                @Override
                public boolean doInBackground(RedPacketEntity redPackage) {
                    return false;
                }


                @Override
                public void onComplete() {

                }
            });
        }
        setUnshowClose(true);
    }

    @Override
    public void onBackPressed() {
        // Once the page has reported success, back leaves at once; before that, back walks the web
        // view's history and leaves only when none is left. The leaving logic is repeated in four
        // places, so a change must be made in each.
        if (mIsClose) {
            if (mRedPacketBean != null) {
                // A packet with a positive count opens RedPacketActivity with the packet and the
                // main_call flag; a count of 0 or less falls through to the exit sequence.
                if (mRedPacketBean.getNum() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("red_packet", mRedPacketBean);
                    bundle.putBoolean("main_call", mIsMainCall);
                    goActivity(RedPacketActivity.class, bundle, true);
                } else {
                    if (mIsMainCall) {
                        TeApplication application = (TeApplication) getApplicationContext();
                        // Records the time of the first main call only; a non-zero value is never
                        // overwritten.
                        if (application.getMainCall() == 0) {
                            application.setMainCall(System.currentTimeMillis());
                        }
                        // The AdhocTracker flag defaults to 1, so "goto_discovery" is posted only
                        // when the flag holds another value.
                        if (AdhocTracker.getFlag("main_call", 1) != 1) {
                            EventBus.getDefault().post("goto_discovery");
                        }
                    }
                    // A pending translator recall bean triggers sendExceptionHangup before
                    // leaving.
                    if (TeUtil.getTeApplication(getApplicationContext()).getTranslatorRecallBean() != null) {
                        TeUtil.sendExceptionHangup();
                    }
                    if (mEvaluateOrder) {
                        setResult(RESULT_OK);
                    }
                    finish();
                }
            } else {
                if (mIsMainCall) {
                    TeApplication application = (TeApplication) getApplicationContext();
                    if (application.getMainCall() == 0) {
                        application.setMainCall(System.currentTimeMillis());
                    }
                    if (AdhocTracker.getFlag("main_call", 1) != 1) {
                        EventBus.getDefault().post("goto_discovery");
                    }
                }
                if (TeUtil.getTeApplication(getApplicationContext()).getTranslatorRecallBean() != null) {
                    TeUtil.sendExceptionHangup();
                }
                if (mEvaluateOrder) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        } else {
            if (mBasewebWv.canGoBack()) {
                mBasewebWv.goBack();
            } else {
                if (mRedPacketBean != null) {
                    if (mRedPacketBean.getNum() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("red_packet", mRedPacketBean);
                        bundle.putBoolean("main_call", mIsMainCall);
                        goActivity(RedPacketActivity.class, bundle, true);
                    } else {
                        if (mIsMainCall) {
                            TeApplication application = (TeApplication) getApplicationContext();
                            if (application.getMainCall() == 0) {
                                application.setMainCall(System.currentTimeMillis());
                            }
                            if (AdhocTracker.getFlag("main_call", 1) != 1) {
                                EventBus.getDefault().post("goto_discovery");
                            }
                        }
                        if (TeUtil.getTeApplication(getApplicationContext()).getTranslatorRecallBean() != null) {
                            TeUtil.sendExceptionHangup();
                        }
                        if (mEvaluateOrder) {
                            setResult(RESULT_OK);
                        }
                        finish();
                    }
                } else {
                    if (mIsMainCall) {
                        TeApplication application = (TeApplication) getApplicationContext();
                        if (application.getMainCall() == 0) {
                            application.setMainCall(System.currentTimeMillis());
                        }
                        if (AdhocTracker.getFlag("main_call", 1) != 1) {
                            EventBus.getDefault().post("goto_discovery");
                        }
                    }
                    if (TeUtil.getTeApplication(getApplicationContext()).getTranslatorRecallBean() != null) {
                        TeUtil.sendExceptionHangup();
                    }
                    if (mEvaluateOrder) {
                        setResult(RESULT_OK);
                    }
                    finish();
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit path that calls finish also drops this activity's weak reference from
        // AppManager.
        AppManager.getInstance().removeActivity(mActivityWeakReference);
    }

    /**
     * Called from page JavaScript on the WebView's bridge thread rather than the UI thread; it
     * only sets the flag that onBackPressed reads.
     */
    @JavascriptInterface
    public void serviceESuccess() {
        mIsClose = true;
    }

    @JavascriptInterface
    public void userSubmitSE(String orderCode) {
        TeUtil.getTeApplication(getApplicationContext()).setUserEvalute(false);
        mEvaluateOrder = true;
    }

    /**
     * 前往分享页
     */
    @JavascriptInterface
    public void gotoShareRedNew(String type) {
        // mRedPacketBean may still be null here if the request has not returned result 1, in which
        // case null goes into the bundle.
        Bundle bundle = new Bundle();
        bundle.putSerializable("red_packet", mRedPacketBean);
        bundle.putBoolean("main_call", mIsMainCall);
        goActivity(ShareActivity.class, bundle, true);
    }


}
