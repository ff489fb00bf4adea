/*
 * Wraps one lazily created RtcEngine for voice calls and passes its events on to a single
 * AVConnectionListener. Callers create the engine with initAgora, then use joinChannel and
 * leaveChannel, with setMute and setSpeaker in between; the engine and the isCalling and
 * isDialogue flags live in the shared singleton. Engine events arrive through mHandlerMgr: most go
 * straight to the listener, onLeaveChannel also stops the IolManager heartbeat, and onUserJoined
 * either marks the user BUSY or, when isDialogue is false, posts a message to the main-thread
 * handler, which leaves the channel. Failed joins and failed leaves are reported to the server
 * through ApiClientHelper.uploadException.
 */
package com.te.iol8.telibrary.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.te.iol8.telibrary.cons.UserState;
import com.te.iol8.telibrary.data.http.ApiClientHelper;
import com.te.iol8.telibrary.interf.AVChatCallback;
import com.te.iol8.telibrary.interf.AVConnectionListener;
import com.te.iol8.telibrary.telibrary.JniUtils;
import com.te.iol8.telibrary.utils.TLog;
import com.te.iol8.telibrary.utils.Utils;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

public class AgoraManager {

    /**
     * Created on the first getInstance call and shared from then on.
     */
    private static AgoraManager sInstance;
    /**
     * Only one listener is held; addAVConnectionListener replaces any earlier one, and while it is
     * null every forwarded event stops at the null checks.
     */
    AVConnectionListener mAVConnectionListener;
    /**
     * Set true by joinChannel whenever the engine exists, whatever the join returns; cleared only
     * by a successful leaveChannel that was given a callback.
     */
    public boolean isCalling = false;//是否正在通话
    /**
     * The caller must set this true before the remote user joins; while it is false, onUserJoined
     * hangs up instead of continuing the call.
     */
    public boolean isDialogue = false;//是否能建立通话
    /**
     * Stays null until createRtcEngineInstance succeeds; joinChannel and leaveChannel check for
     * null, while setMute and setSpeaker expect the engine to exist.
     */
    private RtcEngine mNative = null;
    //声网通话参数
    public static String agoraJoinChannelByKey = "";
    public static String agoraKey = "";

    /**
     * Synchronized, so two threads making the first call at once still create only one instance.
     */
    public static synchronized AgoraManager getInstance() {
        if (sInstance == null) {
            sInstance = new AgoraManager();
        }
        return sInstance;
    }

    public void initAgora(Context context) {
        createRtcEngineInstance(context);
    }

    /**
     * Synchronized and guarded by the null check, so repeated calls reuse the existing engine. If
     * creation throws, mNative goes back to null: joinChannel then reports -1, and a later call
     * can try again.
     */
    public synchronized void createRtcEngineInstance(Context context) {
        if (mNative == null) {
            try {
                // Asks native code for the app key only while none is set, so a key assigned
                // beforehand is kept.
                if (TextUtils.isEmpty(agoraKey)) {
                    JniUtils ju = new JniUtils();
                    agoraKey = ju.getAgoraAPPKey();
                }
                // Logs only whether a key is present, never the key itself.
                TLog.log("agoraKey loaded = " + !TextUtils.isEmpty(agoraKey));
                // 创建一个RtcEngine实例
                mNative = RtcEngine.create(context, agoraKey, mHandlerMgr);
                mNative.monitorHeadsetEvent(true);
                mNative.monitorConnectionEvent(true);
                mNative.monitorBluetoothHeadsetEvent(true);
                mNative.enableHighPerfWifiMode(true);
            } catch (SecurityException se) {
                mNative = null;
                se.printStackTrace();
            } catch (Exception anye) {
                mNative = null;
                anye.printStackTrace();
            }
        }
    }

    public void addAVConnectionListener(AVConnectionListener avconnectionListener) {
        mAVConnectionListener = avconnectionListener;
    }

    /**
     * The engine's return value decides the result: 0 calls onSuccess, and any other code goes to
     * onFailed and is uploaded as a call failure with the current flow id. A missing engine gives
     * onFailed(-1). The callback is used on every path, so it must not be null.
     */
    public void joinChannel(String channelName, final AVChatCallback callback) {
        // The engine receives the Utils.MD5 value of the given name, not the raw name.
        channelName = Utils.MD5(channelName);
        int joinChannelSuccess = 0;
        if (mNative != null) {
            // With no channel key configured, agoraKey serves as the join key; the last argument
            // also differs between the two branches, 0 here and 2 below.
            if (TextUtils.isEmpty(agoraJoinChannelByKey)) {
                joinChannelSuccess = mNative.joinChannel(agoraKey, channelName, "", 0);
            } else {
                joinChannelSuccess = mNative.joinChannel(agoraJoinChannelByKey, channelName, "", 2);
            }
            // Set before the return code is checked, so it is also true after a failed join.
            isCalling = true;
            if (joinChannelSuccess == 0) {
                callback.onSuccess();
            } else {
                callback.onFailed(joinChannelSuccess);
                ApiClientHelper.getInstance().uploadException("call", "呼叫失败", IolManager.getFlowId(), null);
            }
        } else {
            callback.onFailed(-1);
        }
    }

    /**
     * Does nothing without an engine. With a null callback, as the handler passes, the leave is
     * still requested, but nothing is reported and isCalling keeps its value.
     */
    public void leaveChannel(final AVChatCallback callback) {
        if (mNative == null) {
            return;
        }
        int ret = mNative.leaveChannel();

        if (callback == null) {
            return;
        }
        if (ret == 0) {
            callback.onSuccess();
            isCalling = false;
        } else {
            callback.onFailed(ret);
            ApiClientHelper.getInstance().uploadException("网易hangupCall", "网易挂断失败", IolManager.getFlowId(), null);
        }
    }

    /**
     * Bound to the main looper, so the leave that onUserJoined triggers runs on the main thread,
     * outside the engine callback. Message 9, posted by onUserJoined, is the only one handled.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 9://挂断通话
                    leaveChannel(null);
                    break;
            }
        }
    };

    /**
     * 设置是否禁止本地音频
     */
    public void setMute(boolean isClickMute) {
        // Requires the engine created by initAgora.
        mNative.muteLocalAudioStream(isClickMute);
    }

    /**
     * 设置是否打开扬声器
     */
    public void setSpeaker(boolean enabled) {
        mNative.setEnableSpeakerphone(enabled);
    }

    /**
     * An instance field set at construction, so it already exists when createRtcEngineInstance
     * passes it to RtcEngine.create. Events that are not forwarded below only call the base
     * implementation.
     */
    IRtcEngineEventHandler mHandlerMgr = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            if (mAVConnectionListener != null) {
                mAVConnectionListener.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onWarning(int warn) {
            super.onWarning(warn);
            if (mAVConnectionListener != null) {
                mAVConnectionListener.onWarning(warn);
            }
        }

        @Override
        public void onError(int err) {
            super.onError(err);
        }

        @Override
        public void onApiCallExecuted(String api, int error) {
            super.onApiCallExecuted(api, error);
        }

        @Override
        public void onAudioQuality(int uid, int quality, short delay, short lost) {
            super.onAudioQuality(uid, quality, delay, lost);
            if (mAVConnectionListener != null) {
                mAVConnectionListener.onAudioQuality(uid, quality, delay, lost);
            }
        }

        @Override
        public void onLeaveChannel(RtcStats rtcStats) {
            super.onLeaveChannel(rtcStats);
            //停止发送心跳
            IolManager.getInstance().stopHeartBeat();
            if (mAVConnectionListener != null) {
                mAVConnectionListener.onLeaveChannel(rtcStats);
            }
        }

        @Override
        public void onRtcStats(RtcStats rtcStats) {
            super.onRtcStats(rtcStats);
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
            if (mAVConnectionListener != null) {
                mAVConnectionListener.onNetworkQuality(uid, txQuality, rxQuality);
            }
        }

        @Override
        public void onLastmileQuality(int quality) {
            super.onLastmileQuality(quality);
        }

        // uid is the remote user's id, and only uid 1 reaches the listener. Even when it is skipped, a
        // joining user still sets presence to BUSY and may switch the call mode.
        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            TLog.log("onUserJoined,uid = " + uid);
            // On this path the listener is not notified and presence stays unchanged; the channel
            // is left later, from the handler.
            if (!isDialogue) {//不能建立通话 则进行挂断
                handler.sendEmptyMessage(9);
            } else {
                //将用户状态设置为busy
                ConnectionManager.getInstance().setPresence(UserState.BUSY);
                // A call-mode switch is requested only for the ChatWithAgora link type, with no
                // result callback.
                if ("ChatWithAgora".equals(IolConfig.linkType)) {
                    ApiClientHelper.getInstance().switchCallMode(IolManager.getFlowId(), null);
                }
                if (mAVConnectionListener != null) {
                    if (uid == 1) {
                        mAVConnectionListener.onUserJoined(uid, elapsed);
                    }
                }
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
            if (mAVConnectionListener != null) {
                mAVConnectionListener.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            super.onUserMuteAudio(uid, muted);
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            if (mAVConnectionListener != null) {
                mAVConnectionListener.onConnectionLost();
            }
        }

        @Override
        public void onConnectionInterrupted() {
            super.onConnectionInterrupted();
        }

        @Override
        public void onRefreshRecordingServiceStatus(int status) {
            super.onRefreshRecordingServiceStatus(status);
        }

        @Override
        public void onStreamMessage(int uid, int streamId, byte[] data) {
            super.onStreamMessage(uid, streamId, data);
        }

        @Override
        public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
            super.onStreamMessageError(uid, streamId, error, missed, cached);
        }

    };

}
