package com.brarilin.te.business.account.login.bean;

import com.brarilin.te.common.BaseHttpResultBean;

/**
 * Answer of the registration send-code call; data carries the code the server sent.
 */
public class OldIdentifyResultBean extends BaseHttpResultBean {

    /**
     * Same payload type as NewIdentifyResultBean, but reachable only as a public field, with no
     * getter.
     */
    public NewIdentifyBean data;
}
