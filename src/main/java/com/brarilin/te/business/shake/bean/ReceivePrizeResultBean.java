/*
 * Holds a shake prize-claim response whose payload is a plain string.
 */
package com.brarilin.te.business.shake.bean;

import com.brarilin.te.common.BaseHttpResultBean;

/**
 * 摇一摇领取cps奖励结果类
 */

public class ReceivePrizeResultBean extends BaseHttpResultBean {

    public String data;
}
