/*
 * Int codes for who sent a chat message: interpreter 0, user 1, system service 2.
 */
package com.brarilin.te.police.constant;

public class MessageSource {
    //译员
    public static int INTERPRETERS = 0;
    //用户
    public static int USER = 1;
    //系统服务
    public static int SERVICE = 2;
}
