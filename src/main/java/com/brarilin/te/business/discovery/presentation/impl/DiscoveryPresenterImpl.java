/*
 * Loads the discovery home content (slideshows, locations, articles and an activity) from the
 * index endpoint. A successful response is cached as JSON in preferences, chosen by app language.
 * On a server or network failure, the provider's cached entity is shown instead. mPage is shared
 * by every path: "" means nothing has been shown yet, so the first result fills each section
 * through its own init method and later results go to refreshAll. refreshArticles restarts paging
 * at "1", and loadArticles asks for the page after mPage. isUseCache records whether the last
 * start result came from the cache.
 */
package com.brarilin.te.business.discovery.presentation.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.te.AndroidContext;
import com.brarilin.te.R;
import com.brarilin.te.business.discovery.data.model.DiscoveryEntity;
import com.brarilin.te.business.discovery.data.provider.DiscoveryDataProvider;
import com.brarilin.te.business.discovery.presentation.DiscoveryPresenter;
import com.brarilin.te.util.TeUtil;

import io.reactivex.annotations.NonNull;

public class DiscoveryPresenterImpl implements DiscoveryPresenter.Presenter {
  private String mPage = "";
  private DiscoveryPresenter.View mView;
  public static final String TAG = DiscoveryPresenterImpl.class.getSimpleName();
  /**
   * Set true when DiscoveryObserver falls back to cached data, and false when a fresh result
   * arrives.
   */
  private boolean isUseCache;

  public boolean isUseCache() {
    return isUseCache;
  }

  public void setUseCache(boolean useCache) {
    isUseCache = useCache;
  }

  public DiscoveryPresenterImpl(DiscoveryPresenter.View view) {
    mView = view;
  }

  @Override public void onError(String msg) {

  }

  /**
   * Runs through DiscoveryObserver, which handles caching and the cache fallback.
   */
  @Override public void start() {
    loadDiscoveryData("v6/cms/content/index", new DiscoveryObserver());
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
   * The caller picks the observer, so any caching or cache fallback happens only if it passes
   * DiscoveryObserver.
   */
  @Override public void loadDiscoveryData(String url, FlexObserver<DiscoveryEntity> observer) {
    DiscoveryDataProvider.getInstance().getDiscoveyData(url, observer);
  }

  @Override public void refreshArticles() {
    // Requests page "-1" and replaces only the article list; banner, locations and activity stay
    // as they were.
    DiscoveryDataProvider.getInstance().refreshDiscoveyData("v6/cms/content/index", "-1", new FlexObserver<DiscoveryEntity>() {

      @Override public boolean doInBackground(DiscoveryEntity discoveryEntity) {
        return false;
      }

      @Override public void onNext(@NonNull DiscoveryEntity entity) {
        // The refresh indicator is cleared before the result is checked, on both success and
        // error.
        mView.setRefreshState(false);
        if (1 == entity.getResult()) {
          mView.initListView(entity.getData().getArticles().getArticleList());
          // Paging restarts here, so the next loadArticles requests page 2.
          mPage = "1";
        } else {
          ToastUtil.showMessage(entity.getMsg());
        }

      }

      @Override public void onError(@NonNull Throwable e) {
        mView.setRefreshState(false);
        ToastUtil.showMessage(R.string.common_net_busy);
      }

      @Override public void onComplete() {

      }
    });
  }

  @Override public void loadArticles() {
    // An empty mPage counts as page 1; for example, "" requests "2" and "3" requests "4".
    int i = 1;
    if (!TextUtils.isEmpty(mPage)) {
      i = Integer.valueOf(mPage);
    }
    DiscoveryDataProvider.getInstance().refreshDiscoveyData("v6/cms/content/index", (i + 1) + "", new FlexObserver<DiscoveryEntity>() {

      @Override public boolean doInBackground(DiscoveryEntity discoveryEntity) {
        return false;
      }

      @Override public void onNext(@NonNull DiscoveryEntity entity) {
        if (1 == entity.getResult()) {
          // The next page comes from the server response, not from the i + 1 that was requested.
          mPage = entity.getData().getArticles().getPage();
          mView.loadMore(entity.getData().getArticles());
        } else {
          // On success this callback does not clear the refresh state; only the failure paths do.
          mView.setRefreshState(false);
          mView.loadError();
        }
      }

      @Override public void onError(@NonNull Throwable e) {
        TLog.e(TAG, e + "");
        mView.setRefreshState(false);
        mView.loadError();
      }

      @Override public void onComplete() {

      }
    });
  }

  @Override public void goLocationDetail(int position) {

  }

  private class DiscoveryObserver extends FlexObserver<DiscoveryEntity> {

    @Override public boolean doInBackground(DiscoveryEntity discoveryEntity) {
      return false;
    }

    @Override public void onNext(@NonNull DiscoveryEntity entity) {
      TLog.e("find使用请求文章数据");
      if (1 == entity.getResult()) {
        TLog.e(TAG, entity.getData().getSlideshows().size() + "#####");
        isUseCache = false;
        String data = new Gson().toJson(entity);
        // A language containing "zh" writes to the "cache_zh" file and any other language writes
        // to "cache_en", both under the same key.
        if (TeUtil.getTeApplication(AndroidContext.instance().get()).getAppLanguage().contains("zh")) {
          PreferenceHelper.write(AndroidContext.instance().get(), "cache_zh", "dicovery_data", data);
        } else {
          PreferenceHelper.write(AndroidContext.instance().get(), "cache_en", "dicovery_data", data);
        }
        // A non-empty mPage means content is already shown, so the whole view is refreshed at
        // once.
        if (!mPage.equals("")) {
          mView.refreshAll(entity);
        } else {
          mView.initBanner(entity.getData().getSlideshows());
          mView.initHorizontalView(entity.getData().getLocations());
          mView.initListView(entity.getData().getArticles().getArticleList());
          mView.initActivity(entity.getData().getActivity());
        }
        mPage = entity.getData().getArticles().getPage();

      } else {
        // A non-1 result takes the same cache fallback as a network error.
        isUseCache = true;
        mView.setRefreshState(false);
        DiscoveryEntity en = DiscoveryDataProvider.getInstance().getCacheData();
        // If no cache exists, nothing is redrawn and mPage keeps its value, but loadError is still
        // reported below.
        if (en != null) {
          if (!mPage.equals("")) {
            mView.refreshAll(en);
          } else {
            mView.initBanner(en.getData().getSlideshows());
            mView.initHorizontalView(en.getData().getLocations());
            mView.initListView(en.getData().getArticles().getArticleList());
            mView.initActivity(en.getData().getActivity());
          }
          mPage = en.getData().getArticles().getPage();
        }
        // Runs even after cached content was shown, so the View learns that the live request
        // failed.
        mView.loadError();
      }
    }

    /**
     * Same fallback as a non-1 result, but the cause is logged first.
     */
    @Override public void onError(@NonNull Throwable e) {
      TLog.e("find使用缓存文章数据");
      isUseCache = true;
      TLog.e(TAG, e + "");
      mView.setRefreshState(false);
      DiscoveryEntity en = DiscoveryDataProvider.getInstance().getCacheData();
      if (en != null) {
        if (!mPage.equals("")) {
          mView.refreshAll(en);
        } else {
          mView.initBanner(en.getData().getSlideshows());
          mView.initHorizontalView(en.getData().getLocations());
          mView.initListView(en.getData().getArticles().getArticleList());
          mView.initActivity(en.getData().getActivity());
        }
        mPage = en.getData().getArticles().getPage();
      }

      mView.loadError();
    }

    /**
     * Clears the refresh indicator after onNext, which in the success branch does not clear it.
     */
    @Override public void onComplete() {
      mView.setRefreshState(false);
    }
  }
}
