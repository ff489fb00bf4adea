/*
 * Stand-in for the Baidu location SDK's listener interface (com.baidu.location): the callbacks the
 * app implements.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String message, int state);
}
