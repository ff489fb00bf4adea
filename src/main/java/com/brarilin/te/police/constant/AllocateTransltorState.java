/*
 * String result codes for interpreter allocation: success, all interpreters busy, or none online.
 */
package com.brarilin.te.police.constant;

public class AllocateTransltorState {
    //无在线译员
    public static String NONE_ONLINE = "300002";

    //译员繁忙
    public static String TR_BUSY = "300001";

    //译员分配成功
    public static String ALLOCATED = "300000";
}
