/*
 * Gson fills it from TeServiceApi.getCountryByIp; data.country_id holds the looked-up country.
 */
package com.te.iol8.telibrary.data.bean;

/**
 * Reply of the IP-location lookup.
 */
public class IpEntity {
    private IpInfo data;

    public IpInfo getData() {
        return data;
    }

    public static class IpInfo {
        private String country_id;

        public String getCountry_id() {
            return country_id;
        }
    }
}
