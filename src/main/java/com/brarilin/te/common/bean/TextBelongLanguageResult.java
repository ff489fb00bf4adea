/*
 * A response wrapper whose data reports a text's language id along with its eastern, western and
 * whole word counts, with the counts held as Strings.
 */
package com.brarilin.te.common.bean;

import com.brarilin.te.common.BaseHttpResultBean;

import java.io.Serializable;

public class TextBelongLanguageResult extends BaseHttpResultBean {

    public class TextInfo implements Serializable {
        public int langId;
        public String eastWordsCount;
        public String westWordsCount;
        public String wholeWordsCount;
    }

    public TextInfo data;
}
