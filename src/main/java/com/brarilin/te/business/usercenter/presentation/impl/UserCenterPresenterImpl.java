/*
 * Loads the user's statistics through TeUtil and passes them to the view's initData on success. A
 * failure reaches onFail, which leaves the view unchanged. The lifecycle and error callbacks from
 * BasePresenter have no effect here.
 */
package com.brarilin.te.business.usercenter.presentation.impl;

import com.brarilin.te.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.te.business.usercenter.presentation.UserCenterPresenter;
import com.brarilin.te.common.inter.UserStaticsDataListener;
import com.brarilin.te.util.TeUtil;

public class UserCenterPresenterImpl implements UserCenterPresenter.Presenter {
    private UserCenterPresenter.View mView;

    public UserCenterPresenterImpl(UserCenterPresenter.View view) {
        this.mView = view;
    }

    @Override
    public void getUserStaticsData() {
        // The callback is an anonymous class, so it holds this presenter, and through mView the
        // view, until TeUtil responds.
        TeUtil.getUserStaticsData(mContext, new UserStaticsDataListener() {
            @Override
            public void onSuccess(UserStaticsEntity.UserStaticsInfo userStaticsInfo) {
                mView.initData(userStaticsInfo);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {

    }
}
