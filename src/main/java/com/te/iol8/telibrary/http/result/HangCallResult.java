/*
 * Result of hanging up a call: a HangCallBean payload plus three pay-state string constants.
 */
package com.te.iol8.telibrary.http.result;

import com.te.iol8.telibrary.http.bean.HangCallBean;

public class HangCallResult extends BaseResult {
    public HangCallBean data;

    public static final String PAY_FINISH = "1";
    public static final String PAY_NO_FINISH = "2";
    public static final String pay_fail = "0";
}
