/*
 * Contract for the user center page: the presenter loads the user's statistics, and the view shows
 * them together with red-dot badges on the cart, favorites, orders and coupons, package and call
 * records entries.
 */
package com.brarilin.te.business.usercenter.presentation;

import com.brarilin.te.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.te.common.BasePresenter;
import com.brarilin.te.common.BaseView;

public interface UserCenterPresenter {
    interface View extends BaseView<UserCenterPresenter.Presenter> {
        /**
         * 显示购物车小红点
         * @param showFlag
         */
        void showShoppingRedPoint(boolean showFlag);

        /**
         * 显示我的收藏小红点
         * @param showFlag
         */
        void showCollectRedPoint(boolean showFlag);

        /**
         * 显示我的订单卡券小红点
         * @param showFlag
         */
        void showOrderCouponRedPoint(boolean showFlag);

        /**
         * 显示我的宝贝点点小红点
         * @param showFlag
         */
        void showMyPackageRedPoint(boolean showFlag);

        /**
         * 显示通话记录小红点
         * @param showFlag
         */
        void showTelephoneRecordsRedPoint(boolean showFlag);

        /**
         * Called with the statistics once they have loaded, to fill the page.
         */
        void initData(UserStaticsEntity.UserStaticsInfo userStaticsInfo);

        /**
         * Intended for a failed statistics load; the shown presenter does not call it.
         */
        void loadError();
    }

    interface Presenter extends BasePresenter {
        //获取用户的统计数据
        void getUserStaticsData();
    }

}
