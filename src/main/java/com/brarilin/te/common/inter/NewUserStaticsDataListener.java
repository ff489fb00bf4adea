/*
 * Callback that receives new-user statistics on success, or an error code and message on failure.
 */
package com.brarilin.te.common.inter;

import com.brarilin.te.business.main.bean.NewUserStatiscticsBean;

public interface NewUserStaticsDataListener {

    void onSuccess(NewUserStatiscticsBean userStaticsInfo);

    void onFail(int errorCode, String errorMsg);
}
