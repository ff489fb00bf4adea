// Stand-in for the JPush SDK's internal binder of its push service (not served); written from the
// calls of the in-tree SDK copies. Own code, called members only.
package cn.jpush.android;

import android.os.Binder;
import android.os.IBinder;

public class RemoteStub extends Binder {
    /** The service's binder when it runs in this process, else null. */
    public static RemoteStub asInterface(IBinder binder) {
        return binder instanceof RemoteStub ? (RemoteStub) binder : null;
    }
}
