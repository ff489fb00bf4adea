package com.brarilin.te.business.collection.data.model;

import java.util.List;

/**
 * Payload of the favourite-translator list.
 */
public class TranslatorBean {

    /**
     * Named favorites, not list as in the call-record TranslatorBean of the same name.
     */
    private List<TranslatorInfo> favorites;

    public List<TranslatorInfo> getFavorites() {
        return favorites;
    }

    /**
     * One favourite: id is the favourite's own id (used to remove it), translatorId the translator to
     * call, createTime the paging cursor, trStatus true while the translator is online.
     */
    public static class TranslatorInfo {
        /**
         * Remove by id, call by translatorId; mixing them up targets the wrong record.
         */
        private String id;
        private String translatorId;
        private String image;
        private String nickName;
        private String tag;
        private String srcLang;
        private String tarLang;
        /**
         * Primitive boolean: a missing trStatus parses as false, i.e. offline.
         */
        private boolean trStatus;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getTranslatorId() {
            return translatorId;
        }

        public String getImage() {
            return image;
        }

        public String getNickName() {
            return nickName;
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

        public boolean isTrStatus() {
            return trStatus;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
