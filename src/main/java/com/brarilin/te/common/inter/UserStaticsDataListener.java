/*
 * Callback that receives the nested user statistics info on success, or an integer error code and
 * message on failure.
 */
package com.brarilin.te.common.inter;

import com.brarilin.te.business.usercenter.data.model.UserStaticsEntity;

public interface UserStaticsDataListener {

    void onSuccess(UserStaticsEntity.UserStaticsInfo userStaticsInfo);

    void onFail(int errorCode, String errorMsg);
}
