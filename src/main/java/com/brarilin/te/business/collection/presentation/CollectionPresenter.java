/*
 * Declares the contract between the collection screens and their presenter: three views, for
 * articles, translators and chats, each receive a first page, further pages, a full refresh or an
 * error code, and one Presenter serves all three with paged loads, id-based updates, recommended
 * articles and chat sharing.
 */
package com.brarilin.te.business.collection.presentation;

import com.brarilin.te.business.collection.data.model.ArticleEntity;
import com.brarilin.te.business.collection.data.model.ChatEntity;
import com.brarilin.te.business.collection.data.model.TranslatorBean;
import com.brarilin.te.business.discovery.data.model.ArticleBean;
import com.brarilin.te.common.BasePresenter;
import com.brarilin.te.common.BaseView;

import java.util.List;

public interface CollectionPresenter {

    interface ArticleView extends BaseView<CollectionPresenter.Presenter> {

        void initListView(List<ArticleEntity.ArticleInfo> articles);

        void loadMore(List<ArticleEntity.ArticleInfo> articles);

        void refreshAll(List<ArticleEntity.ArticleInfo> articles);

        void loadError(int errorType);

        /**
         * Takes the discovery package's ArticleBean, not the collection model of the same name.
         */
        void loadRecommendArtical(List<ArticleBean> articles);

    }

    interface TranslatorView extends BaseView<CollectionPresenter.Presenter> {

        void initListView(List<TranslatorBean.TranslatorInfo> articles);

        void loadMore(List<TranslatorBean.TranslatorInfo> articles);

        void refreshAll(List<TranslatorBean.TranslatorInfo> articles);

        void loadError(int errorType);
    }


    interface ChatView extends BaseView<CollectionPresenter.Presenter> {

        void initListView(List<ChatEntity.ChatInfo> articles);

        void loadMore(List<ChatEntity.ChatInfo> articles);

        void refreshAll(List<ChatEntity.ChatInfo> articles);

        void loadError(int errorType);
    }


    interface Presenter extends BasePresenter {
        void updateArticles(String id);

        /**
         * Pages are ints here, while CollectionDataProvider's list methods take page strings.
         */
        void loadArticles(int page);

        void loadRecommendArtical();

        void updateTranslators(String id);

        void loadTranslators(int page);


        void updateChats(String id);

        void loadChats(int page);

        void shareChat(String id);
    }
}
