/*
 * Lists the short uppercase tags recording where a call to a translator began; the string value,
 * not the constant name, is what gets passed on.
 */
package com.brarilin.te.constant;

/**
 * 呼叫翻译官的订单来源IMOrderSource
 */

public class IMOrderSource {

    public static final String CALL_HISTORY_TECORD = "CALL";
    public static final String CALL_CARD = "CALLING";
    public static final String CALL_JPUSH = "PUSH";
    public static final String CALL_SHAGE = "SHAKE";
    public static final String CALL_RECOMMEND = "RECOMMEND";
    public static final String CALL_AD = "AD";
    public static final String CALL_ARTICLE = "ARTICLE";
    public static final String CALL_COLLECTION = "COLLECTION";
    public static final String CALL_PAY_SECCESS = "PAY";
    public static final String CALL_ABOUT = "ABOUT";
    /**
     * The value is BACK, not RECALL, so code matching on the string must use the value shown.
     */
    public static final String CALL_TRANSLATOR_RECALL="BACK";

    //通话异常挂断后的再呼
    public static final String EXCEPTION_HANGUP_RECALL="EXCEPTION_HANGUP_RECALL";
}
