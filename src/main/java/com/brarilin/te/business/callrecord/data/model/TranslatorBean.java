/*
 * Data holder for a call-record list: an outer bean wrapping a list of per-call entries, all read
 * through getters.
 */
package com.brarilin.te.business.callrecord.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * 通话记录列表，每一条为与一位翻译的通话
 */
public class TranslatorBean {
    /**
     * getList returns this list itself, so changes made through it alter the bean.
     */
    private List<TranslatorInfo> list;

    public List<TranslatorInfo> getList() {
        return list;
    }

    /**
     * Serializable so that a single entry can travel where Java serialization is used, such as
     * Intent extras; the outer bean is not Serializable.
     */
    public static class TranslatorInfo implements Serializable {
        private String translatorId;
        private String flowId;
        private String nickName;
        private String image;
        private String tag;
        private String srcLang;
        private String tarLang;
        private String startTime;
        private String evaluateStatus;
        //列表编辑时是否选中，只在界面使用
        private transient boolean checked;

        public String getTranslatorId() {
            return translatorId;
        }

        public String getFlowId() {
            return flowId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getImage() {
            return image;
        }

        public String getTag() {
            return tag;
        }

        public String getSrcLang() {
            return srcLang;
        }

        public String getTarLang() {
            return tarLang;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEvaluateStatus() {
            return evaluateStatus;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * checked is transient, so Java serialization leaves it out and a deserialised entry comes
         * back unchecked.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
