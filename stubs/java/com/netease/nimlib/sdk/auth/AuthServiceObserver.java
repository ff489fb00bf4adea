// Stand-in for the NetEase IM (NIM) Android SDK 3.x with its AVChat module, which is not served;
// written from the calls of the older call library (IolManager, WYIMManager) and the police
// screens. Own code, called members only. It keeps state in this process: the logged-in account,
// registered observers, and a local message store that queries read back; no NetEase cloud is reached.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import java.util.List;

public interface AuthServiceObserver {
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);

    void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register);

    void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register);
}
