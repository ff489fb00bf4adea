/*
 * Result returned after a service is hung up. It carries a HangCallBean, and the three constants
 * give the payment state strings to compare against.
 */
package com.brarilin.te.business.im.bean;

import com.brarilin.te.common.BaseHttpResultBean;

/*
    服务挂断后的结果
 */
public class HangCallResult extends BaseHttpResultBean {

    public static final String pay_fail = "0";//支付失败
    public static final String PAY_FINISH = "1";//支付完成
    public static final String PAY_NO_FINISH = "2";//支付中


    public HangCallBean data;
}
