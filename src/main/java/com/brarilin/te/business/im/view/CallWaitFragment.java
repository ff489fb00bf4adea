/*
 * Shows the waiting screen while a translator call is placed. The screen has a 31-second
 * countdown, tips drawn at random from a JSON config string, and a close button that opens one of
 * two cancel dialogs depending on how long the call has waited. The host must be IMActivity, which
 * the fragment asks to cancel and finish the order, switch to IM, or keep the core alive. The
 * activity starts the countdown through startCountTime, which needs bound views, and stops it
 * through stopCountTime. When the countdown ends the time label gives way to a prior button, and
 * mCountDownFinished lets a recreated view restore that state.
 */
package com.brarilin.te.business.im.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.adhoc.adhocsdk.AdhocTracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarilin.framework.base.BaseFragment;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.im.presenter.CallWaitView;
import com.brarilin.te.common.ServiceConfigBean.CallWaitTipsBean;
import com.brarilin.te.common.basecall.bean.HangUpType;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.TeUtil;
import com.te.iol8.telibrary.core.IolManager;

import java.util.ArrayList;
import java.util.Random;

public class CallWaitFragment extends BaseFragment implements CallWaitView {
    /**
     * 倒计时秒数
     */
    private static final int COUNT_DOWN = 31;
    /**
     * Inflated once and then reused, so a recreated fragment view gets the same view tree back.
     */
    private View view;
    @BindView(R.id.im_call_wait_iv_close)
    ImageView mImCallWaitIvClose;
    @BindView(R.id.im_call_wait_ts_ji_tang)
    TextSwitcher mImCallWaitTsJiTang;
    @BindView(R.id.im_call_wait_tv_time)
    TextView mImCallWaitTvTime;
    @BindView(R.id.im_call_wait_bt_prior_content)
    Button mImCallWaitBtPriorContent;
    @BindView(R.id.im_call_wait_ll_prior)
    LinearLayout mImCallWaitLlPrior;
    @BindView(R.id.im_call_wait_rl)
    RelativeLayout mImCallWaitRl;
    @BindView(R.id.im_call_wait_tv_tips_content)
    TextView mImCallWaitTvTipsContent;

    Unbinder unbinder;
    /**
     * 鸡汤更换的时间间隔
     */
    private static final int JI_TANG_TIME = 5000;
    private CountDownTimer mCountDownTimer;
    private OrderType mOrderType;
    /**
     * 使用Handler定时更换鸡汤
     */
    private Handler mHandler = new Handler();
    /**
     * Pool of tips not yet shown in the current round. It loses one random entry per change and is
     * refilled from config when empty.
     */
    private ArrayList<String> mJitang = new ArrayList<>();
    private Random mRandom;
    private IMActivity mImActivity;
    private TeApplication mTeApplication;
    /**
     * Countdown start in epoch ms. A value of 0 means startCountTime has not run, which
     * onViewClicked treats like the first 5 seconds.
     */
    private long mStartCountDown;
    /**
     * Holds only the most recently created cancel dialog, and that is the one stopCountTime
     * dismisses.
     */
    private CommonDialog mCommonDialog;
    /**
     * Set in the timer's onFinish so that initView can show the prior UI even when the timer ended
     * while the views were unbound.
     */
    private boolean mCountDownFinished;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_call_wait, null);
        }
        // Bound on every call because onDestroyView unbinds. The new unbinder replaces the old
        // one.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data comes first because initView reads mImActivity, mTeApplication, mRandom and the tip
        // pool that iniData fills.
        iniData();
        initView();
    }

    private void iniData() {
        // Throws ClassCastException if the host activity is not IMActivity.
        mImActivity = (IMActivity) mFragmentActivity;
        mTeApplication = (TeApplication) mFragmentActivity.getApplicationContext();
        mRandom = new Random();
        initCallWaitData();
    }

    private void initCallWaitData() {
        Gson gson = new Gson();
        // The config string is a JSON array of per-language tip groups. If it is null or empty,
        // Gson returns null and the loop below throws.
        ArrayList<CallWaitTipsBean> callWaitTipsBeans = gson.fromJson(mTeApplication.getConfigDataBean().getCallWaitTips(), new TypeToken<ArrayList<CallWaitTipsBean>>() {
        }.getType());
        //判断app当前语言
        if (mTeApplication.getAppLanguage().contains("zh")) {
            //中文环境
            for (CallWaitTipsBean callWaitTipsBean : callWaitTipsBeans) {
                // Only the first group with langId "1" is used. If none matches, nothing is added
                // and changeJiTang has no tip to pick.
                if (callWaitTipsBean.getLangId().equals("1")) {
                    mJitang.addAll(callWaitTipsBean.getCallWaitTips());
                    break;
                }
            }
        } else {
            //英文环境
            for (CallWaitTipsBean callWaitTipsBean : callWaitTipsBeans) {
                // Same rule for English with langId "2".
                if (callWaitTipsBean.getLangId().equals("2")) {
                    mJitang.addAll(callWaitTipsBean.getCallWaitTips());
                    break;
                }
            }
        }
    }

    private void initView() {
        setBg();
        // Animations are set before changeJiTang so that the first tip already slides in.
        setViewDuration(1000, mImCallWaitTsJiTang);
        // A countdown that finished while the view was gone shows the prior UI now.
        if (mCountDownFinished) {
            changToPriorUI();
        }
        //界面就绪后更换鸡汤
        changeJiTang();
    }

    private void setBg() {
        // Uses the target language id from the activity when it is set. Otherwise it uses the last
        // saved one, defaulting to "1" under a Chinese app locale and "2" otherwise, which are the
        // same codes the tip groups use.
        String language = TextUtils.isEmpty(mImActivity.mTarLanId) ?
                (mTeApplication.getAppLanguage().contains("zh") ?
                        PreferenceHelper.readString(getContext(), "sp_app_config", "last_call_tar_lan", "1") :
                        PreferenceHelper.readString(getContext(), "sp_app_config", "last_call_tar_lan", "2")) :
                mImActivity.mTarLanId;
        int imBackgroup = TeUtil.getIMBackgroup(mFragmentActivity.getApplicationContext(), language);
        mImCallWaitRl.setBackgroundResource(imBackgroup);
        //同步设置Activity中的呼叫等待背景
        mImActivity.setCallWaitBg(imBackgroup);
    }

    private void changeJiTang() {
        // nextInt needs a positive bound, so the pool must hold at least one tip here. Example:
        // with 3 tips, each shows once in random order over about 15 s, then the pool refills.
        int i = mRandom.nextInt(mJitang.size());
        String content = mJitang.get(i);
        mJitang.remove(i);
        if (mJitang.size() == 0) {
            // Refilled right after the last tip is taken, so the next run has tips to draw
            // whenever config supplies any.
            initCallWaitData();
        }
        mImCallWaitTsJiTang.setText(content);
        // This is a self-rescheduling loop: each run posts mJiTangRunnable again 5000 ms later,
        // until removeCallbacks in onDestroyView or onDestroy stops it.
        mHandler.postDelayed(mJiTangRunnable, JI_TANG_TIME);
    }

    private Runnable mJiTangRunnable = new Runnable() {
        @Override
        public void run() {
            changeJiTang();
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tip runnable is stopped here and restarted by initView when the view is created
        // again; the timer keeps running and skips view updates while the views are unbound.
        mHandler.removeCallbacks(mJiTangRunnable);
        unbinder.unbind();
    }


    @OnClick({R.id.im_call_wait_bt_prior_content, R.id.im_call_wait_iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_call_wait_bt_prior_content:
                //“先提交”按钮点击
                if (mOrderType != OrderType.Voice) {
                    mImActivity.changeToIM(OrderType.FirstContent);
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_order_leave",
                            "图文订单呼叫30秒后出现先提交按钮的点击数PV");
                } else {
                    // For voice orders the button only asks the activity to keep the core alive,
                    // and the call keeps waiting.
                    mImActivity.coreKeepLive();
                }
                break;
            case R.id.im_call_wait_iv_close:
                long currentTimeMillis = System.currentTimeMillis();
                // startCountTime has not run, so this counts as an early cancel.
                if (mStartCountDown == 0) {
                    show5SCancleDialog();
                } else {
                    //点击“X”按钮弹框
                    if ((currentTimeMillis - mStartCountDown) < (5 * 1000)) {
                        show5SCancleDialog();
                    } else {
                        showMax5CancleDialog();
                    }
                }
                break;

        }
    }

    /**
     * The first setText below has no null check, unlike the timer callbacks, so this must run
     * while the views are bound.
     */
    public void startCountTime(OrderType orderType) {
        mOrderType = orderType;
        mStartCountDown = System.currentTimeMillis();
        mImCallWaitTvTime.setText(COUNT_DOWN + "'");
        // Runs 31000 ms with a tick each 1000 ms. Integer division in onTick shows whole seconds
        // left, so 29400 ms shows 29.
        mCountDownTimer = new CountDownTimer(COUNT_DOWN * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The timer outlives onDestroyView, and the views are null then, so updates are
                // skipped until the view is bound again.
                if (mImCallWaitTvTime != null) {
                    mImCallWaitTvTime.setText(millisUntilFinished / 1000 + "'");
                }
            }

            @Override
            public void onFinish() {
                // The flag is recorded before the view check so that initView can switch a
                // recreated view to the prior UI.
                mCountDownFinished = true;
                if (mImCallWaitTvTime != null) {
                    changToPriorUI();
                }
            }
        };
        mCountDownTimer.start();
    }

    public void stopCountTime() {
        // Leaves the timer alone when startCountTime never ran.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Only the tracked dialog is checked, and it is dismissed only if it is still on screen.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            //停止计时
            mCountDownTimer.cancel();
        }
        //停止轮询
        mHandler.removeCallbacks(mJiTangRunnable);
    }

    /**
     * The in animation slides up from one own height below to its place while fading in. The out
     * animation slides up by one own height while fading out. Both last ms.
     */
    public void setViewDuration(int ms, TextSwitcher textSwitcher) {
        //这是滑动进入的动画
        AnimationSet setRight = new AnimationSet(true);
        TranslateAnimation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        inFromRight.setDuration(ms);
        AlphaAnimation alphaAnimationIn = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimationIn.setDuration(ms);
        setRight.addAnimation(inFromRight);
        setRight.addAnimation(alphaAnimationIn);

        //这是滑出的动画
        AnimationSet setLeft = new AnimationSet(true);
        TranslateAnimation outToLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        outToLeft.setDuration(ms);
        AlphaAnimation alphaAnimationOut = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimationOut.setDuration(ms);
        setLeft.addAnimation(outToLeft);
        setLeft.addAnimation(alphaAnimationOut);

        textSwitcher.setInAnimation(setRight);
        textSwitcher.setOutAnimation(setLeft);
        // The view tree is reused across onCreateView, so the switcher may already hold views from
        // an earlier factory. In that case only the animations are replaced.
        if (textSwitcher.getChildCount() > 0) {
            return;
        }
        textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // The switcher builds two such text views from this factory and alternates between
                // them on each setText.
                TextView t = new TextView(getActivity());
                t.setTextSize(12);
                t.setMaxLines(3);
                t.setTextColor(Color.parseColor("#999999"));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                t.setLayoutParams(params);
                return t;
            }
        });
    }

    @Override
    public void changToPriorUI() {
        //时间替换为“先提交”按钮
        mImCallWaitTvTime.setVisibility(View.GONE);
        mImCallWaitLlPrior.setVisibility(View.VISIBLE);
        //设置按钮文案
        if (mOrderType != OrderType.Voice) {
            mImCallWaitBtPriorContent.setText(R.string.im_call_wait_text_prior_content);
        } else {
            mImCallWaitBtPriorContent.setText(R.string.im_call_wait_voice_prior_content);
        }
    }

    @Override
    public void show5SCancleDialog() {
        // Logged every time this dialog opens, whichever version is shown.
        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_order_cancel_5s",
                "呼叫5s内取消按钮点击数");
        String title;
        String content;
        String left;
        String right;
        //查询5s秒内的ab值。
        int calltranslator5scancle = AdhocTracker.getFlag("call_translator_5s_cancle", 1);
        //切换A/B
        if (calltranslator5scancle == 1) {
            title = getResources().getString(R.string.im_call_wait_5s_bate_a_cancle);
            content = getResources().getString(R.string.im_call_wait_5s_bate_a_cancle_content);
            left = getResources().getString(R.string.common_sure);
            right = getResources().getString(R.string.common_cancle);
        } else {
            title = getResources().getString(R.string.im_call_wait_5s_bate_b_cancle);
            content = getResources().getString(R.string.im_call_wait_5s_bate_b_cancle_content);
            left = getResources().getString(R.string.im_call_wait_5s_bate_b_left);
            right = getResources().getString(R.string.im_call_wait_5s_bate_b_right);
        }
        // Each opening creates a new dialog and replaces the reference. An earlier dialog that is
        // still showing is no longer tracked.
        mCommonDialog = new CommonDialog(mFragmentActivity);
        mCommonDialog.setContent(title, content, left, right);
        mCommonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {
                if (calltranslator5scancle == 1) {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_order_cancel_Astop",
                            "A确定取消");
                } else {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_order_cancel_Bstop",
                            "B版确定取消");
                }
                AdhocTracker.track("click_cancle_order", 1);
                // The call is cancelled with the core first, then the activity ends the order as a
                // normal cancel.
                IolManager.getInstance().cancelCall();
                mImActivity.finishOrder(HangUpType.NORMAL_CANCLE_ORDER);
            }

            @Override
            public void clickRight(Dialog dialog) {
                if (calltranslator5scancle == 1) {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_order_cancel_Ago",
                            "A版本放弃取消");
                } else {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_order_cancel_Bgo",
                            "B版本放弃取消");
                }
                // The right button only records the choice, and the call keeps waiting.
                AdhocTracker.track("click_wait_translator", 1);
            }
        });
        mCommonDialog.show();
    }

    @Override
    public void showMax5CancleDialog() {
        // Opens with an empty title. In both branches the left button cancels the call, and the
        // right button acts like the prior button in onViewClicked for the same order type.
        mCommonDialog = new CommonDialog(mFragmentActivity);
        //超过5s后点击x关闭时的弹框：左侧取消呼叫，右侧先提交
        if (mOrderType != OrderType.Voice) {
            mCommonDialog.setContent("", getResources().getString(R.string.im_call_wait_canle_text_call_content),
                    getResources().getString(R.string.im_call_wait_canle_call), getResources().getString(R.string.im_call_wait_cancle_prior_content));
            mCommonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
                @Override
                public void clickLeft(Dialog dialog) {
                    IolManager.getInstance().cancelCall();
                    mImActivity.finishOrder(HangUpType.NORMAL_CANCLE_ORDER);
                }

                @Override
                public void clickRight(Dialog dialog) {
                    // Text orders switch to IM as a first-content order.
                    mImActivity.changeToIM(OrderType.FirstContent);
                }
            });
        } else {
            mCommonDialog.setContent("", getResources().getString(R.string.im_call_wait_canle_voice_call_content),
                    getResources().getString(R.string.im_call_wait_canle_call), getResources().getString(R.string.im_call_wait_voice_prior_content));
            mCommonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
                @Override
                public void clickLeft(Dialog dialog) {
                    IolManager.getInstance().cancelCall();
                    mImActivity.finishOrder(HangUpType.NORMAL_CANCLE_ORDER);
                }

                @Override
                public void clickRight(Dialog dialog) {
                    mImActivity.coreKeepLive();
                }
            });
        }
        mCommonDialog.show();
    }

    @Override
    public void changeTextTranslatorGetOrder() {
        // May be called while the view is unbound. The text is then skipped and is not set again
        // when the view is recreated.
        if (mImCallWaitTvTipsContent != null) {
            mImCallWaitTvTipsContent.setText(R.string.call_wait_translator_get_order);
        }
    }

}
