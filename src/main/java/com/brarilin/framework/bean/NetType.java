package com.brarilin.framework.bean;

/**
 * Constants follow no network, mobile data, then Wi-Fi.
 */
public enum NetType {
    NETWORK_NONE, // 没网
    NETWORK_MOBILE, // 移动数据
    NETWORK_WIFI // Wifi

}
