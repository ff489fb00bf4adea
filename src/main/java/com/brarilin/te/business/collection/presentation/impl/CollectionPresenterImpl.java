/*
 * Loads and manages the three favourites screens: saved articles, translators and chat threads.
 * Each constructor sets just one of the three view fields, so an instance serves the screen it was
 * built for. Each load call takes a mode (0 initial, 1 refresh, 2 load more) and passes it to an
 * observer, which routes the response to the matching view method and then advances a paging
 * cursor kept in this object: a page number for articles, the creation time of the last translator
 * for translators, and an offset stepped by 10 for chats. Recommended articles retry after
 * failure, un-favouriting requests discard their results, and sharing a chat first fetches the
 * share info and then opens the share sheet.
 */
package com.brarilin.te.business.collection.presentation.impl;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.collection.data.model.ChatEntity;
import com.brarilin.te.business.collection.data.model.ShareBean;
import com.brarilin.te.business.collection.data.model.TranslatorEntity;
import com.brarilin.te.business.collection.data.provider.CollectionDataProvider;
import com.brarilin.te.business.collection.presentation.CollectionPresenter;
import com.brarilin.te.business.discovery.data.model.ArticleBean;
import com.brarilin.te.business.discovery.data.model.ArticleEntity;
import com.brarilin.te.business.im.bean.ShareImMessageResultBean;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.common.BasePresenter;
import com.brarilin.te.util.ShareSDKUtils;
import com.brarilin.te.util.TeUtil;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.List;

/**
 * Description：收藏
 */
public class CollectionPresenterImpl implements CollectionPresenter.Presenter {

    private CollectionPresenter.TranslatorView mTranslatorView;
    private CollectionPresenter.ChatView mChatView;
    private CollectionPresenter.ArticleView mArticleView;
    /**
     * Retry counter shared by every recommendation attempt; it is reset to 0 only by a successful
     * response.
     */
    private int mAttemptTime;
    /**
     * Set by destroy; the article and recommendation callbacks check it before touching the view.
     */
    private boolean isDestory;
    /**
     * Article page to request, kept as the string sent to the provider.
     */
    private String page = "1";
    /**
     * Translator cursor; empty means start from the beginning, otherwise it holds the createTime
     * of the last translator received.
     */
    private String creattime = "";
    /**
     * Chat offset to request, kept as a string.
     */
    private String startCount = "0";

    private final String TAG = "CollectionPresenterImpl";


    public CollectionPresenterImpl(CollectionPresenter.ArticleView mArticleView) {
        this.mArticleView = mArticleView;
    }

    public CollectionPresenterImpl(CollectionPresenter.ChatView mChatView) {
        this.mChatView = mChatView;
    }

    public CollectionPresenterImpl(CollectionPresenter.TranslatorView mTranslatorView) {
        this.mTranslatorView = mTranslatorView;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        isDestory = true;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    //加载文章数据（0：初始化，1：刷新，2：加载更多）
    @Override
    public void loadArticles(int loadingMode) {
        // Only mode 2 keeps the current page; for example, after the initial load moves page from
        // 1 to 2, load more requests page 2 and then page 3.
        if (loadingMode == 0 || loadingMode == 1) {
            //刷新或初始化都是第一页
            page = "1";
        }

        CollectionDataProvider.getInstance().getArticleList(page, new ArticlesObserver(loadingMode));
    }

    /**
     * 调取推荐收藏的内容，失败时最多重试三次
     */
    @Override
    public void loadRecommendArtical() {
        CollectionDataProvider.getInstance().getRecommendAtrical(new FlexObserver<ArticleEntity>() {
            @Override
            public boolean doInBackground(ArticleEntity articleEntity) {
                return false;
            }

            @Override
            public void onNext(@NonNull ArticleEntity articleEntity) {
                // A result of 1 counts as success; any other result is handled like a network
                // error and retried.
                if (1 == articleEntity.getResult()) {
                    mAttemptTime = 0;
                    // The counter is reset before the destroy check, so a success after destroy
                    // still clears it.
                    if (isDestory) return;

                    List<ArticleBean> beans = articleEntity.getData().getArticleList();
                    mArticleView.loadRecommendArtical(beans);


                } else {

                    if (isDestory) return;

                    if (mAttemptTime < 3) {
                        mAttemptTime++;
                        // Each retry creates a fresh observer but shares mAttemptTime, so with the
                        // counter at 0 at most three retries follow the first attempt, four
                        // requests in all.
                        loadRecommendArtical();
                    }

                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (isDestory) return;

                if (mAttemptTime < 3) {
                    mAttemptTime++;
                    loadRecommendArtical();
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadTranslators(int loadingMode) {
        //刷新或初始化都从头加载
        if (loadingMode == 1 || loadingMode == 0) creattime = "";

        // The cursor is the createTime of the last translator received, so load more asks for
        // items after that one.
        CollectionDataProvider.getInstance().getTranslatorList(creattime, new TranslatorsObserver(loadingMode));

    }

    @Override
    public void loadChats(int loadingMode) {

        if (loadingMode == 0 || loadingMode == 1) {
            //刷新或初始化都是第一页
            startCount = "0";
        }

        // The offset is sent as a string; 0 asks for the first chats.
        CollectionDataProvider.getInstance().getChatList(startCount, new ChatsObserver(loadingMode));
    }


    @Override
    public void onError(String message) {

    }

    @Override
    public void updateChats(String ThemeId) {

        // The response is discarded by BaseHttpResultBeanObserver; the list is not reloaded here.
        CollectionDataProvider.getInstance().cancelCollectionChat(ThemeId, new BaseHttpResultBeanObserver());

    }

    @Override
    public void shareChat(String ThemeId){
        CollectionDataProvider.getInstance().getShareInfo(ThemeId, new FlexObserver<ShareImMessageResultBean>() {
            @Override
            public boolean doInBackground(ShareImMessageResultBean bean) {
                return false;
            }

            @Override
            public void onNext(@NonNull ShareImMessageResultBean bean) {
                // A null bean or a null data field shows no share sheet.
                if(bean == null) return ;
                ShareBean data = bean.getData();
                if(data == null) return ;
                // The share URL is passed through TeUtil.formatUrl, and BasePresenter.mContext
                // must be the TeApplication instance, or the cast used to get the app language
                // throws.
                ShareSDKUtils.showShare(BasePresenter.mContext, data.getShareTitle(), TeUtil.formatUrl(BasePresenter.mContext, data.getShareUrl(),null,false), data.getShareText(), data.getShareImage(),true,null, ((TeApplication) BasePresenter.mContext).getAppLanguage(), new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        TLog.e("分享成功");
                        ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        TLog.e(throwable.toString());
                        // Every share failure shows the same install-the-app message, whatever the
                        // cause.
                        ToastUtil.showMessage(R.string.please_install_app);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);
                    }
                }, "collect",0);
            }

            // If fetching the share info fails, nothing is shown to the user.
            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void updateArticles(String id) {

        CollectionDataProvider.getInstance().cancleCollectionArticles(id, new BaseHttpResultBeanObserver());

    }

    @Override
    public void updateTranslators(String id) {

        CollectionDataProvider.getInstance().cancleCollectionTranslators(id, new BaseHttpResultBeanObserver());

    }


    //处理请求回来数据后，对数据的处理
    class ArticlesObserver extends FlexObserver<com.brarilin.te.business.collection.data.model.ArticleEntity> {

        int loadingMode;

        public ArticlesObserver(int loadingMode) {
            this.loadingMode = loadingMode;
        }

        @Override
        public boolean doInBackground(com.brarilin.te.business.collection.data.model.ArticleEntity articleEntity) {
            return false;
        }

        @Override
        public void onNext(@NonNull com.brarilin.te.business.collection.data.model.ArticleEntity articleEntity) {

            // The mode picks the view method; any other value delivers nothing, yet the page still
            // advances below.
            if (loadingMode == 0) {
                if (!isDestory) {
                    //初始化listviews
                    mArticleView.initListView(articleEntity.getData());
                }

            } else if (loadingMode == 1) {
                if (!isDestory) {
                    //刷新listview的所有信息
                    mArticleView.refreshAll(articleEntity.getData());
                }
            } else if (loadingMode == 2) {
                if (!isDestory) {
                    //继续加载
                    mArticleView.loadMore(articleEntity.getData());
                }
            }

            // The page advances even after destroy and also after modes 0 and 1, so after a
            // refresh the next load more requests page 2.
            page = String.valueOf(Integer.parseInt(page) + 1);

        }

        @Override
        public void onError(@NonNull Throwable e) {
            //网络错误
            Log.e(TAG,e.toString());
            // 1003 is the code handed to the view; page is unchanged, so retrying load more
            // requests the same page again.
            mArticleView.loadError(1003);
        }

        @Override
        public void onComplete() {

        }
    }

    //处理通译请求回来数据后，对数据的处理
    class TranslatorsObserver extends FlexObserver<TranslatorEntity> {

        int loadingMode;

        public TranslatorsObserver(int loadingMode) {
            this.loadingMode = loadingMode;
        }

        @Override
        public boolean doInBackground(TranslatorEntity translatorEntity) {
            return false;
        }

        @Override
        public void onNext(@NonNull TranslatorEntity translatorEntity) {

            if (loadingMode == 0) {
                //初始化listviews
                mTranslatorView.initListView(translatorEntity.getData().getFavorites());
            } else if (loadingMode == 1) {
                //刷新listview的所有信息
                mTranslatorView.refreshAll(translatorEntity.getData().getFavorites());
            } else if (loadingMode == 2) {
                //继续加载
                mTranslatorView.loadMore(translatorEntity.getData().getFavorites());
            }

            // An empty response leaves the cursor as it was, so the next load more sends the same
            // createTime again.
            int size = translatorEntity.getData().getFavorites().size();
            if(size>0){
                creattime= translatorEntity.getData().getFavorites().get(size-1).getCreateTime();
            }

        }

        @Override
        public void onError(@NonNull Throwable e) {
            //网络错误
            Log.e(TAG,e.toString());
            // The cursor is left unchanged on error, so a retry repeats the same request.
            mTranslatorView.loadError(1003);
        }

        @Override
        public void onComplete() {

        }
    }

    //处理聊天请求回来数据后，对数据的处理
    class ChatsObserver extends FlexObserver<ChatEntity> {

        int loadingMode;

        public ChatsObserver(int loadingMode) {
            this.loadingMode = loadingMode;
        }

        @Override
        public boolean doInBackground(ChatEntity chatEntity) {
            return false;
        }

        @Override
        public void onNext(@NonNull ChatEntity chatEntity) {

            //刷新数目
            if (loadingMode == 0) {
                //初始化listviews
                mChatView.initListView(chatEntity.getData().getList());
            } else if (loadingMode == 1) {
                //刷新listview的所有信息
                mChatView.refreshAll(chatEntity.getData().getList());
            } else if (loadingMode == 2) {
                //继续加载
                mChatView.loadMore(chatEntity.getData().getList());
            }

            // The offset grows by 10 whatever the number of chats returned, for example 0, then
            // 10, then 20.
            startCount = String.valueOf(Integer.parseInt(startCount) + 10);

        }

        @Override
        public void onError(@NonNull Throwable e) {
            //网络错误
            Log.e(TAG,e.toString());
            // The offset is left unchanged on error, so a retry asks for the same chats.
            mChatView.loadError(1003);
        }

        @Override
        public void onComplete() {

        }
    }

    /**
     * Shared by the three cancel requests; it ignores both the response and any error.
     */
    class BaseHttpResultBeanObserver extends FlexObserver<BaseHttpResultBean>{

        @Override
        public boolean doInBackground(BaseHttpResultBean baseHttpResultBean) {
            return false;
        }

        @Override
        public void onNext(@NonNull BaseHttpResultBean baseHttpResultBean) {

        }

        @Override
        public void onError(@NonNull Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    }


}
