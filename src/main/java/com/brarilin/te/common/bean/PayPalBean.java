package com.brarilin.te.common.bean;

import com.brarilin.te.common.BaseHttpResultBean;

/**
 * Reply of v6/paypal/toPay: the payment to show in PayPal.
 */
public class PayPalBean extends BaseHttpResultBean {
    /**
     * A wrapper object holding the payment to show.
     */
    private PayPalInfo data;

    public PayPalInfo getData() {
        return data;
    }

    /**
     * Order id, amount, currency, description and the page to open after paying.
     */
    public static class PayPalInfo {
        private String orderId;
        /**
         * The amount is a string and only has meaning together with currencyCode.
         */
        private String price;
        private String currencyCode;
        private String summaryTitle;
        /**
         * The page to open once payment has succeeded.
         */
        private String successUrl;

        public String getOrderId() {
            return orderId;
        }

        public String getPrice() {
            return price;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getSummaryTitle() {
            return summaryTitle;
        }

        public String getSuccessUrl() {
            return successUrl;
        }
    }
}
