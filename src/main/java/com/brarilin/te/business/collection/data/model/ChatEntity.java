/*
 * Response bean whose entries sit two levels down, at data.list; every field is read only through
 * getters.
 */
package com.brarilin.te.business.collection.data.model;

import com.brarilin.te.common.BaseHttpResultBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the favourite-chat list: saved question/answer pairs of past translation chats.
 */
public class ChatEntity extends BaseHttpResultBean {

    private ChatBean data;

    /**
     * Returns the stored wrapper itself, with no copy made.
     */
    public ChatBean getData() {
        return data;
    }

    /**
     * Unlike ChatInfo it is not Serializable, so only single entries can go through Java
     * serialization.
     */
    public static class ChatBean {
        private List<ChatInfo> list;

        public List<ChatInfo> getList() {
            return list;
        }
    }

    /**
     * One saved snippet. askType/answerType are "TEXT", "IMAGE", "VOICE" or null; ask/answer hold the
     * text or the image/voice URL. image, nickName, srcLang and tarLang describe the translator.
     */
    public static class ChatInfo implements Serializable {
        private String id;
        private String messageId;
        private String askType;
        private String answerType;
        private String ask;
        private String answer;
        /**
         * Each side has its own voice length, kept as a string, so a caller that needs a number
         * must parse it.
         */
        private String askVoiceTime;
        private String answerVoiceTime;
        private String image;
        private String nickName;
        private String srcLang;
        private String tarLang;
        /**
         * favoriteTime is held as a string, not as a parsed date.
         */
        private String favoriteTime;

        public String getId() {
            return id;
        }

        public String getMessageId() {
            return messageId;
        }

        public String getAskType() {
            return askType;
        }

        public String getAnswerType() {
            return answerType;
        }

        public String getAsk() {
            return ask;
        }

        public String getAnswer() {
            return answer;
        }

        public String getAskVoiceTime() {
            return askVoiceTime;
        }

        public String getAnswerVoiceTime() {
            return answerVoiceTime;
        }

        public String getImage() {
            return image;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSrcLang() {
            return srcLang;
        }

        public String getTarLang() {
            return tarLang;
        }

        public String getFavoriteTime() {
            return favoriteTime;
        }
    }
}
