/*
 * Shows a pull-to-refresh article list whose header holds a slideshow banner, a horizontal
 * destination strip and an optional ad image. onCreateView binds the views, builds the list and
 * starts a presenter that was constructed with this fragment as its view; the View methods then
 * receive the data that fills or updates each part. Articles and destinations live in
 * fragment-owned lists that are handed to their adapters and only cleared and refilled in place,
 * and click handlers read the same lists by position. Clicks record analytics and open article, ad
 * or destination screens with bundles built from the clicked item.
 */
package com.brarilin.te.business.discovery.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.brarilin.framework.base.BaseFragment;
import com.brarilin.framework.bean.NetType;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.xrecyclerview.XRecyclerView;
import com.brarilin.te.R;
import com.brarilin.te.business.discovery.data.model.ArticleBean;
import com.brarilin.te.business.discovery.data.model.ArticleEntity;
import com.brarilin.te.business.discovery.data.model.DiscoveryActivityBean;
import com.brarilin.te.business.discovery.data.model.DiscoveryEntity;
import com.brarilin.te.business.discovery.data.model.LocationBean;
import com.brarilin.te.business.discovery.data.model.SlideshowBean;
import com.brarilin.te.business.discovery.domain.GlideImageLoader;
import com.brarilin.te.business.discovery.presentation.DiscoveryPresenter;
import com.brarilin.te.business.discovery.presentation.adapter.DiscoveryAdapter;
import com.brarilin.te.business.discovery.presentation.adapter.HorizontalAdapter;
import com.brarilin.te.business.discovery.presentation.impl.DiscoveryPresenterImpl;
import com.brarilin.te.business.discovery.view.activity.ActionActivity;
import com.brarilin.te.business.discovery.view.activity.ArticleWebViewActivity;
import com.brarilin.te.business.discovery.view.activity.DestinationActivity;
import com.brarilin.te.common.widget.RecycleViewDivider;
import com.brarilin.te.common.widget.banner.Banner;
import com.brarilin.te.common.widget.banner.listener.OnBannerListener;
import com.brarilin.te.constant.UrlConstant;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.TeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryFragment extends BaseFragment implements DiscoveryPresenter.View {


    /**
     * Assigned by ButterKnife.bind in onCreateView and set to null by unbind in onDestroyView, so
     * both are usable only between those two calls.
     */
    @BindView(R.id.discovery_loading_error)
    LinearLayout mDiscoveryLoadingError;
    @BindView(R.id.discovery_xrclv)
    XRecyclerView mDiscoveryXrclv;

    private View topView;
    Unbinder unbinder;
    private RecyclerView mRecyclerView;
    private DiscoveryAdapter mAdapter;
    private HorizontalAdapter mAdapter2;
    private Banner mBannerView;
    private DiscoveryPresenterImpl mDiscoveryPresenter;
    private View mView;
    /**
     * Declared as ArrayList because it is passed whole to putParcelableArrayList for the
     * destination screen.
     */
    private ArrayList<LocationBean> mLocationBeans = new ArrayList<>();
    /**
     * Given to the article adapter at construction and only changed in place, each time followed
     * by notifyDataSetChanged; the article click handler indexes into it.
     */
    private List<ArticleBean> mArticleBeanList = new ArrayList<ArticleBean>();
    private List<SlideshowBean> mSlideshowBeanList = new ArrayList<SlideshowBean>();
    private ImageView mDiscoveryIvAd;
    /**
     * The ad click handler reads this field at click time, so a later initActivity call changes
     * what a click opens.
     */
    private DiscoveryActivityBean mDiscoveryActivityBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // mView outlives onDestroyView, so a later onCreateView reuses the old layout; the
        // presenter, bindings and list setup are still redone on each call.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_discovery, container, false);
        }
        mDiscoveryPresenter = new DiscoveryPresenterImpl(this);
        // Binding must precede initView, which uses mDiscoveryXrclv, and start runs after initView
        // has created mAdapter, which refreshAll and initListView rely on.
        unbinder = ButterKnife.bind(this, mView);
        initView();
        mDiscoveryPresenter.start();
        return mView;
    }

    public void netChangeCheckIsRefresh(NetType netType) {
        // Reloads only when some connection exists and isUseCache returns true; with no network
        // nothing happens.
        if (netType != NetType.NETWORK_NONE && mDiscoveryPresenter.isUseCache()) {
            mDiscoveryPresenter.start();
        }
    }

    @Override
    public void setPresenter(DiscoveryPresenter.Presenter presenter) {

    }

    @Override
    public void initView() {
        // Inflated with a null parent and attached later as the adapter header; the banner,
        // destination strip and ad image are all looked up inside it, so initView must run before
        // initBanner and initHorizontalView.
        topView = LayoutInflater.from(getContext()).inflate(R.layout.discovery_top, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        //设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Pull-down calls refreshArticles and reaching the bottom calls loadArticles, also
        // recording a load-more event.
        mDiscoveryXrclv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mDiscoveryPresenter.refreshArticles();
            }

            @Override
            public void onLoadMore() {
                mDiscoveryPresenter.loadArticles();
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(mFragmentActivity.getApplicationContext(), "A_find_listlowest_more", "发现_列表底部_发现最美目的地获取次数");//A_find_listlowest_more
            }
        });
        mDiscoveryXrclv.setLayoutManager(layoutManager);
        mDiscoveryXrclv.setRefreshProgressStyle(23);
        mDiscoveryXrclv.setLoadingMoreProgressStyle(23);
        mAdapter = new DiscoveryAdapter(mArticleBeanList, mFragmentActivity.getApplicationContext());
        //添加头布局
        mAdapter.addHeadView(topView);
        RecycleViewDivider divider = new RecycleViewDivider(Color.parseColor("#ECECEC"));
        mDiscoveryXrclv.addItemDecoration(divider);
        mDiscoveryXrclv.setAdapter(mAdapter);
        // The listener field is set by its initializer when the fragment is constructed, so it is
        // not null here.
        mAdapter.setItemClickListener(mtemClickListener);
    }

    @Override
    public void initBanner(List<SlideshowBean> slideshowBeanList) {
        // Keeps its own copy so the click handler indexes the same slides the banner was built
        // from.
        mSlideshowBeanList.clear();
        mSlideshowBeanList.addAll(slideshowBeanList);
        List<String> urls = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<String> hasVideos = new ArrayList<>();
        // Builds four parallel lists with one entry per slide in slide order, so banner position i
        // maps to slide i in each list and in mSlideshowBeanList.
        for (SlideshowBean bean : slideshowBeanList) {
            urls.add(UrlConstant.HOST + bean.getImage());
            titles.add(bean.getTitle());
            // With a tag and translatorNumber 3 the label is the tag, " | ", then the translator
            // string formatted with "3" and the destination; a tag with a count of 0 gives just
            // the tag; no tag gives the formatted string alone, or "" when the count is 0 or
            // below, which keeps this list aligned.
            if (TextUtils.isEmpty(bean.getTagName())) {
                if (bean.getTranslatorNumber() > 0) {
                    labels.add(String.format(getResources().getString(R.string.discovery_slideshow_translator), bean.getTranslatorNumber() + "", bean.getDest()));
                } else {
                    labels.add("");
                }
            } else {
                if (bean.getTranslatorNumber() > 0) {
                    labels.add(bean.getTagName() + " | " + String.format(getResources().getString(R.string.discovery_slideshow_translator), bean.getTranslatorNumber() + "", bean.getDest()));
                } else {
                    labels.add(bean.getTagName());
                }
            }

            hasVideos.add(bean.getHasVideo());
        }

        // Looked up and given a new listener on every call, so the banner rebuilt by refreshAll
        // gets a handler reading the current slides.
        mBannerView = (Banner) topView.findViewById(R.id.banner);
        mBannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                DataStatisticsUtil.sendDataToSensors(getContext(), "A_find_article", mSlideshowBeanList.get(position).getTitle(), true);
                // Position is 0-based, so the first slide reports A_find_banner1.
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_find_banner" + (position + 1), "发现首页焦点图点击次数PV");
                String url = mSlideshowBeanList.get(position).getUrl();
                // The same url is formatted twice: with true for web_url and with false for
                // article_url.
                String urlNor = TeUtil.formatUrl(getActivity().getApplicationContext(), url, null, true);
                Bundle bundle = new Bundle();
                bundle.putString("web_url", urlNor);
                bundle.putString("article_title", mSlideshowBeanList.get(position).getTitle());
                bundle.putString("article_url", TeUtil.formatUrl(getContext(), mSlideshowBeanList.get(position).getUrl(), null, false));
                bundle.putString("article_text", mSlideshowBeanList.get(position).getTitle());
                bundle.putString("article_image", TeUtil.formatUrl(getContext(), mSlideshowBeanList.get(position).getImage(), null, false));
                goActivity(ArticleWebViewActivity.class, bundle, false);

            }
        });
        mBannerView.setImages(urls)
                .setBannerTitles(titles)
                .setBannerLabels(labels)
                .setBannerHasVideos(hasVideos)
                .setBannerStyle(4)
                .setImageLoader(new GlideImageLoader())
                .start();
    }


    @Override
    public void initHorizontalView(List<LocationBean> locationBeans) {
        // mLocationBeans is the list that click handlers and loadMore index into; the adapter shows
        // the same list, so updateDataAll in refreshAll keeps them together.
        mLocationBeans.clear();
        mLocationBeans.addAll(locationBeans);
        // Both views come from topView, so initView must have run; mDiscoveryIvAd is set only
        // here, and initActivity uses it.
        mRecyclerView = (RecyclerView) topView.findViewById(R.id.id_recyclerview_horizontal);
        mDiscoveryIvAd = (ImageView) topView.findViewById(R.id.discovery_iv_ad);


        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);


        mRecyclerView.setLayoutManager(layoutManager);
//设置Adapter
        mAdapter2 = new HorizontalAdapter(getContext(), mLocationBeans);
        mAdapter2.setItemClickListener(mtemLocationClickListener);
        mRecyclerView.setAdapter(mAdapter2);
    }

    @Override
    public void initListView(List<ArticleBean> articleBeanList) {
        // Replaces the article contents in place and redraws the list; an empty argument empties
        // it.
        mArticleBeanList.clear();
        mArticleBeanList.addAll(articleBeanList);
        mAdapter.notifyDataSetChanged();


    }

    @Override
    public void initActivity(DiscoveryActivityBean discoveryActivityBean) {
        mDiscoveryActivityBean = discoveryActivityBean;
        // The ad shows only for a non-null bean with status 1, and is hidden otherwise. When
        // hidden, any listener from an earlier call stays, but a GONE view receives no clicks.
        if (mDiscoveryActivityBean == null || discoveryActivityBean.getStatus() != 1) {
            mDiscoveryIvAd.setVisibility(View.GONE);
        } else {
            mDiscoveryIvAd.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(discoveryActivityBean.getImgUrl())
                    .asBitmap()
                    .placeholder(R.drawable.discovery_ad_default_image)
                    .error(R.drawable.discovery_ad_default_image)
                    .into(mDiscoveryIvAd);
            mDiscoveryIvAd.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // An empty jump url only records the click; otherwise ActionActivity gets the
                    // jump url in both formatUrl forms plus the unformatted image url.
                    if (!TextUtils.isEmpty(mDiscoveryActivityBean.getJump())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", TeUtil.formatUrl(getContext(), mDiscoveryActivityBean.getJump(), null, true));
                        bundle.putString("article_url", TeUtil.formatUrl(getContext(), mDiscoveryActivityBean.getJump(), null, false));
                        bundle.putString("article_image", mDiscoveryActivityBean.getImgUrl());
                        goActivity(ActionActivity.class, bundle, false);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public void refreshAll(DiscoveryEntity discoveryEntity) {
        // mBannerView must already exist from an earlier initBanner call, since it is released
        // here before initBanner rebuilds it.
        mDiscoveryXrclv.refreshComplete();
        mBannerView.releaseBanner();
        initBanner(discoveryEntity.getData().getSlideshows());
        if (mAdapter2 != null) {
            mAdapter2.updateDataAll(discoveryEntity.getData().getLocations());
        }
        if (mAdapter != null) {
            // The article list is swapped and the header removed and added again, then one
            // notifyDataSetChanged redraws everything.
            mArticleBeanList.clear();
            mArticleBeanList.addAll(discoveryEntity.getData().getArticles().getArticleList());
            //添加头布局
            mAdapter.removeHeadView();
            mAdapter.addHeadView(topView);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Null until initBanner runs; autoplay pauses while the fragment is hidden and resumes
        // when it is shown again.
        if (mBannerView != null) {
            if (hidden) {
                mBannerView.stopAutoPlay();
            } else {
                mBannerView.startAutoPlay();
            }
        }
    }

    @Override
    public void loadMore(ArticleEntity.ArticleInfo articleInfo) {
        // A null, list-less or empty page counts as the end of the articles: it records the event
        // and, if any destinations exist, opens the first one just as tapping position 0 of the
        // strip would.
        mDiscoveryXrclv.loadMoreComplete();
        if (null == articleInfo || articleInfo.getArticleList() == null || articleInfo.getArticleList().size() < 1) {
            DataStatisticsUtil.sendDataToSensorsAndTalkingData(mFragmentActivity.getApplicationContext(), "A_find_listlowest_more_click", "发现_列表底部_发现最美目的地");
            //跳转到目的地第一个详情
            if (mLocationBeans.isEmpty()) {
                return;
            }
            mDiscoveryPresenter.goLocationDetail(0);
            Bundle bundle=new Bundle();
            bundle.putString("dest", mLocationBeans.get(0).getLocationId());
            bundle.putString("name", mLocationBeans.get(0).getLocation());
            bundle.putString("des", mLocationBeans.get(0).getDescription());
            bundle.putString("desImage", mLocationBeans.get(0).getImage());
            bundle.putParcelableArrayList("destination_list", mLocationBeans);
            goActivity(DestinationActivity.class,bundle,false);
        } else {
            if (mArticleBeanList != null) {
                // Appends the page after the existing rows; 10 shown plus 10 returned gives 20.
                mArticleBeanList.addAll(articleInfo.getArticleList());
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void loadComplete(List<ArticleBean> articleBeans) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears both bound views while mView is kept for the next onCreateView, which binds
        // again.
        unbinder.unbind();
    }

    @Override
    public void loadError() {
        ToastUtil.showMessage(R.string.common_aliapy_net_exception);
    }

    @Override
    public void setRefreshState(boolean state) {
        // Stops both the refresh and the load-more indicators whatever state is passed.
        mDiscoveryXrclv.loadMoreComplete();
        mDiscoveryXrclv.refreshComplete();
    }

    public void scrollTop() {
        // Does nothing before binding, without a vertically scrolling layout manager, or while the
        // list is still moving.
        if (mDiscoveryXrclv != null && mDiscoveryXrclv.getLayoutManager() != null && mDiscoveryXrclv.getLayoutManager().canScrollVertically()) {
            if (mDiscoveryXrclv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mDiscoveryXrclv.getLayoutManager();
                int first = layoutManager.findFirstVisibleItemPosition();
                // far down the list: jump close to the top first, then smooth-scroll the rest
                if (first > 10) {
                    // For example, first visible position 40 jumps to row 10 and then
                    // smooth-scrolls the last ten rows to 0, while position 6 smooth-scrolls the
                    // whole way.
                    mDiscoveryXrclv.getLayoutManager().scrollToPosition(10);
                    mDiscoveryXrclv.getLayoutManager().smoothScrollToPosition(mDiscoveryXrclv, new RecyclerView.State(), 0);
                } else {
                    mDiscoveryXrclv.getLayoutManager().smoothScrollToPosition(mDiscoveryXrclv, new RecyclerView.State(), 0);
                }
            }
        }
    }

    /**
     * position indexes mLocationBeans directly, and the tracking key is 1-based, so position 0
     * sends A_find_wonderful_region1. The destination screen receives the chosen location's fields
     * plus the whole list.
     */
    private HorizontalAdapter.ItemClickListener mtemLocationClickListener = new HorizontalAdapter.ItemClickListener() {
        @Override
        public void itemClick(int position) {
            DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_find_wonderful_region" + (position + 1), "热门目的地点击次数PV");
            Log.e("jdoe","locationId:"+mLocationBeans.get(position).getLocationId());
            mDiscoveryPresenter.goLocationDetail(position);
            Bundle bundle=new Bundle();
            bundle.putString("dest", mLocationBeans.get(position).getLocationId());
            bundle.putString("name", mLocationBeans.get(position).getLocation());
            bundle.putString("des", mLocationBeans.get(position).getDescription());
            bundle.putString("desImage", mLocationBeans.get(position).getImage());
            bundle.putParcelableArrayList("destination_list", mLocationBeans);
            goActivity(DestinationActivity.class,bundle,false);
        }
    };
    private DiscoveryAdapter.ItemClickListener mtemClickListener = new DiscoveryAdapter.ItemClickListener() {
        @Override
        public void itemClick(int position) {
            // The image url sent is the first entry of the article's image list, so each clicked
            // article needs at least one image.
            if (mArticleBeanList.size() <= 0) {
                return;
            }
            DataStatisticsUtil.sendDataToSensors(getContext(), "A_find_article", mArticleBeanList.get(position).getTitle(), true);
            String url = mArticleBeanList.get(position).getArticleURL();
            String urlNor = TeUtil.formatUrl(getActivity().getApplicationContext(), url, null, true);
            Bundle bundle = new Bundle();
            bundle.putString("web_url", urlNor);
            bundle.putString("article_title", mArticleBeanList.get(position).getTitle());
            bundle.putString("article_url", TeUtil.formatUrl(getContext(), mArticleBeanList.get(position).getArticleURL(), null, false));
            bundle.putString("article_text", mArticleBeanList.get(position).getTitle());
            bundle.putString("article_image", TeUtil.formatUrl(getContext(), mArticleBeanList.get(position).getImageList().get(0), null, false));
            goActivity(ArticleWebViewActivity.class, bundle, false);
        }
    };
}
