package com.te.iol8.telibrary.cons;

/**
 * String codes naming why a call ended; the values, not the field names, are what gets compared or
 * sent.
 */
public class HangupType {

    /**
     * The fields are public and non-final, so any caller can reassign a code and every later
     * comparison sees the new value.
     */
    public static String  TR_HANGUP = "TransComplete";//正常挂断 本地REMOVELISTENER

    public static String  TR_IM_OFFLINE = "UserSensorTransOffLine";//网易 发现 user 状态变为了offline IM下线 本地REMOVELISTENER

    public static String  TR_APP_DEAD = "TransAppKill";//杀死了应用发现心跳接收不到 本地REMOVELISTENER

    public static String  USER_CANCLE = "UserCancle";//非通话状态 用户取消呼叫

    public static String  USER_HANGUP = "UserComplete";//正常挂断 先发命令到服务器 收到服务器消息之后 去本地REMOVELISTENER

    public static String  USER_IM_OFFLINE = "UserIMOffLine";//未接通 呼出界面用户下线了 本地REMOVELISTENER
}
