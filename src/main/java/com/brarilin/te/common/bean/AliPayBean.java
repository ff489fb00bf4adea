package com.brarilin.te.common.bean;

import com.brarilin.te.common.BaseHttpResultBean;

/**
 * Reply of v6/alipay/startPay: the signed order string to hand to Alipay.
 */
public class AliPayBean extends BaseHttpResultBean {
    /**
     * A wrapper object holding the order and the Alipay string.
     */
    private AliPayInfo data;

    public AliPayInfo getData() {
        return data;
    }

    /**
     * Order id, Alipay order string and the page to open after paying.
     */
    public static class AliPayInfo {
        private String orderId;
        /**
         * The signed string goes to Alipay unchanged, since any edit breaks its signature.
         */
        private String payInfo;
        /**
         * The page to open once payment has succeeded.
         */
        private String successUrl;

        public String getOrderId() {
            return orderId;
        }

        public String getPayInfo() {
            return payInfo;
        }

        public String getSuccessUrl() {
            return successUrl;
        }
    }
}
