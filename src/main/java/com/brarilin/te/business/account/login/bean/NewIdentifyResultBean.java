package com.brarilin.te.business.account.login.bean;

import com.brarilin.te.common.BaseHttpResultBean;

/**
 * Answer of the send-code calls; code "1012" means the number is already bound.
 */
public class NewIdentifyResultBean extends BaseHttpResultBean {

    /**
     * Reads the same through the public field or getData(), so either may be used.
     */
    public NewIdentifyBean data;

    public NewIdentifyBean getData() {
        return data;
    }
}
