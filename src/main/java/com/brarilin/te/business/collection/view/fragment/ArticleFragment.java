/*
 * Shows the user's saved articles in a list that can be pulled from either end. When fewer than
 * eight are shown, a list of recommended articles is switched on beneath them. onCreateView binds
 * views, creates the presenter and wires listeners. onStart requests the first page and the
 * recommendations, and results come back through the ArticleView callbacks initListView,
 * refreshAll, loadMore, loadRecommendArtical and loadError. Those callbacks share the two lists
 * given to the adapter and the adapter's recommendation flag. Tapping an item opens it in
 * ArticleWebViewActivity, and long-pressing one offers to remove it from the collection.
 */
package com.brarilin.te.business.collection.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brarilin.framework.base.BaseFragment;
import com.brarilin.framework.dialog.CommonSelectDialog;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.DividerItemDecoration;
import com.brarilin.framework.widget.SlideRecyclerListView;
import com.brarilin.framework.widget.SwipeRefreshView;
import com.brarilin.te.R;
import com.brarilin.te.business.collection.data.model.ArticleEntity;
import com.brarilin.te.business.collection.presentation.CollectionPresenter;
import com.brarilin.te.business.collection.presentation.adapter.ArticleAdapter;
import com.brarilin.te.business.collection.presentation.impl.CollectionPresenterImpl;
import com.brarilin.te.business.collection.view.activity.CollectionActivity;
import com.brarilin.te.business.discovery.data.model.ArticleBean;
import com.brarilin.te.business.discovery.view.activity.ArticleWebViewActivity;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.TeUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：收藏文章首页
 */

public class ArticleFragment extends BaseFragment implements CollectionPresenter.ArticleView {
    @BindView(R.id.article_rlv)
    SlideRecyclerListView mArticleRlv;
    @BindView(R.id.article_srv)
    SwipeRefreshView mArticleSrv;
    @BindView(R.id.blankLayout)
    LinearLayout mBlankLayout;

    /**
     * Set from ButterKnife.bind and released in onDestroyView. That unbind also sets the three
     * bound view fields to null.
     */
    Unbinder unbinder;
    private ArticleAdapter mAdapter;
    private CollectionPresenter.Presenter mPresenter;
    /**
     * While true, an empty loadMore result shows neither the recommendations nor the no-more-data
     * toast. Only the deletion flow sets it, and a bottom pull clears it.
     */
    private boolean isPollingMode = false;//用来标记是否处于轮询模式，false:不是
    /**
     * Both lists are handed to the ArticleAdapter constructor in initView. The code here refills
     * them in place with clear and addAll rather than assigning new lists.
     */
    private List<ArticleEntity.ArticleInfo> mArticleInfos = new ArrayList<>();
    private List<ArticleBean> mRecommendArticleBeans = new ArrayList<>();
    /**
     * Becomes true on the first initListView call. Until then, loadRecommendArtical fills its list
     * without switching the recommendations on.
     */
    private boolean mHasLoadCollectArtical;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_collection_article, null);
        // ButterKnife
        unbinder = ButterKnife.bind(this, view);
        // The presenter only exists from here on, so initView's listeners and the requests in
        // onStart depend on onCreateView having run first.
        mPresenter = new CollectionPresenterImpl(this);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroy, not with the view lifecycle.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes started again, so the first page and the
        // recommendations are re-requested every time, not just once.
        mPresenter.loadArticles(0);//获取数据
        mPresenter.loadRecommendArtical();
    }

    //测试EventBus
    @Subscribe
    public void onEventMainThread(Integer event) {
        // 接收到分发的事件
        Log.d("XX", "EventBus收到int:" + event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The spinner must be stopped before unbind, because unbind sets mArticleSrv to null.
        if (mArticleSrv.isRefreshing()) {
            mArticleSrv.setRefreshing(false);
        }
        unbinder.unbind();
        mPresenter.destroy();
    }

    @Override
    public void setPresenter(CollectionPresenter.Presenter presenter) {

    }

    @OnClick({R.id.article_rlv, R.id.article_srv, R.id.blankLayout})
    public void onViewClicked(View view) {
        // A click on the list falls through with no action, and the refresh view has no case at
        // all. Only the empty placeholder acts: it logs the event and passes 1 to the host's
        // onEvent, which requires the host to be a CollectionActivity.
        switch (view.getId()) {
            case R.id.article_rlv:
                break;
            case R.id.blankLayout:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_pcenter_scj_find", "收藏文章为空，点击去发现文章");
                ((CollectionActivity) getActivity()).onEvent(1);
                break;
        }
    }

    @Override
    public void initView() {
        // A top pull reloads with mode 1 and requests the recommendations again. A bottom pull
        // leaves polling mode and asks for mode 2, so an empty answer is then reported to the
        // user.
        mArticleSrv.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mArticleSrv.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    mPresenter.loadArticles(1);
                    mPresenter.loadRecommendArtical();
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    isPollingMode = false;
                    mPresenter.loadArticles(2);
                }
            }
        });
        mAdapter = new ArticleAdapter(getActivity().getApplicationContext(), mArticleInfos, mRecommendArticleBeans);
        // 使用自定义的ItemDecoration
        mArticleRlv.setAdapter(mAdapter);
        mArticleRlv.addItemDecoration(new DividerItemDecoration(SystemUtil.dip2qx(getContext(), 1.0F)));
        mAdapter.setItemClickListener(mtemClickListener);
        mAdapter.setItemLongClickListener(mItemLongClickListener);
        mAdapter.setRecommendArticalItemClickListener(new ArticleAdapter.RecommendArticalItemClickListener() {
            @Override
            public void itemClick(int position) {
                // Guards against a click arriving before any recommendations were loaded.
                if (mRecommendArticleBeans.size() <= 0) {
                    return;
                }
                // Matches the "9" passed when the trailing entry is built in loadRecommendArtical.
                // Tapping that entry closes the host activity instead of opening an article.
                if ("9".equals(mRecommendArticleBeans.get(position).getTopType())) {
                    mFragmentActivity.finish();
                } else {
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_m_scj_article_tj", "我的_收藏夹_文章_推荐文章");
                    // The same address is formatted twice. The copy with the last argument true
                    // goes to web_url, and the copy with false goes to article_url.
                    String url = TeUtil.formatUrl(getContext(), mRecommendArticleBeans.get(position).getArticleURL(), null, true);
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", url);
                    bundle.putString("article_title", mRecommendArticleBeans.get(position).getTitle());
                    bundle.putString("article_url", TeUtil.formatUrl(getContext(), mRecommendArticleBeans.get(position).getArticleURL(), null, false));
                    bundle.putString("article_text", mRecommendArticleBeans.get(position).getTitle());
                    // Only the first image is used; an entry with an empty image list passes none.
                    if (!mRecommendArticleBeans.get(position).getImageList().isEmpty()) {
                        bundle.putString("article_image", TeUtil.formatUrl(getContext(), mRecommendArticleBeans.get(position).getImageList().get(0), null, false));
                    }
                    goActivity(ArticleWebViewActivity.class, bundle, false);
                }
            }
        });
    }

    @Override
    public void initListView(List<ArticleEntity.ArticleInfo> list) {
        mHasLoadCollectArtical = true;
        // A null or empty first page goes through loadError(1001). That shows the recommendations
        // only if they have already arrived.
        if (null == list || list.size() < 1) {
            loadError(1001);
        } else {
            mArticleInfos.clear();
            mAdapter.notifyDataSetChanged(list);//更新数据源
            mBlankLayout.setVisibility(View.GONE);
            mArticleSrv.setVisibility(View.VISIBLE);
            mArticleSrv.setRefreshing(false);
            // For example, a first page of 5 articles with the flag off turns the recommendations
            // on and redraws. A page of 8 or more leaves them hidden.
            if (list.size() < 8 && !mAdapter.isLoadRecomendArtical()) {
                mAdapter.setLoadRecomendArtical(true);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loadMore(List<ArticleEntity.ArticleInfo> list) {
        mArticleSrv.setRefreshing(false);
        mBlankLayout.setVisibility(View.GONE);
        mArticleSrv.setVisibility(View.VISIBLE);
        // Outside polling mode, the first empty page reveals the recommendations and any later one
        // shows the no-more-data toast. In polling mode, an empty page shows nothing.
        if (null == list || list.size() < 1) {
            if (!isPollingMode) {
                if (!mAdapter.isLoadRecomendArtical()) {
                    mAdapter.setLoadRecomendArtical(true);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showMessage(R.string.common_no_more_data);
                }
            }
        } else {
            if (null != mArticleInfos) {
                mAdapter.notifyDataSetChanged(list);
                if (list.size() < 8 && !mAdapter.isLoadRecomendArtical()) {
                    mAdapter.setLoadRecomendArtical(true);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void refreshAll(List<ArticleEntity.ArticleInfo> list) {
        // Resetting first lets the size test below decide afresh. For example, a refresh returning
        // 12 articles hides recommendations that were shown before.
        mAdapter.setLoadRecomendArtical(false);//刷新初始置为false
        mArticleSrv.setRefreshing(false);
        if (null == list || list.size() < 1) {
            loadError(1001);
        } else {
            mBlankLayout.setVisibility(View.GONE);
            mArticleSrv.setVisibility(View.VISIBLE);
            mAdapter.updateDataAll(list);
            if (list.size() < 8 && !mAdapter.isLoadRecomendArtical()) {
                mAdapter.setLoadRecomendArtical(true);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loadRecommendArtical(List<ArticleBean> list) {
        mRecommendArticleBeans.clear();
        if (list != null && list.size() > 0) {
            // This changes the caller's list: the first entry gets a header and a trailing entry
            // is appended before everything is copied into mRecommendArticleBeans.
            list.get(0).setIsShowTop(true);//为第一个文章添加顶部栏
            list.get(0).setTopContent(getString(R.string.collect_artical_you_like));//顶部栏显示内容
            list.get(0).setTopColor(Color.parseColor("#333333"));
            // The trailing entry carries an empty image list. Its click never builds a bundle,
            // because of the "9" check.
            ArticleBean articleBean = new ArticleBean("9", "", getString(R.string.collect_artical_bottom), new ArrayList<String>()
                    , "", "", "", "", "", "");
            list.add(articleBean);
            articleBean.setTopColor(Color.parseColor("#5abedc"));
            mRecommendArticleBeans.addAll(list);
        }
        //如果用户文章没有达到一页加载推荐文章
        if (mHasLoadCollectArtical && mArticleInfos.size() < 8) {
            mAdapter.setLoadRecomendArtical(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadError(int type) {
        // 1001 marks an empty result and 1003 a network failure, which shows a toast and stops the
        // spinner. Any other code is ignored.
        if (type == 1001) {
            if (mRecommendArticleBeans.size() > 0) {
                mAdapter.setLoadRecomendArtical(true);
                mAdapter.notifyDataSetChanged();
            }
        } else if (type == 1003) {
            ToastUtil.showMessage(R.string.im_passive_hangup_net_error);
            mArticleSrv.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mPresenter.destroy();
    }

    private ArticleAdapter.ItemClickListener mtemClickListener = new ArticleAdapter.ItemClickListener() {
        @Override
        public void itemClick(int pos) {
            DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_pcenter_scj_article_see", "查看文章");
            // pos indexes mArticleInfos directly, so it must match the adapter's position for
            // saved articles.
            DataStatisticsUtil.sendDataToSensors(getContext(), "A_find_article", mArticleInfos.get(pos).getTitle(), true);
            String articalUrl = mArticleInfos.get(pos).getArticleURL();
            String url = TeUtil.formatUrl(getActivity().getApplicationContext(), articalUrl, null, true);
            Bundle bundle = new Bundle();
            bundle.putString("web_url", url);
            bundle.putString("src_local", "collect_artical");
            bundle.putString("article_title", mArticleInfos.get(pos).getTitle());
            bundle.putString("article_url", TeUtil.formatUrl(getContext(), mArticleInfos.get(pos).getArticleURL(), null, false));
            bundle.putString("article_text", mArticleInfos.get(pos).getTitle());
            // Only the first image is passed on; an article with no images passes none.
            if (!mArticleInfos.get(pos).getImageList().isEmpty()) {
                bundle.putString("article_image", TeUtil.formatUrl(getContext(), mArticleInfos.get(pos).getImageList().get(0), null, false));
            }
            goActivity(ArticleWebViewActivity.class, bundle, false);
        }
    };

    private ArticleAdapter.ItemLongClickListener mItemLongClickListener = new ArticleAdapter.ItemLongClickListener() {
        @Override
        public void itemLongClick(final int position) {
            CommonSelectDialog commonSelectDialog = new CommonSelectDialog(getActivity());
            commonSelectDialog.setText(getString(R.string.collection_cancel_tip), getString(R.string.canlcle));
            commonSelectDialog.setOnClickListener(new CommonSelectDialog.ClickListener() {
                @Override
                public void onTop() {
                    //取消收藏
                    mPresenter.updateArticles(mArticleInfos.get(position).getArticleId());
                    mAdapter.removeItem(position);
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_pcenter_scj_article_delete", "");
                    // For example, 9 items left turns polling mode on and asks for mode 2 to top
                    // up the list. 1 item, or 10 or more, triggers no load.
                    if (mAdapter.getItemCount() < 10 && mAdapter.getItemCount() > 1) {
                        isPollingMode = true;
                        mPresenter.loadArticles(2);//加载更多数据
                    }
                    // With nothing left, the blank placeholder replaces the list.
                    if (mAdapter.getItemCount() < 1) {
                        mBlankLayout.setVisibility(View.VISIBLE);
                        mArticleSrv.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onBottom() {

                }
            });
            commonSelectDialog.show();
        }
    };
}
