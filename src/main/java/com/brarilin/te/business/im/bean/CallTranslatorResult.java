/*
 * Holds the reply to a translator call request: one ReturnData record whose code can be matched
 * against the four status strings below.
 */
package com.brarilin.te.business.im.bean;

public class CallTranslatorResult {

    /**
     * The codes are Strings, so ReturnData.code must be compared with equals rather than ==.
     */
    public static String ALLOCATED = "300000";
    public static String TR_BUSY = "300001";//忙线
    public static String NONE_ONLINE = "300002";//不在线
    public static String NO_TRANSLATOR = "300003"; //没找到译员

    public ReturnData data;

    public static class ReturnData {
        public String code;
        public String msg;
        public String flowId;
        public String linkType;

    }

}
