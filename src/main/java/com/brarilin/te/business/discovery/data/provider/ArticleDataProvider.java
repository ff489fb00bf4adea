/*
 * Starts network requests for article lists and recommended translators through the shared
 * Retrofit service, and hands each result to a FlexObserver supplied by the caller. Every method
 * builds the same chain: the request runs on the app's network scheduler, disposal runs on the io
 * scheduler, and results arrive on the Android main thread, so observers may update views. Nothing
 * is returned; callers get results only through the observer.
 */
package com.brarilin.te.business.discovery.data.provider;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.te.AndroidContext;
import com.brarilin.te.business.discovery.data.model.ArticleBean;
import com.brarilin.te.business.discovery.data.model.ArticleEntity;
import com.brarilin.te.business.discovery.data.model.CommenedTranslatorInfoResultBean;
import com.brarilin.te.common.http.RetrofitUtlis;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArticleDataProvider {

    /**
     * Created lazily in getInstance. The unlocked null check skips the lock once the instance
     * exists, and the second check inside the lock keeps two first callers from each building an
     * instance.
     */
    private static ArticleDataProvider instance;
    private List<ArticleBean> mArticleBeens = new ArrayList<>();

    public static ArticleDataProvider getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (ArticleDataProvider.class) {
            if (instance == null) {
                instance = new ArticleDataProvider();
            }
        }
        return instance;
    }

    /**
     * @param url  请求地址
     * @param page 页码
     */
    public void getArticleList(String url, String page, FlexObserver<ArticleEntity> observer) {
        RetrofitUtlis.getInstance().getTeServceRetrofit().getArticles(url, page)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * Same chain as the two-argument overload, with an extra dest passed through to the service.
     */
    public void getArticleList(String url, String page,String dest, FlexObserver<ArticleEntity> observer) {
        RetrofitUtlis.getInstance().getTeServceRetrofit().getArticles(url, page,dest)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    public void getCommendedTranstor(String locationId, FlexObserver<CommenedTranslatorInfoResultBean> observer) {
        // Starts from the default parameter map built from the application context, then adds
        // locationId. A null locationId is stored as a null value, since HashMap allows it.
        HashMap<String, String> maps = RetrofitUtlis.getDefaultParam(AndroidContext.instance().get());
        maps.put("locationId", locationId);
        RetrofitUtlis.getInstance().getTeServceRetrofit().getCommendedTranstor(maps)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


}
