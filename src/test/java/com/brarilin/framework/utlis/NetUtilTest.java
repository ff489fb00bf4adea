/*
 * Checks that NetUtil turns connectivity broadcasts into NetType changes: a connected Wi-Fi
 * network is reported as NETWORK_WIFI, no active network as NETWORK_NONE, and the last type stays
 * readable from getCurrentNetType.
 */
package com.brarilin.framework.utlis;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.brarilin.framework.base.BaseApplication;
import com.brarilin.framework.bean.NetType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NetUtilTest {

    @Test
    public void connectivityBroadcastsReachTheNetChangeListener() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        final List<NetType> seen = new ArrayList<>();
        // NetUtil is a singleton; the listener set here is removed at the end so later tests don't
        // feed it.
        NetUtil.getInstance().setNetChangeListner(new NetUtil.NetChangeListner() {
            public void onChange(NetType type) { seen.add(type); }
        });

        // The shadow makes the next connectivity lookup return a connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper; idling runs the receiver before the state
        // changes again.
        shadowOf(Looper.getMainLooper()).idle();
        // A null active network stands for no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly two changes, in broadcast order.
        assertEquals(Arrays.asList(NetType.NETWORK_WIFI, NetType.NETWORK_NONE), seen);
        assertEquals(NetType.NETWORK_NONE, NetUtil.getInstance().getCurrentNetType());
        NetUtil.getInstance().removeNetChangeListner();
    }
}
