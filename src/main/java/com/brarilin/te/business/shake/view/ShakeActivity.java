/*
 * Runs the shake-to-win screen. While the activity is in the foreground it listens to the
 * accelerometer, and a fast enough shake vibrates the phone, asks ShakePresenter for a prize and
 * records an analytics event. The isShake flag is the shared gate: a detected shake sets it false,
 * and the dialog callbacks below set it true again when the user closes, cancels, logs in, shares
 * or gets a failed result. No new prize request starts until one of those runs. The presenter
 * receives this activity as its ShakeView, and the dialog methods here are that interface's
 * display side.
 */
package com.brarilin.te.business.shake.view;

import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.ant.liao.GifView;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;
import com.brarilin.te.business.account.login.loginview.LoginActivity;
import com.brarilin.te.business.shake.bean.ShakeGiftBean;
import com.brarilin.te.business.shake.presenter.ShakePresenter;
import com.brarilin.te.business.shake.presenter.ShakeView;
import com.brarilin.te.constant.UrlConstant;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.ShareSDKUtils;
import com.brarilin.te.util.TeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

/**
 * 摇一摇页面
 */
public class ShakeActivity extends BaseActivity implements ShakeView {


    /**
     * Threshold for the speed computed in shakeNew, which is the change in acceleration per
     * elapsed millisecond times 100. Readings below it are ignored.
     */
    private static final int SPEED_SHRESHOLD = 30;//摇晃检测阈值
    /**
     * Minimum milliseconds between processed readings. Faster sensor events are dropped before any
     * delta is computed.
     */
    private static final int UPTATE_INTERVAL_TIME = 50;//检测的时间间隔
    @BindView(R.id.common_title_rv_left)
    RippleView mCommonTitleRvLeft;
    @BindView(R.id.common_title_tv_title)
    TextView mCommonTitleTvTitle;
    @BindView(R.id.shake_iv_shou)
    GifView mShakeIvShou;

    private SensorManager mSensorManager;
    private Vibrator mVibrator;
    private ShakePresenter mShakePresenter;
    //摇完之后礼金相关数据
    private ShakeGiftBean mShakeGiftBean;
    //加速度传感器变量
    private float lastX;
    private float lastY;
    private float lastZ;
    /**
     * Time the last reading was processed. It starts at 0, like the last x, y and z values, so the
     * first processed reading has a huge interval and a speed near zero.
     */
    private long lastUpdateTime;
    /**
     * Gate for prize requests. True means a new shake may be accepted.
     */
    private boolean isShake = true;
    /**
     * Time the last shake was accepted, used for the 500 ms gap between accepted shakes.
     */
    private long lastTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake);
        // Views must be bound before initView uses them. initData then creates the presenter and
        // fetches the sensor and vibrator services that onResume and shakeNew rely on.
        ButterKnife.bind(this);
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void initData() {
        mShakePresenter = new ShakePresenter(getApplicationContext(), this);
        initSensor();

    }

    @Override
    public void initDateToView() {

    }

    /**
     * Registered in onResume and removed in onPause, so shakes are only detected while the screen
     * is in the foreground. Only accelerometer events are passed on.
     */
    SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            int sensorType = event.sensor.getType();
            float[] values = event.values;
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                shakeNew(values);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };


    /**
     * Turns one accelerometer reading into a speed and decides whether it counts as a shake.
     * Example: 50 ms after the last processed reading, deltas of 12, 9 and 0 give a magnitude of
     * 15, and 15 / 50 * 100 = 30, which meets the threshold. Deltas of 3, 4 and 0 give 5 / 50 *
     * 100 = 10 and are ignored.
     */
    public void shakeNew(float[] getshakevalues) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastUpdateTime;
        if (timeInterval < UPTATE_INTERVAL_TIME) {
            return;
        }
        lastUpdateTime = currentTime;

        float x = getshakevalues[0];
        float y = getshakevalues[1];
        float z = getshakevalues[2];

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        // The last values are updated on every processed reading, not only on shakes, so each
        // delta measures change since the previous sample.
        lastX = x;
        lastY = y;
        lastZ = z;

        double speed = Math.sqrt(deltaX * deltaX
                + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 100.0;
        long now = System.currentTimeMillis();
        // All three must hold: speed at or above the threshold, more than 500 ms since the last
        // accepted shake, and the gate open.
        if (speed >= SPEED_SHRESHOLD && (now - lastTime) > 500 && isShake) {
            lastTime = now;
            // 摇到了要做的处理
            mVibrator.vibrate(300);
            // Closing the gate before calling the presenter stops further readings from the same
            // shake from sending more requests. The dialog callbacks reopen it.
            isShake = false;
            mShakePresenter.ShakePrize();
            DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_shake_shake", "");

        }

    }

    @Override
    public void initView() {
        mCommonTitleTvTitle.setText(R.string.shake_shake);
        mCommonTitleRvLeft.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                finish();
            }
        });

        // The animation is sized to 220 dp square, converted to pixels by the helper.
        mShakeIvShou.setShowDimension(SystemUtil.dip2qx(getApplicationContext(), 220), SystemUtil.dip2qx(getApplicationContext(), 220));
        mShakeIvShou.setGifImage(R.drawable.shake);
    }


    private void initSensor() {
        // 获取传感器管理器
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // 获取震动服务
        mVibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //注册监听,设置Delay模式
        Sensor s = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // SENSOR_DELAY_GAME delivers events often. shakeNew still throttles them to at most one
        // processed reading per 50 ms.
        mSensorManager.registerListener(mSensorEventListener, s, SensorManager.SENSOR_DELAY_GAME);
    }


    /**
     * Chooses a dialog by isReceiveStatus. True shows ShakeAcceptedDialog with the bean's error
     * message, and false shows ShakeGiftDialog with the gift. The bean is stored first because
     * showShakeGiftResultDilog later reads its amount. Accepting a gift leaves the gate closed,
     * while the other paths reopen it or leave the screen.
     */
    @Override
    public void showShakeGiftDilog(ShakeGiftBean shakeGiftBean) {
        this.mShakeGiftBean = shakeGiftBean;
        if (mShakeGiftBean.isReceiveStatus()) {
            //提示：刚开始领取失败Dialog
            ShakeAcceptedDialog shakeAcceptedDialog = new ShakeAcceptedDialog(this);
            // A receive count of exactly 1 passes false to setTipsContent. Any other count passes
            // true.
            if (shakeGiftBean.getReceiveTimes() == 1) {
                //提示：第一次领取失败
                shakeAcceptedDialog.setTipsContent(shakeGiftBean.getErrorMsg(), false);
            } else {
                //提示：领完摇
                shakeAcceptedDialog.setTipsContent(shakeGiftBean.getErrorMsg(), true);
            }
            shakeAcceptedDialog.setOnClickListener(new ShakeAcceptedDialog.OnClickListener() {
                @Override
                public void onClickClose() {
                    isShake = true;
                }

                @Override
                public void onGoCall() {
                    //点击打电话
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_shake_onceshake_calling", "呼单再得一次机会按钮点击");
                    // Sets an application-wide flag and returns RESULT_OK to the caller. The
                    // analytics call after finish still runs, because finish does not stop the
                    // current method.
                    TeUtil.getTeApplication(getApplicationContext()).setAddShakeTime(true);
                    setResult(RESULT_OK);
                    finish();
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_shake_translate", "");
                }

                @Override
                public void onGoShare() {
                    //点击分享
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_shake_onceshake_share", "分享再得一次机会按钮点击");
                    // The gate reopens as soon as sharing starts, whatever the share's outcome.
                    isShake = true;
                    // The share link is built from a fixed page path, with pageFrom and the
                    // logged-in user's id as parameters.
                    HashMap<String, String> param = new HashMap<>();
                    param.put("pageFrom", "rock");
                    param.put("userId", TeUtil.getTeApplication(getApplication()).getUserBean().getUserId());
                    //格式化url
                    String uri = TeUtil.formatUrl(getApplicationContext(), "static/modelNew/H5_share/redPacket/invitingFriends.html", param, false);


                    ShareSDKUtils.showShare(getApplicationContext(),
                            getString(R.string.shake_share_title),
                            uri,
                            getString(R.string.share_app_share_content),
                            UrlConstant.HOST + UrlConstant.ShareIconUrl,
                            true,
                            null,
                            TeUtil.getTeApplication(getApplicationContext()).getAppLanguage(), new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // Only a completed share asks the presenter to add a shake chance.
                            // Errors and cancels just show a toast.
                            mShakePresenter.addShakeTime();
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            ToastUtil.showMessage(R.string.please_install_app);
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);

                        }
                    }
                            , "shake", 0);
                }

                @Override
                public void onGoDiscovery() {
                    //去发现
                    finish();
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_shake_find", "");
                }
            });
            shakeAcceptedDialog.setOnCancelListener(mShakeAgain);
            shakeAcceptedDialog.show();
        } else {
            //领取成功显示b币数量
            ShakeGiftDialog shakeGiftDialog = new ShakeGiftDialog(this);
            shakeGiftDialog.setShakeGift(shakeGiftBean);
            shakeGiftDialog.setOnClickListener(new ShakeGiftDialog.OnClickListener() {
                @Override
                public void onClickClose() {
                    isShake = true;
                }

                @Override
                public void onClickAccept() {
                    //点击领取
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_shake_get", "");
                    // The gate stays closed here. showShakeGiftResultDilog reopens it on failure,
                    // or its dialog's close button does so on success.
                    mShakePresenter.getShakePrize();
                }
            });
            shakeGiftDialog.setOnCancelListener(mShakeAgain);
            shakeGiftDialog.show();
        }
    }

    /**
     * A dialog closed by back or a touch outside lets the user shake again, as its close icon does.
     */
    private final DialogInterface.OnCancelListener mShakeAgain = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            isShake = true;
        }
    };

    @Override
    public void showShakeGiftResultDilog(boolean isSuccess) {
        // Reads the amount from the bean kept by showShakeGiftDilog, so this must run after that
        // method. On failure it shows nothing and only reopens the gate. The success dialog cannot
        // be cancelled, so one of its three buttons ends it.
        if (isSuccess) {
            ShakeGiftResultDialog shakeGiftResultDialog = new ShakeGiftResultDialog(this);
            shakeGiftResultDialog.setGetBabiNum(mShakeGiftBean.getLargessNum());
            shakeGiftResultDialog.setOnClickListener(new ShakeGiftResultDialog.OnClickListener() {
                @Override
                public void onClickClose() {
                    isShake = true;
                }

                @Override
                public void onClickDiscovery() {
                    finish();
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_shake_find", "");
                }

                @Override
                public void onClickCall() {
                    setResult(RESULT_OK);
                    finish();
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_shake_translate", "");
                }
            });
            shakeGiftResultDialog.show();
        } else {
            isShake = true;
        }
    }

    @Override
    public void creatLoading() {
        creatTeLoading(false, null);
    }

    @Override
    public void dimissLoading() {
        dimissTeLoading();
    }

    @Override
    public void showLoginDialog() {
        ShakeLoginDialog shakeLoginDialog = new ShakeLoginDialog(this);
        shakeLoginDialog.setOnClickListener(new ShakeLoginDialog.OnClickListener() {
            @Override
            public void onClickClose() {
                isShake = true;
            }

            @Override
            public void onClickLogin() {
                // The gate reopens before LoginActivity opens, so a shake after returning from
                // login is accepted.
                isShake = true;
                goActivity(LoginActivity.class, false);
            }
        });
        shakeLoginDialog.setOnCancelListener(mShakeAgain);
        shakeLoginDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //取消监听
        mSensorManager.unregisterListener(mSensorEventListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any vibration still running when the screen is destroyed.
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    @OnClick({R.id.shake_tv_action_rule})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the rule text is bound to this handler, but the id is still checked. The click is
        // reported to analytics whatever the id.
        if (view.getId() == R.id.shake_tv_action_rule) {
            //活动规则
            ShakeActionRuleDialog shakeActionRuleDialog = new ShakeActionRuleDialog(this);
            shakeActionRuleDialog.setOnClickListener(new ShakeActionRuleDialog.OnClickListener() {
                @Override
                public void onClickDiscover() {
                    //发现
                    finish();
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_shake_find", "");
                }
            });
            shakeActionRuleDialog.show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
