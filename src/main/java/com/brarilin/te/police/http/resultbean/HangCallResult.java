/*
 * Extends the app's own BaseResult, not the library one used by the other results, and carries a
 * HangCallBean.
 */
package com.brarilin.te.police.http.resultbean;

import com.brarilin.te.police.base.BaseResult;

public class HangCallResult extends BaseResult {

    public static final String pay_fail = "0";
    public static final String PAY_FINISH = "1";
    public static final String PAY_NO_FINISH = "2";

    public HangCallBean data;

}
