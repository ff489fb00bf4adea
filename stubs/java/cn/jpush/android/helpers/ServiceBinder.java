// Stand-in for an internal class of the JPush Android SDK, which is not served; written from the
// calls of the in-tree SDK copies (cn/jpush/android/service). Own code, called members only.
package cn.jpush.android.helpers;

import cn.jpush.android.RemoteStub;
import cn.jpush.android.service.PushService;

public final class ServiceBinder extends RemoteStub {
    private final PushService service;

    public ServiceBinder(PushService service) {
        this.service = service;
    }
}
