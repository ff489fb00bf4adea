/*
 * Holds a shake response whose payload is one ShakeGiftBean.
 */
package com.brarilin.te.business.shake.bean;

import com.brarilin.te.common.BaseHttpResultBean;

/**
 * 摇一摇结果类
 */

public class ShakeGiftResultBean extends BaseHttpResultBean {

    public ShakeGiftBean data;
}
