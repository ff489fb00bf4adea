// Stand-in for the NetEase IM (NIM) Android SDK 3.x with its AVChat module, which is not served;
// written from the calls of the older call library (IolManager, WYIMManager) and the police
// screens. Own code, called members only. It keeps state in this process: the logged-in account,
// registered observers, and a local message store that queries read back; no NetEase cloud is reached.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

public final class NIMClient {
    private static Context context;
    private static SDKOptions options;
    private static boolean notificationsOn = true;

    public static void init(Context ctx, LoginInfo autoLogin, SDKOptions sdkOptions) {
        context = ctx == null ? null : ctx.getApplicationContext();
        options = sdkOptions;
        if (autoLogin != null) {
            NimCore.get().login(autoLogin);
        }
    }

    public static StatusCode getStatus() {
        return NimCore.get().status;
    }

    public static void toggleNotification(boolean on) {
        // The flag is only stored; this stub shows no status-bar notification either way.
        notificationsOn = on;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        NimCore core = NimCore.get();
        if (service == AuthService.class) {
            return (T) core.authService;
        } else if (service == AuthServiceObserver.class) {
            return (T) core.authObserver;
        } else if (service == MsgService.class) {
            return (T) core.msgService;
        } else if (service == MsgServiceObserve.class) {
            return (T) core.msgObserver;
        }
        throw new IllegalArgumentException("no such service: " + service);
    }
}
