/*
 * Coordinates the main screen by calling MainFgModel and other helpers, then pushing results into
 * a MainFragementView. initData starts the article list for everyone; logged-in users also get the
 * bind-phone guide, the new-user guide and the purchase check, while logged-out users get the
 * new-user ad. The isDestory flag, set from outside, makes late callbacks drop their results once
 * the screen is gone. A successful article fetch is cached as JSON under a language-specific store
 * and is replayed when a later fetch fails; isUserCache records which source is showing.
 */
package com.brarilin.te.business.main.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.discovery.data.model.ArticleBean;
import com.brarilin.te.business.guide.domain.GuideUsecase;
import com.brarilin.te.business.main.bean.CommendedTranslatorResultBean;
import com.brarilin.te.business.main.bean.GoodsOrderIdResultBean;
import com.brarilin.te.business.main.model.MainFgModel;
import com.brarilin.te.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.te.common.ServiceConfigBean.FristBuyADBean;
import com.brarilin.te.common.ServiceConfigBean.NewUserAD;
import com.brarilin.te.common.bean.CommenedTranslatorInfo;
import com.brarilin.te.common.inter.UserStaticsDataListener;
import com.brarilin.te.util.TeUtil;

import io.reactivex.annotations.NonNull;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MainFragmentPresenter {

    private MainFragementView mMainFragementView;
    private Context mContext;
    private MainFgModel mMainFgModel;
    /**
     * Checked at the top of most callbacks; error handlers that only toast or dismiss loading do
     * not check it.
     */
    private boolean isDestory;
    /**
     * True while the list on screen came from the local cache after a failed fetch, false after a
     * fresh fetch succeeds.
     */
    private boolean isUserCache;

    public void setDestory(boolean isDestory) {
        this.isDestory = isDestory;
    }

    public boolean isUserCache() {
        return isUserCache;
    }

    public void setUserCache(boolean userCache) {
        isUserCache = userCache;
    }

    public MainFragmentPresenter(Context context, MainFragementView mainFragementView) {
        mContext = context;
        mMainFragementView = mainFragementView;
        mMainFgModel = new MainFgModel();
    }

    /**
     * getArticleList runs first for all users, so the list request is in flight while the
     * login-dependent guides are decided.
     */
    public void initData() {
        getArticleList();
        if (TeUtil.isLogin(mContext)) {
            showBindPhoneGuide();
            showNewUserPresenter();
            judgeUserBuyPackage();
        } else {
            newUserAd();
        }
    }

    public void showNewUserPresenter() {
        // Any positive times count on the stored user triggers the guide; zero or below shows
        // nothing.
        if (TeUtil.getTeApplication(mContext).getUserBean().getTimes() > 0) {
            mMainFragementView.showNewUserGuide();
        }
    }

    /**
     * 未登陆用户展示文章ad
     */
    public void newUserAd() {
        Gson gson = new Gson();
        ArrayList<String> datas = new ArrayList<>();
        TeApplication teApplication = TeUtil.getTeApplication(mContext);
        // Any app language containing "zh" picks the Chinese config, and every other language
        // picks the English one.
        String configData = teApplication.getAppLanguage().contains("zh") ? teApplication.getConfigDataBean().getNewUserAD() :
                teApplication.getConfigDataBean().getEnNewUserAD();
        NewUserAD newUserAD = gson.fromJson(configData, NewUserAD.class);
        datas.add(newUserAD.getImageUrl());
        // The image URL is wrapped in a one-element list because ArticleBean takes a list of
        // images; the "newUser" tag sets this banner apart from the "newBuy" one built in
        // judgeUserBuyPackage.
        ArticleBean newUserArticleBean = new ArticleBean("8", "", "newUser", datas, "", "", "", "", "", "");
        mMainFragementView.showAD(newUserArticleBean);
    }

    /**
     * 展示绑定手机弹窗引导
     */
    public void showBindPhoneGuide() {
        // Both conditions must hold: the current-country string must match exactly, and the stored
        // phone must be null or empty.
        if (TeUtil.getTeApplication(mContext).getCurrentCountry().equals("中国") && (TextUtils.isEmpty(TeUtil.getTeApplication(mContext).getUserBean().getPhone()))) {
            // The show-state check for the "show_bind_guide" key is also needed, so all three
            // conditions must pass before the dialog opens.
            if (GuideUsecase.getInstance().getShowSate("show_bind_guide")) {
                mMainFragementView.showBindPhoneGuide();
            }

        }
    }

    /**
     * 获取推荐译员
     */
    public void getTranstlator() {
        String srcLanId;
        String tarLanId;
        // Only the source id is tested; when it is empty, both ids fall back to "1" and "2"
        // together, so a target id set without a source id is ignored.
        if (TextUtils.isEmpty(mMainFragementView.getSrcLanId())) {
            srcLanId = "1";
            tarLanId = "2";
        } else {
            srcLanId = mMainFragementView.getSrcLanId();
            tarLanId = mMainFragementView.getTarLanId();
        }
        mMainFgModel.getTranslator(mContext, srcLanId, tarLanId, new FlexObserver<CommendedTranslatorResultBean>() {
            @Override
            public void onNext(@NonNull CommendedTranslatorResultBean commendedTranslatorResultBean) {
                // A response that arrives after setDestory(true) is dropped before the view is
                // touched.
                if (isDestory) {
                    return;
                }
                if (1 == commendedTranslatorResultBean.getResult()) {
                    ArrayList<CommenedTranslatorInfo> data = commendedTranslatorResultBean.getData().getList();
                    mMainFragementView.showOnlineTranslator(data);
                } else {
                    // Any result other than 1 shows the server's message instead of a list.
                    ToastUtil.showMessage(commendedTranslatorResultBean.getMsg());
                }
            }

            @Override
            public boolean doInBackground(CommendedTranslatorResultBean commendedTranslatorResultBean) {
                return false;
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Network errors only toast a generic message; the view is not touched, so no
                // destroyed check is done.
                ToastUtil.showMessage(com.brarilin.te.R.string.common_net_busy);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取文章列表
     */
    public void getArticleList() {
        mMainFgModel.getMainArticleList(mContext, new MainFgModel.ArticleListListener() {
            @Override
            public void onSuccess(ArrayList<ArticleBean> articleListData) {
                if (isDestory) {
                    return;
                }
                // Cleared before the cache write, so isUserCache reports a fresh list as soon as
                // this callback runs.
                isUserCache = false;
                Gson gson = new Gson();
                // The cache store name follows the same "zh" test used for reading, so a list
                // saved in one language is never replayed in the other.
                if (TeUtil.getTeApplication(mContext).getAppLanguage().contains("zh")) {
                    PreferenceHelper.write(mContext, "cache_zh", "main_dicovery_data", gson.toJson(articleListData));
                } else {
                    PreferenceHelper.write(mContext, "cache_en", "main_dicovery_data", gson.toJson(articleListData));
                }
                mMainFragementView.loadArticleListData(articleListData);
            }

            @Override
            public void onFail(int code, String failMessage) {
                if (isDestory) {
                    return;
                }
                TLog.e("main使用缓存文章数据");
                isUserCache = true;
                // Code 0 comes from the model when the server answered but refused, so its message
                // is shown; -1 means transport or empty-body failure and gets the generic busy
                // text.
                if (code == 0) {
                    ToastUtil.showMessage(failMessage);
                } else {
                    ToastUtil.showMessage(com.brarilin.te.R.string.common_net_busy);
                }
                String cacheData;
                if (TeUtil.getTeApplication(mContext).getAppLanguage().contains("zh")) {
                    cacheData = PreferenceHelper.readString(mContext, "cache_zh", "main_dicovery_data", "");
                } else {
                    cacheData = PreferenceHelper.readString(mContext, "cache_en", "main_dicovery_data", "");
                }
                // With no cached JSON, such as a first launch offline, the view gets no list at
                // all, though isUserCache is still true.
                if (!TextUtils.isEmpty(cacheData)) {
                    Type types = new TypeToken<ArrayList<ArticleBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    ArrayList<ArticleBean> articleBeans = gson.fromJson(cacheData, types);
                    mMainFragementView.loadArticleListData(articleBeans);
                }
            }
        });
    }

    /***
     * 判断用户是否购买了套餐
     */
    public void judgeUserBuyPackage() {
        TeUtil.getUserStaticsData(mContext, new UserStaticsDataListener() {
            @Override
            public void onSuccess(UserStaticsEntity.UserStaticsInfo userStaticsInfo) {
                if (isDestory) {
                    return;
                }
                // Push starts only after user statistics load; if that request fails, onFail below
                // is empty and push never starts here.
                mMainFragementView.startAppPush();
                // Unpurchased users get the first-buy banner built from the language-specific
                // config, whose pay URL goes into the ArticleBean.
                if (!userStaticsInfo.isPurchased()) {
                    Gson gson = new Gson();
                    TeApplication teApplication = TeUtil.getTeApplication(mContext);
                    String configData = teApplication.getAppLanguage().contains("zh") ? teApplication.getConfigDataBean().getFirstBuyAD() :
                            teApplication.getConfigDataBean().getEnFirstBuyAD();
                    ArrayList<String> datas = new ArrayList<>();
                    FristBuyADBean frinzBuyAD = gson.fromJson(configData, FristBuyADBean.class);
                    datas.add(frinzBuyAD.getImageUrl());
                    ArticleBean fristBuyArticleBean = new ArticleBean("8", "", "newBuy", datas, "", "", "", "", frinzBuyAD.getData().getPayUrl(), "");
                    mMainFragementView.showAD(fristBuyArticleBean);
                    // Example: with time 2 and showLowerTimes 3, the buy guide may show and the
                    // method returns, so the translator guide is skipped. With time 5, control
                    // falls through to the order check.
                    if (userStaticsInfo.getTime() <= frinzBuyAD.getData().getShowLowerTimes()) {
                        if (GuideUsecase.getInstance().getShowSate("show_buy_guide")) {
                            mMainFragementView.showFristBuyGuide();
                        }
                        // This return makes the first-buy guide and the translator guide exclusive
                        // within one call.
                        return;
                    }
                } else {
                    // Purchasers get showAD(null), which the view receives in place of a banner.
                    mMainFragementView.showAD(null);
                }
                // Reached by purchasers and by unpurchased users past the threshold; the guide
                // shows only if the user has no orders and the "show_call_guide" state allows it.
                if (!userStaticsInfo.isOrdered()) {
                    if (GuideUsecase.getInstance().getShowSate("show_call_guide")) {
                        mMainFragementView.showTranslatorGuide();
                    }
                }
            }

            // Failure is ignored: no toast, no push, no ad or guide changes.
            @Override
            public void onFail(int stateCode, String errorMessage) {
            }
        });

    }

    /**
     * 获取商品订单id
     */
    public void getGoodsOrderId(String skuId) {
        // Loading is shown before the request, and both onNext and onError close it.
        mMainFragementView.creadLoading();
        mMainFgModel.getGoodsOrderId(mContext, skuId, new FlexObserver<GoodsOrderIdResultBean>() {

            @Override
            public void onNext(@NonNull GoodsOrderIdResultBean goodsOrderIdResultBean) {
                // Dismissed before the destroyed check, so the loading view is closed even when
                // the result itself is dropped.
                mMainFragementView.dimissLoading();
                if (isDestory) {
                    return;
                }
                if (1 == goodsOrderIdResultBean.getResult()) {
                    // With result 1, the returned data string is passed to the view to start the
                    // purchase; any other result shows the server's message.
                    mMainFragementView.firstBuyGotoShoping(goodsOrderIdResultBean.getData());
                } else {
                    ToastUtil.showMessage(goodsOrderIdResultBean.getMsg());
                }
            }

            @Override
            public boolean doInBackground(GoodsOrderIdResultBean goodsOrderIdResultBean) {
                return false;
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Errors close loading and toast without checking isDestory.
                mMainFragementView.dimissLoading();
                ToastUtil.showMessage(com.brarilin.te.R.string.common_net_busy);
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
