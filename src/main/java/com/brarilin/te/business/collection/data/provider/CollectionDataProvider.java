/*
 * Sends the collection screens' network requests through the shared Retrofit service and hands
 * each result to the caller's FlexObserver. Every request method builds the default parameter map
 * from the application context, calls one service method with a fixed endpoint path and an item id
 * or page, runs the call on the network scheduler and delivers callbacks on the Android main
 * thread. The only state is the lazily created singleton, so request methods can be called in any
 * order, and each result arrives only through the observer passed in.
 */
package com.brarilin.te.business.collection.data.provider;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.te.AndroidContext;
import com.brarilin.te.business.collection.data.model.ArticleEntity;
import com.brarilin.te.business.collection.data.model.ChatEntity;
import com.brarilin.te.business.collection.data.model.TranslatorEntity;
import com.brarilin.te.business.im.bean.ShareImMessageResultBean;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.common.http.RetrofitUtlis;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class CollectionDataProvider {

    /**
     * Created on the first getInstance call and reused afterwards, since nothing resets it.
     */
    private static CollectionDataProvider instance = null;

    /**
     * The unlocked check returns at once after creation; the second check inside the lock stops
     * two first callers that both passed the first check from each creating an instance.
     */
    public static CollectionDataProvider getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (CollectionDataProvider.class) {
            if (instance == null) {
                instance = new CollectionDataProvider();
            }
        }
        return instance;
    }

    /**
     * The page arrives as a string but is parsed to int here, so "2" is sent as 2, and a null or
     * non-numeric page throws NumberFormatException before any request starts; the other list
     * methods pass their page string unchanged.
     */
    public void getArticleList(String page, FlexObserver<ArticleEntity> observer) {
        HashMap<String, String> params = RetrofitUtlis.getDefaultParam(AndroidContext.instance().get());
        // subscribeOn runs the request on the network scheduler off the main thread, unsubscribeOn
        // moves disposal to the io scheduler, and observeOn delivers the observer's callbacks on
        // the main thread so it may update views; each request below repeats this chain.
        RetrofitUtlis.getInstance().getTeServceRetrofit()//
                .getCollectionArticles("cms/api/accountCenter/listArticle", params, Integer.parseInt(page))//
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//
                .subscribe(observer);
    }

    /**
     * 获取推荐文章
     *
     * @param observer
     */
    public void getRecommendAtrical(FlexObserver<com.brarilin.te.business.discovery.data.model.ArticleEntity> observer) {

        HashMap<String, String> params = RetrofitUtlis.getDefaultParam(AndroidContext.instance().get());
        // Unlike the other calls, this one passes no endpoint path, and its result type is the
        // discovery package's ArticleEntity rather than the collection one.
        RetrofitUtlis.getInstance().getTeServceRetrofit().getRecommendArticals(params)//
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//
                .subscribe(observer);
    }


    public void stopGetArticleList() {
    }

    public void cancleCollectionArticles(String articleId, FlexObserver<BaseHttpResultBean> observer) {
        HashMap<String, String> params = RetrofitUtlis.getDefaultParam(AndroidContext.instance().get());
        // Removing an article goes through the favoriteArticle endpoint with the article id and a
        // literal false, while translators and chats each have their own removal path.
        RetrofitUtlis.getInstance().getTeServceRetrofit()//
                .cancleCollectionArticles("cms/api/discovery/favoriteArticle", params, articleId, false)//
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//
                .subscribe(observer);
    }

    public void getTranslatorList(String page, FlexObserver<TranslatorEntity> observer) {
        HashMap<String, String> params = RetrofitUtlis.getDefaultParam(AndroidContext.instance().get());
        RetrofitUtlis.getInstance().getTeServceRetrofit()//
                .getCollectionTranslators("v6/favoriteTr/getFavoriteTrList", params, page)//
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//
                .subscribe(observer);
    }

    public void cancleCollectionTranslators(String translatorId, FlexObserver<BaseHttpResultBean> observer) {
        HashMap<String, String> params = RetrofitUtlis.getDefaultParam(AndroidContext.instance().get());
        RetrofitUtlis.getInstance().getTeServceRetrofit()//
                .cancleCollectionTranslators("v6/favoriteTr/unFavoriteTranslator", params, translatorId)//
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//
                .subscribe(observer);
    }

    public void getChatList(String page, FlexObserver<ChatEntity> observer) {
        HashMap<String, String> params = RetrofitUtlis.getDefaultParam(AndroidContext.instance().get());
        RetrofitUtlis.getInstance().getTeServceRetrofit()//
                .getChatList("v6/favoriteChart/listFavoriteChart", params, page)//
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//
                .subscribe(observer);
    }


    public void cancelCollectionChat(String chatId, FlexObserver<BaseHttpResultBean> observer) {
        HashMap<String, String> params = RetrofitUtlis.getDefaultParam(AndroidContext.instance().get());
        RetrofitUtlis.getInstance().getTeServceRetrofit()//
                .cancelChatList("v6/favoriteChart/unfavoriteChart", params, chatId)//
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//
                .subscribe(observer);
    }

    /**
     * Requests share data for the given chat id; the result comes back as a
     * ShareImMessageResultBean.
     */
    public void getShareInfo(String chatId, FlexObserver<ShareImMessageResultBean> observer) {
        HashMap<String, String> params = RetrofitUtlis.getDefaultParam(AndroidContext.instance().get());
        RetrofitUtlis.getInstance().getTeServceRetrofit()//
                .shareChat("v6/favoriteChart/shareChart", params, chatId)//
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//
                .subscribe(observer);
    }

}
