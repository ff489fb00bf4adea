package com.brarilin.te.common.ServiceConfigBean;

import java.util.List;

/**
 * Tips shown while waiting for a translator, per app language id (1 Chinese, 2 English), from the config's callWaitTips.
 */
public class CallWaitTipsBean {
    /**
     * A string id, so compare it with "1" or "2", not with numbers.
     */
    private String langId;
    private List<String> callWaitTips;

    public String getLangId() {
        return langId;
    }

    public List<String> getCallWaitTips() {
        return callWaitTips;
    }
}
