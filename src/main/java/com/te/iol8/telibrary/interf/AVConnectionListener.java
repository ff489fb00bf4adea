/*
 * Receives voice-channel events shaped like Agora's IRtcEngineEventHandler callbacks: joining,
 * warnings and errors, audio and network quality, peers joining or going offline, leaving with
 * stats, and a lost connection.
 */
package com.te.iol8.telibrary.interf;

import io.agora.rtc.IRtcEngineEventHandler;

public interface AVConnectionListener {
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onWarning(int warn);

    void onError(int err);

    void onAudioQuality(int uid, int quality, short delay, short lost);

    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onConnectionLost();
}
