/*
 * A public-field model of one language, whose chinese() method (required by CN) returns
 * langNameZh, the Chinese name, or null if it was never set.
 */
package com.brarilin.te.common.bean;

import com.brarilin.te.util.cn.CN;

public class LanguageInfo implements CN {
    public String id;
    public String langName;
    public String shortening;
    public String langNameZh;
    public String changeLang;
    public String changeLangZh;
    public String changeLangId;
    public String langEnDesc;

    @Override
    public String chinese() {
        return langNameZh;
    }
}
