/*
 * Contract between the discovery screen and its presenter. The presenter loads discovery data,
 * loads and refreshes articles, and opens a location's detail by position. The View receives the
 * refresh state, a whole DiscoveryEntity on refresh, paged articles, banner slides, the horizontal
 * location strip, the activity block and the first article list. Discovery data is requested with
 * an explicit FlexObserver, so its result goes to the observer passed in rather than through a
 * View method.
 */
package com.brarilin.te.business.discovery.presentation;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.te.business.discovery.data.model.ArticleBean;
import com.brarilin.te.business.discovery.data.model.ArticleEntity;
import com.brarilin.te.business.discovery.data.model.DiscoveryActivityBean;
import com.brarilin.te.business.discovery.data.model.DiscoveryEntity;
import com.brarilin.te.business.discovery.data.model.LocationBean;
import com.brarilin.te.business.discovery.data.model.SlideshowBean;
import com.brarilin.te.common.BasePresenter;
import com.brarilin.te.common.BaseView;

import java.util.List;

public interface DiscoveryPresenter {

    interface View extends BaseView<Presenter> {
        /**
         * Receives a boolean from the presenter that sets the screen's refresh state.
         */
        void setRefreshState(boolean flag);

        /**
         * 下拉刷新集合数据
         * @param articleBeen
         */
        void refreshAll(DiscoveryEntity articleBeen);

        /**
         * 分页加载
         * @param articleBean 新集合数据
         */
        void loadMore(ArticleEntity.ArticleInfo articleBean);

        /**
         * 加载完成
         * @param page
         */
        void loadComplete(List<ArticleBean> page);

        /**
         * 请求加载错误
         */
        void loadError();

        /**
         * Banner数据
         */
        void initBanner(List<SlideshowBean> beanList);

        /**
         * 本地活动数据
         */
        void initHorizontalView(List<LocationBean> beanList);

        /**
         * 全城优惠数据
         *
         * @param activityBean
         */
        void initActivity(DiscoveryActivityBean activityBean);

        /**
         * 加载数据
         */
        void initListView(List<ArticleBean> articleBeenList);

    }

    /**
     * Operations the View calls on its presenter; goLocationDetail takes the same position the
     * location strip reports on a click.
     */
    interface Presenter extends BasePresenter {
        /**
         * 列表数据
         */
        void loadDiscoveryData(String refresh,final FlexObserver<DiscoveryEntity> mView);

        /**
         * 列表数据
         */
        void loadArticles();

        /**
         * 刷新列表
         */
        void refreshArticles();

        /**
         * 跳转地点详情
         *
         * @param position
         */
        void goLocationDetail(int position);

    }

}
