/*
 * Contract between the article list screen and its presenter. The presenter loads the article list
 * and the recommended translators. The View receives the first list, full refreshes, extra pages,
 * the end of loading, an error code, and the translator info.
 */
package com.brarilin.te.business.discovery.presentation;

import com.brarilin.te.business.discovery.data.model.ArticleBean;
import com.brarilin.te.business.discovery.data.model.ArticleEntity;
import com.brarilin.te.common.BasePresenter;
import com.brarilin.te.common.BaseView;
import com.brarilin.te.common.bean.CommenedTranslatorInfo;

import java.util.List;

public interface ArticlePresenter {

    /**
     * Callbacks the presenter drives. initListView and refreshAll take whole lists, while loadMore
     * takes one ArticleEntity.ArticleInfo page, and loadError reports an int type instead of a
     * message.
     */
    interface View extends BaseView<ArticlePresenter.Presenter> {
        /**
         * 加载数据
         */
        void initListView(List<ArticleBean> articleBeenList);

        /**
         * 下拉刷新集合数据
         * @param articleBeen
         */
        void refreshAll(List<ArticleBean> articleBeen);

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
         * 请求错误
         */
        void loadError(int type);

        /**
         * 显示推荐翻译者
         */
        void showCommenedTranslator(CommenedTranslatorInfo info);
    }

    interface Presenter extends BasePresenter {
        /**
         * 列表数据
         */
        void loadArticles();
        /**
         * 请求推荐翻译者
         */
        void getCommendedTranstor();
    }
}
