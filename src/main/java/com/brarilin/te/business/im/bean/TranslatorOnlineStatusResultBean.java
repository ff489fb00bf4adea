/*
 * Reply to a translator status query. ResultData holds one status string, which is compared with
 * the four constants here.
 */
package com.brarilin.te.business.im.bean;

import com.brarilin.te.common.BaseHttpResultBean;

public class TranslatorOnlineStatusResultBean extends BaseHttpResultBean {

    /**
     * Example: a translatorStatus of "2" matches BUSY. Compare with equals, since both sides are
     * Strings.
     */
    public static final String OFFLIN = "0";       //下线
    public static final String ONLINE = "1";       //在线
    public static final String BUSY = "2";        //忙碌
    public static final String LEAVE = "3";       //离开

    private ResultData data;

    public ResultData getData() {
        return data;
    }

    public void setData(ResultData data) {
        this.data = data;
    }


    /**
     * ResultData is a non-static inner class, so direct construction needs an enclosing
     * TranslatorOnlineStatusResultBean instance.
     */
    public class ResultData {
        /*
            我们的在线状态有四种,离线、在线、忙碌、离开
            离线状态为0；在线状态为1；忙碌状态为2；离开状态为3；

        */

        private String translatorStatus;

        public String getTranslatorStatus() {
            return translatorStatus;
        }

        public void setTranslatorStatus(String translatorStatus) {
            this.translatorStatus = translatorStatus;
        }

    }


}
