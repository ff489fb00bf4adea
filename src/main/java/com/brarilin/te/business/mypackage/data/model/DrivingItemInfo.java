/*
 * Carries the detail reply for one driving-licence package: getData() returns a DrivingItem
 * holding the form's language, the driver's and receiver's names and phones, the postal code and
 * shipping address, plus the email and express fields that tell where the finished translation
 * went. The type is read-only, with getters and no setters.
 */
package com.brarilin.te.business.mypackage.data.model;

import com.brarilin.te.common.BaseHttpResultBean;

/**
 * Reply with the details of one driving-licence package: the submitted form and, once done, the
 * express number or e-mail the translation went to.
 */
public class DrivingItemInfo extends BaseHttpResultBean {

    private DrivingItem data;

    public DrivingItem getData() {
        return data;
    }

    public static class DrivingItem {
        /**
         * Every field is a String with no default, so any part missing from the reply reads as
         * null.
         */
        private String language;
        private String driverName;
        private String driverPhone;
        private String receiverName;
        private String receiverPhone;
        private String postalCode;
        private String shippingAddress;
        /**
         * The email and express fields are returned as stored; nothing here chooses between them,
         * so a caller decides which one to show and must allow either to be null.
         */
        private String email;
        private String express;

        public String getLanguage() {
            return language;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getDriverPhone() {
            return driverPhone;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public String getShippingAddress() {
            return shippingAddress;
        }

        public String getEmail() {
            return email;
        }

        public String getExpress() {
            return express;
        }
    }
}
