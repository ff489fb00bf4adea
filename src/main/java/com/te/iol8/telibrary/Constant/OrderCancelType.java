/*
 * Holds the string codes for the ways an order can be cancelled, as public static fields that are
 * not final, so any code can reassign them.
 */
package com.te.iol8.telibrary.Constant;

public class OrderCancelType {

    // 客服或者译员异常终止订单
    public static String serviceCancel = "ServiceCancel";

    // 译员未接单，订单被客服终止
    public static String timeoutOrderCancel = "TimeoutOrderCancel";

    // 译员没接单，订单被译员终止
    public static String timeoutWaitCancel = "TimeoutWaitCancel";

    // 用户订单被终止
    public static String userNoWaitCancel = "UserNoWaitCancel";

    // 订单被译员超时开始定时器销毁
    public static String timeoutStartCancel = "TimeoutStartCancel";
}
