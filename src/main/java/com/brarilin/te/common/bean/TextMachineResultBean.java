package com.brarilin.te.common.bean;

import com.brarilin.te.common.BaseHttpResultBean;

/**
 * Reply of v6/translator/translateText: the machine translation.
 */
public class TextMachineResultBean extends BaseHttpResultBean {
    /**
     * The translated text itself, given directly as a string.
     */
    private String data;

    public String getData() {
        return data;
    }
}
