package com.te.iol8.telibrary.interf;

/**
 * The state of a NetEase voice call, as WYIMManager passes it on.
 */
public interface IolChatStateListener {
    void onTakeSnapshotResult(String account, boolean success, String file);

    void onConnectionTypeChanged(int netType, int unused);

    void onUserJoined(String account);

    void onUserLeave(String account, int event);

    void onProtocolIncompatible(int status);

    void onDisconnectServer();

    void onNetworkQuality(String account, int quality);

    void onDeviceEvent(String account, int code, String desc);
}
