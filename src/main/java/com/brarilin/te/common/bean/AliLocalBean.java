package com.brarilin.te.common.bean;

/**
 * Reply of the IP-location lookup: where the device's address is.
 */
public class AliLocalBean {
    /**
     * Does not extend BaseHttpResultBean, so it has none of that class's result fields.
     */
    private AliLocalData data;

    public AliLocalData getData() {
        return data;
    }

    /**
     * Country, region (province) and city names.
     */
    public static class AliLocalData {
        /**
         * Names as text, not codes, so they are only for comparing with or showing names.
         */
        private String country;
        private String region;
        private String city;

        public String getCountry() {
            return country;
        }

        public String getRegion() {
            return region;
        }

        public String getCity() {
            return city;
        }
    }
}
