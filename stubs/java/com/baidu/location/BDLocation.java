/*
 * Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): one position fix with the
 * address parts the app reads. The parts stay null when no address is known.
 */
package com.baidu.location;

public class BDLocation {

    String mCountry;
    String mProvince;
    String mCity;

    public String getCountry() {
        return mCountry;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }
}
