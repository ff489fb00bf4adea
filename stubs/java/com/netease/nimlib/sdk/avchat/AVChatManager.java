// Stand-in for the NetEase IM (NIM) Android SDK 3.x with its AVChat module, which is not served;
// written from the calls of the older call library (IolManager, WYIMManager) and the police
// screens. Own code, called members only. It keeps state in this process: the logged-in account,
// registered observers, and a local message store that queries read back; no NetEase cloud is reached.
// The voice call engine: which call is ringing or up, the local speaker and microphone state, and
// the observers the app registered. No media flows.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatTimeOutEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager();
    private final List<Observer<AVChatData>> incomingObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatCommonEvent>> hangUpObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatTimeOutEvent>> timeoutObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatCalleeAckEvent>> ackObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<Integer>> autoHangUpObservers = new CopyOnWriteArrayList<>();
    private final List<AVChatStateObserver> stateObservers = new CopyOnWriteArrayList<>();
    /**
     * This is never set to a call in this stub, so no call ever rings and accept always fails with
     * -1.
     */
    private AVChatData ringing;
    private AVChatData current;
    private boolean speaker;
    private boolean muted;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    private static <T> void register(List<T> list, T observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        register(incomingObservers, observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        register(hangUpObservers, observer, register);
    }

    public void observeTimeoutNotification(Observer<AVChatTimeOutEvent> observer, boolean register) {
        register(timeoutObservers, observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        register(ackObservers, observer, register);
    }

    public void observeAutoHangUpForLocalPhone(Observer<Integer> observer, boolean register) {
        register(autoHangUpObservers, observer, register);
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        register(stateObservers, observer, register);
    }

    /** Answers the ringing call; options are not used. */
    public void accept(Object options, AVChatCallback<Void> callback) {
        AVChatData call;
        synchronized (this) {
            call = ringing;
            ringing = null;
            if (call != null) {
                current = call;
            }
        }
        if (call == null) {
            callback.onFailed(-1);
            return;
        }
        callback.onSuccess(null);
        for (AVChatStateObserver o : stateObservers) {
            o.onCallEstablished();
        }
    }

    /** Ends the ringing or running call; with none, nothing is left to end. */
    public void hangUp(AVChatCallback<Void> callback) {
        AVChatData ended;
        synchronized (this) {
            ended = current != null ? current : ringing;
            current = null;
            ringing = null;
        }
        if (ended != null) {
            for (AVChatStateObserver o : stateObservers) {
                o.onLeaveChannel();
            }
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void setSpeaker(boolean on) {
        // The flag is only stored; no audio is routed, unlike the SDK, which switches output to
        // the loudspeaker.
        speaker = on;
    }

    public boolean speakerEnabled() {
        return speaker;
    }

    public void muteLocalAudio(boolean mute) {
        muted = mute;
    }

    public boolean isLocalAudioMuted() {
        return muted;
    }
}
