/*
 * Fetches a paged article list for one location id, and separately a recommended-translator list,
 * and passes both to the View. start resets mPage to "0" and requests the first page, and
 * loadArticles requests whatever mPage currently holds. ArticlesObserver advances mPage from the
 * page string the server returns. While mPage is "0", results go to initListView; later pages go
 * to loadMore. The translator request re-issues itself after failures, and every attempt shares
 * the mAttempteTime counter.
 */
package com.brarilin.te.business.discovery.presentation.impl;

import android.util.Log;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.te.business.discovery.data.model.ArticleEntity;
import com.brarilin.te.business.discovery.data.model.CommenedTranslatorInfoResultBean;
import com.brarilin.te.business.discovery.data.provider.ArticleDataProvider;
import com.brarilin.te.business.discovery.presentation.ArticlePresenter;

import io.reactivex.annotations.NonNull;

public class ArticlePresenterImpl implements ArticlePresenter.Presenter {
  public static final String TAG = ArticlePresenterImpl.class.getSimpleName();
  private ArticlePresenter.View mView;
  //分页码
  private String mPage = "0";
  //位置id
  private String mLocationId = "";
  //当获取数据失败时，尝试的次数
  private int mAttempteTime;

  @Override public void onError(String msg) {

  }


  public ArticlePresenterImpl(ArticlePresenter.View mView, String locationId) {
    mLocationId = locationId;
    this.mView = mView;
  }

  @Override public void start() {
    mPage = "0";
    ArticleDataProvider.getInstance().getArticleList("cms/api/discovery/listArticleByDest", mPage, mLocationId, new ArticlesObserver());
  }

  @Override public void resume() {

  }

  @Override public void pause() {

  }

  @Override public void stop() {

  }

  @Override public void destroy() {

  }

  /**
   * Sends mPage unchanged, so calling this again before a response has advanced the page requests
   * the same page twice.
   */
  @Override public void loadArticles() {
    Log.e("devuser",mPage+mLocationId);
    ArticleDataProvider.getInstance().getArticleList("cms/api/discovery/listArticleByDest", mPage, mLocationId, new ArticlesObserver());
  }

  /**
   * Each retry builds a new observer, but all of them read and write the same mAttempteTime field.
   */
  @Override public void getCommendedTranstor() {
    ArticleDataProvider.getInstance().getCommendedTranstor(mLocationId,new FlexObserver<CommenedTranslatorInfoResultBean>() {
      @Override public boolean doInBackground(CommenedTranslatorInfoResultBean commenedTranslatorInfoEntity) {
        return false;
      }

      @Override public void onNext(@NonNull CommenedTranslatorInfoResultBean entity) {
        // A result of 1 counts as success and resets the counter, so a later call gets three fresh
        // retries; for example, two failures and then a success take the counter from 2 back to 0.
        if(1==entity.getResult()){
          mAttempteTime=0;
          mView.showCommenedTranslator(entity.getData());
        }else{
          // After three retries the counter stays at 3 and further failures are dropped without
          // any View callback.
          if(mAttempteTime<3){
            mAttempteTime++;
            getCommendedTranstor();
          }
        }
      }

      @Override public void onError(@NonNull Throwable e) {
        if(mAttempteTime<3){
          mAttempteTime++;
          getCommendedTranstor();
        }
      }

      @Override public void onComplete() {

      }
    });

  }


  class ArticlesObserver extends FlexObserver<ArticleEntity> {

    @Override public boolean doInBackground(ArticleEntity articleEntity) {
      return false;
    }

    @Override public void onNext(@NonNull ArticleEntity entity) {

      //防止初始化加载没有数据导致出错
      if ((entity.getData().getArticleList() == null || entity.getData().getArticleList().size() < 1) && !mPage.equals("0")) {
        mView.loadError(1001);
      } else {
        TLog.e(TAG, (entity.getData().getArticleList() != null ? entity.getData().getArticleList().size() : 0) + "#####");
        if (!mPage.equals("0")) {
          mView.loadMore(entity.getData());
        } else {
          mView.initListView(entity.getData().getArticleList());
        }
        // mPage advances only in this branch, so an empty later page leaves it unchanged and the
        // next loadArticles asks for that page again.
        mPage = entity.getData().getPage();
      }
    }

    @Override public void onError(@NonNull Throwable e) {
      TLog.e(TAG, e + "");
      // Network failures report 1002 and leave mPage untouched.
      mView.loadError(1002);
    }

    @Override public void onComplete() {

    }
  }
}
