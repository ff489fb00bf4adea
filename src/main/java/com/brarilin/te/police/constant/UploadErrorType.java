/*
 * Readable Chinese error messages attached to uploaded logs. There is one for each call-flow
 * failure, such as requesting an interpreter, dialing, connecting, accepting, cancelling or
 * hanging up.
 */
package com.brarilin.te.police.constant;

/**
 * 日志上传错误码 错误类型
 */

public interface UploadErrorType {
    public static String REQUEST_TARSLATOR_FAIL = "请求译员失败";
    public static String CALL_FAIL = "拨号失败";
    public static String HANGUP_FAIL = "挂断电话失败";
    public static String WY_HANGUP_FAIL = "网易挂断电话失败";
    public static String CALL_CONN_FAIL = "建立通话失败";
    public static String CALL_CONN_TIMEOUT = "建立通话30s超时";
    public static String CALL_FAIL_BUILD_CONN = "拨号30s后失败，建立通话";
    public static String CALL_ONLINE_BUSY = "通话占线";
    /**
     * Some entries speak of three attempts or a 30-second limit, but those numbers live only in
     * the message text and nothing here counts or times anything.
     */
    public static String CALL_ERROR_THREE_TIME = "拨号三次失败";
    public static String ACCEPT_TELE_ERROR = "接听电话失败";
    public static String CALL_START_FAIL = "通话开始失败";
    public static String CANCLE_CALL_ERROR = "取消通话失败";
    public static String HANGUP_FAIL_THREE_TIEM = "尝试三次挂断失败";
}
