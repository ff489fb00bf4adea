/*
 * Beyond joining, leaving and muting, calls only store a flag or do nothing, where the SDK drives
 * real audio routing and device monitoring.
 */
package io.agora.rtc;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Agora voice engine (io.agora.rtc.RtcEngine, 1.x line), called members only. No
 * audio: engines created in this process meet in in-memory channels (per app id and channel
 * name); joining and leaving raise the handler callbacks on the engine's own thread, to the engine
 * itself and to the other members, as the SDK does. A second party (the translator in a test) is
 * another engine joining the same channel.
 */
public class RtcEngine {
    public static final int ERR_INVALID_ARGUMENT = 2;
    public static final int ERR_JOIN_CHANNEL_REJECTED = 17;
    public static final int USER_OFFLINE_QUIT = 0;

    private static final Map<String, Map<Integer, RtcEngine>> CHANNELS = new HashMap<>();
    private static final Random RANDOM = new Random();

    private final String mAppId;
    private final IRtcEngineEventHandler mHandler;
    private final ExecutorService mEvents = Executors.newSingleThreadExecutor();
    private String mChannel;
    private int mUid;
    private long mJoinedAt;
    private boolean mMuted;
    private boolean mSpeaker;

    private RtcEngine(String appId, IRtcEngineEventHandler handler) {
        mAppId = appId;
        mHandler = handler;
    }

    /**
     * Only the arguments are checked here, while the SDK's create also starts its native engine
     * and can fail doing so.
     */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || appId.isEmpty() || handler == null) {
            throw new IllegalArgumentException("context, app id and handler are needed");
        }
        return new RtcEngine(appId, handler);
    }

    /**
     * These four methods are empty here, whereas in the SDK they watch headset, connection and
     * Bluetooth events and set the Wi-Fi mode.
     */
    public void monitorHeadsetEvent(boolean monitor) {
    }

    public void monitorConnectionEvent(boolean monitor) {
    }

    public void monitorBluetoothHeadsetEvent(boolean monitor) {
    }

    public void enableHighPerfWifiMode(boolean enable) {
    }

    /**
     * @param key the app id or a channel key; uid 0 lets the engine choose one
     * @return 0, or a negative error code
     */
    public int joinChannel(String key, String channelName, String optionalInfo, int uid) {
        if (key == null || key.isEmpty() || channelName == null || channelName.isEmpty() || uid < 0) {
            return -ERR_INVALID_ARGUMENT;
        }
        final List<RtcEngine> others;
        synchronized (CHANNELS) {
            if (mChannel != null) return -ERR_JOIN_CHANNEL_REJECTED;
            Map<Integer, RtcEngine> members = CHANNELS.get(mAppId + "/" + channelName);
            if (members == null) {
                members = new HashMap<>();
                CHANNELS.put(mAppId + "/" + channelName, members);
            }
            if (members.containsKey(uid)) return -ERR_JOIN_CHANNEL_REJECTED;
            while (uid == 0 || members.containsKey(uid)) {
                uid = 1000 + RANDOM.nextInt(Integer.MAX_VALUE - 1000);
            }
            others = new ArrayList<>(members.values());
            members.put(uid, this);
            mChannel = channelName;
            mUid = uid;
            mJoinedAt = System.currentTimeMillis();
        }
        final String channel = channelName;
        final int myUid = uid;
        mEvents.execute(() -> {
            mHandler.onJoinChannelSuccess(channel, myUid, 0);
            for (RtcEngine other : others) {
                mHandler.onUserJoined(other.mUid, (int) (System.currentTimeMillis() - other.mJoinedAt));
            }
        });
        for (RtcEngine other : others) {
            other.mEvents.execute(() -> other.mHandler.onUserJoined(myUid, 0));
        }
        return 0;
    }

    public int leaveChannel() {
        final List<RtcEngine> others;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        synchronized (CHANNELS) {
            if (mChannel == null) return 0;
            Map<Integer, RtcEngine> members = CHANNELS.get(mAppId + "/" + mChannel);
            members.remove(mUid);
            if (members.isEmpty()) CHANNELS.remove(mAppId + "/" + mChannel);
            others = new ArrayList<>(members.values());
            stats.totalDuration = (int) ((System.currentTimeMillis() - mJoinedAt) / 1000);
            stats.users = others.size() + 1;
            mChannel = null;
        }
        final int myUid = mUid;
        mEvents.execute(() -> mHandler.onLeaveChannel(stats));
        for (RtcEngine other : others) {
            other.mEvents.execute(() -> other.mHandler.onUserOffline(myUid, USER_OFFLINE_QUIT));
        }
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        final List<RtcEngine> others = new ArrayList<>();
        synchronized (CHANNELS) {
            mMuted = muted;
            if (mChannel != null) others.addAll(CHANNELS.get(mAppId + "/" + mChannel).values());
        }
        others.remove(this);
        final int myUid = mUid;
        for (RtcEngine other : others) {
            other.mEvents.execute(() -> other.mHandler.onUserMuteAudio(myUid, muted));
        }
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        // Only the flag is stored, while the SDK switches audio output between loudspeaker and
        // earpiece.
        mSpeaker = enabled;
        return 0;
    }
}
