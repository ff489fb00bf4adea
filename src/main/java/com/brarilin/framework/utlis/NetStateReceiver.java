/*
 * Reads the active network on each broadcast it receives, reduces it to one of three NetType
 * values and passes that to NetUtil.netChange.
 */
package com.brarilin.framework.utlis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brarilin.framework.bean.NetType;

/**
 * Turns connectivity broadcasts into NetUtil.netChange; BaseApplication registers it.
 */
public class NetStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        NetType type;
        // No active network and a network that exists but is not connected both count as
        // NETWORK_NONE.
        if (info == null || !info.isConnected()) {
            type = NetType.NETWORK_NONE;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            type = NetType.NETWORK_WIFI;
        } else {
            // Any connected type other than Wi-Fi, such as mobile data or Ethernet, is reported as
            // NETWORK_MOBILE.
            type = NetType.NETWORK_MOBILE;
        }
        NetUtil.getInstance().netChange(type);
    }
}
