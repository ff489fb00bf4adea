/*
 * Base activity for voice-chat screens. It turns device events into hooks for subclasses. onCreate
 * creates a proximity wake lock and registers a sensor listener, a headset-plug receiver, a
 * close-system-dialogs receiver and a call-state listener, and onDestroy undoes each of these.
 * Subclasses implement onSensorChanged, which can acquire mLocalWakeLock, plus
 * erjiStateStatusChange and hangupImBecauseTelephone, and they reset mIsClickHome after reading
 * it.
 */
package com.brarilin.te.common.basecall.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.brarilin.framework.base.BaseSelectPictureActivity;

/**
 * Base of the chat screens that play and record voice. It watches the proximity sensor (handed to
 * onSensorChanged, with mLocalWakeLock to switch the screen off near the face), the headset plug
 * (erjiStateStatusChange: 1 plugged, 0 not), a phone call taken on the device
 * (hangupImBecauseTelephone) and the home key (mIsClickHome, cleared by the subclass).
 */
public abstract class BaseIMActivity extends BaseSelectPictureActivity implements SensorEventListener {

    protected PowerManager.WakeLock mLocalWakeLock;
    protected boolean mIsClickHome;

    private SensorManager mSensorManager;
    private TelephonyManager mTelephonyManager;

    private BroadcastReceiver mHeadsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents that carry a state extra are passed on, so a plug broadcast without one
            // is not reported as 0, which would mean unplugged.
            if (intent.hasExtra("state")) {
                erjiStateStatusChange(intent.getIntExtra("state", 0));
            }
        }
    };

    private BroadcastReceiver mHomeKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_CLOSE_SYSTEM_DIALOGS also fires for other reasons, and only the "homekey"
            // reason sets the flag; the flag is never cleared here.
            if ("homekey".equals(intent.getStringExtra("reason"))) {
                mIsClickHome = true;
            }
        }
    };

    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            //接听或拨打系统电话时挂断当前通话
            if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                hangupImBecauseTelephone();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock is only created here, not acquired; holding it lets the proximity sensor switch
        // the screen off, and whatever acquires it leaves it to onDestroy to release.
        mLocalWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "te:im_proximity");
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor proximity = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // On a device without a proximity sensor no listener is registered, so onSensorChanged
        // never fires.
        if (proximity != null) {
            mSensorManager.registerListener(this, proximity, SensorManager.SENSOR_DELAY_NORMAL);
        }
        registerReceiver(mHeadsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        registerReceiver(mHomeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try {
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            // without phone-state permission a device call is not noticed
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDestroy unregisters each listener and receiver that onCreate registered; both
        // receivers are always registered there, so unregisterReceiver finds them.
        mSensorManager.unregisterListener(this);
        unregisterReceiver(mHeadsetReceiver);
        unregisterReceiver(mHomeKeyReceiver);
        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        // setReferenceCounted(false) lets one release() free the lock even if it was acquired
        // several times; the isHeld check avoids releasing a lock that is not held.
        if (mLocalWakeLock.isHeld()) {
            mLocalWakeLock.setReferenceCounted(false);
            mLocalWakeLock.release();
        }
    }

    /**
     * 耳机插拔状态改变
     */
    public abstract void erjiStateStatusChange(int state);

    /**
     * 系统电话接通，挂断当前通话
     */
    public abstract void hangupImBecauseTelephone();
}
