/*
 * Shows a destination screen with a title bar, a header and a pull-to-refresh article list. The
 * header holds the destination's description and a recommended-translator card. The list is fed by
 * an ArticlePresenter built for the current destination id. Start-up values, including the list of
 * all destinations, come from the intent bundle, and the ArticlePresenter.View methods below take
 * the presenter's results. changeLocal moves to the next destination in that list, wrapping to the
 * first, then replaces the presenter and empties the shown articles. Tapping an article opens
 * ArticleWebViewActivity, and the right title button shares the current destination.
 */
package com.brarilin.te.business.discovery.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.adhoc.adhocsdk.AdhocTracker;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.framework.widget.xrecyclerview.XRecyclerView;
import com.brarilin.te.R;
import com.brarilin.te.business.discovery.data.model.ArticleBean;
import com.brarilin.te.business.discovery.data.model.ArticleEntity;
import com.brarilin.te.business.discovery.data.model.LocationBean;
import com.brarilin.te.business.discovery.presentation.ArticlePresenter;
import com.brarilin.te.business.discovery.presentation.adapter.DiscoveryAdapter;
import com.brarilin.te.business.discovery.presentation.impl.ArticlePresenterImpl;
import com.brarilin.te.business.main.widget.DestinationCommendedTranstorView;
import com.brarilin.te.common.basecall.bean.CallType;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.brarilin.te.common.basecall.view.BaseCallTransltorActivity;
import com.brarilin.te.common.bean.CommenedTranslatorInfo;
import com.brarilin.te.common.widget.RecycleViewDivider;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.ShareSDKUtils;
import com.brarilin.te.util.TeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 目的地
 */

public class DestinationActivity extends BaseCallTransltorActivity implements ArticlePresenter.View,RippleView.OnRippleCompleteListener{


    /**
     * Built for one destination id. changeLocal replaces it with a new instance whenever the
     * destination changes.
     */
    private ArticlePresenter.Presenter mArticlePresenter;
    private DestinationCommendedTranstorView mDestinationCtv;
    /**
     * The same list object is handed to the adapter in initView. initListView and changeLocal
     * clear and refill it in place, and the item click handler indexes it by position.
     */
    private List<ArticleBean> mArticleBeanList = new ArrayList<>();
    private DiscoveryAdapter mDiscoveryAdapter;
    private String mLocationId;

    private View topView;

    /**
     * All destinations from the intent. changeLocal walks it in order to pick the one after the
     * current id.
     */
    private ArrayList<LocationBean> mLocationBeanArrayList;
    /**
     * Index in mLocationBeanArrayList of the destination after the current one, set by changeLocal
     * and addBottom.
     */
    private int mNextIndex;
    /**
     * Picks the share icon drawable in initView.
     */
    private int mIntegerFlag;
    private String mLocation;
    private String mDes;
    TextView mLocationDes;
    private String mDesImage;
    @BindView(R.id.common_title_rv_left)
    RippleView mCommonTitleRvLeft;
    @BindView(R.id.common_title_tv_title)
    TextView mCommonTitleTvTitle;
    @BindView(R.id.destination_xcrlv)
    XRecyclerView mDestinationXcrlv;
    @BindView(R.id.common_title_iv_right)
    ImageView mCommonTitleIvRight;
    @BindView(R.id.common_title_rv_right)
    RippleView mCommonTitleRvRight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before initData and initView touch them, and initData creates the
        // presenter that start then runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destination);
        ButterKnife.bind(this);
        initData();
        initView();
        mArticlePresenter.start();
    }

    @Override
    public void initData() {
        // getBundleExtra gives null when the intent has no such extra, so this screen needs the
        // bundle with these keys.
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        mLocationId = bundle.getString("dest");
        mLocation = bundle.getString("name");
        mDes = bundle.getString("des");
        mDesImage = bundle.getString("desImage");
        mLocationBeanArrayList = bundle.getParcelableArrayList("destination_list");
        mArticlePresenter = new ArticlePresenterImpl(this, mLocationId);

        mIntegerFlag = AdhocTracker.getFlag("share_icon_bate", 1);
        //获取推荐翻译
        mArticlePresenter.getCommendedTranstor();
    }


    @Override
    public void initView() {
        mCommonTitleRvLeft.setOnRippleCompleteListener(this);
        mCommonTitleRvRight.setVisibility(View.VISIBLE);
        mCommonTitleRvRight.setOnRippleCompleteListener(this);
        // A flag other than 1, 2 or 3 leaves whatever icon the layout set.
        switch (mIntegerFlag){
            case 1:
                mCommonTitleIvRight.setImageResource(R.drawable.share_icon_1);
                break;
            case 2:
                mCommonTitleIvRight.setImageResource(R.drawable.share_icon_2);
                break;
            case 3:
                mCommonTitleIvRight.setImageResource(R.drawable.share_icon_3);
                break;

        }
        mCommonTitleTvTitle.setText(mLocation);
        mCommonTitleTvTitle.setTextColor(Color.parseColor("#333333"));
        // Inflated without a parent and handed to the adapter as its head view. refreshAll re-adds
        // this same view object.
        topView = LayoutInflater.from(this).inflate(R.layout.destination_top, null);
        mLocationDes = (TextView) topView.findViewById(R.id.destination_des);
        mDestinationCtv = (DestinationCommendedTranstorView) topView.findViewById(R.id.destination_ctv);
        // Stays hidden until showCommenedTranslator receives a translator with a non-empty id.
        mDestinationCtv.setVisibility(View.GONE);
        mDestinationCtv.setOnItemClickListener(new DestinationCommendedTranstorView.OnItemClickListener() {
            @Override
            public void onItemClick(CommenedTranslatorInfo info) {
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_find_mdestination_calling", "发现_最美目的地_呼叫");
                // Starts a voice call of the SPECIFIES type to the tapped translator, passing the
                // card's ids.
                prepareCall(info.getSrcId(), info.getTarId(), OrderType.Voice, CallType.SPECIFIES, info.getTrId(),"","ARTICLE");
            }
        });
        mLocationDes.setText(mDes);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDestinationXcrlv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the articles and hides the card, so the previous translator is
                // not shown while the recommendation is requested again.
                mArticlePresenter.start();
                mDestinationCtv.setVisibility(View.GONE);
                mArticlePresenter.getCommendedTranstor();
            }

            @Override
            public void onLoadMore() {
                // The next page is requested through loadArticles on the current presenter.
                mArticlePresenter.loadArticles();
            }
        });
        mDestinationXcrlv.setLayoutManager(linearLayoutManager);
        mDestinationXcrlv.setRefreshProgressStyle(23);
        mDestinationXcrlv.setLoadingMoreProgressStyle(23);

        mDestinationXcrlv.addItemDecoration(new RecycleViewDivider(Color.parseColor("#ECECEC")));
        mDiscoveryAdapter = new DiscoveryAdapter(mArticleBeanList, getApplicationContext());
        mDiscoveryAdapter.addHeadView(topView);
        mDestinationXcrlv.setAdapter(mDiscoveryAdapter);
        mDiscoveryAdapter.setItemClickListener(mtemClickListener);



    }

    //条目点击事件
    private DiscoveryAdapter.ItemClickListener mtemClickListener = new DiscoveryAdapter.ItemClickListener() {
        @Override
        public void itemClick(int position) {

            // The item at this position in mArticleBeanList decides the action. topType "9"
            // switches to the next destination instead of opening an article.
            if ("9".equals(mArticleBeanList.get(position).getTopType())) {

                changeLocal();

            } else {

                String mArticleUrl = mArticleBeanList.get(position).getArticleURL();
                // The article URL is formatted with the flag true for the page to load, and with
                // false for the share fields below.
                String url = TeUtil.formatUrl(getApplicationContext(),mArticleUrl, null, true);

                Bundle bundle = new Bundle();
                bundle.putString("web_url", url);
                bundle.putString("article_title", mArticleBeanList.get(position).getTitle());
                bundle.putString("article_url", TeUtil.formatUrl(getApplicationContext(),mArticleBeanList.get(position).getArticleURL(), null, false));
                bundle.putString("article_text", mArticleBeanList.get(position).getTitle());
                // Takes the article's first image, so the article needs a non-empty image list.
                bundle.putString("article_image", TeUtil.formatUrl(getApplicationContext(),mArticleBeanList.get(position).getImageList().get(0), null, false));
                goActivity(ArticleWebViewActivity.class, bundle, false);
            }
        }
    };

    @Override
    public void initListView(List<ArticleBean> articleEntityList) {

        // The first page replaces the whole list, and the refresh indicator is ended.
        mDestinationXcrlv.refreshComplete();
        mArticleBeanList.clear();
        mArticleBeanList.addAll(articleEntityList);
        mDiscoveryAdapter.notifyDataSetChanged();

    }

    @Override
    public void loadComplete(List<ArticleBean> articleEntityList) {

    }

    @Override
    public void loadMore(ArticleEntity.ArticleInfo Info) {

        // A null or empty page changes nothing, including the load-more indicator.
        if (Info.getArticleList() != null && Info.getArticleList().size() > 0) {
            mDiscoveryAdapter.notifyDataSetChanged(Info.getArticleList());
            mDestinationXcrlv.loadMoreComplete();
        }

    }

    @Override
    public void refreshAll(List<ArticleBean> articleEntityList) {

        // The adapter exists only after initView. The same topView is removed and added again
        // before the new articles are passed in.
        if (mDiscoveryAdapter != null) {
            mDiscoveryAdapter.removeHeadView();
            mDiscoveryAdapter.addHeadView(topView);
            mDiscoveryAdapter.notifyDataSetChanged(articleEntityList);
        }

        mDestinationXcrlv.refreshComplete();
    }

    @Override
    public void loadError(int code) {
        // Code 1001 ends the load-more state and moves to the next destination. Code 1002 shows
        // the network error toast and ends both the refresh and load-more states. Other codes do
        // nothing.
        if (code == 1001) {

            mDestinationXcrlv.loadMoreComplete();

            changeLocal();

        }
        if (code == 1002) {
            ToastUtil.showMessage(R.string.im_passive_hangup_net_error);
            mDestinationXcrlv.loadMoreComplete();
            mDestinationXcrlv.refreshComplete();
        }
    }


    /**
     * Finds the current id in the destination list, where the last match wins and no match counts
     * as index 0. It then takes the following entry, wrapping from the last entry to the first.
     * Needs a non-empty list.
     */
    private void changeLocal() {

        int location = 0;
        for (int i = 0; i < mLocationBeanArrayList.size(); i++) {
            LocationBean locationBean = mLocationBeanArrayList.get(i);
            if (mLocationId.equals(locationBean.getLocationId())) {

                location = i;

            }

        }
        // With three destinations and the current one at index 2, mNextIndex becomes 0, and at
        // index 0 it becomes 1. With a single destination it stays 0.
        if (location == mLocationBeanArrayList.size() - 1) {
            mNextIndex = 0;
        } else {
            mNextIndex = location + 1;
        }

        LocationBean locationBean = mLocationBeanArrayList.get(mNextIndex);

        mLocationDes.setText(locationBean.getDescription());
        mLocationId = locationBean.getLocationId();
        mLocation = locationBean.getLocation();
        mDesImage = locationBean.getImage();
        mDes = locationBean.getDescription();
        // The presenter is constructed with the id, so a new one is created for the chosen
        // destination before start and getCommendedTranstor reload.
        mArticlePresenter = new ArticlePresenterImpl(this,mLocationId);
        mDestinationCtv.setVisibility(View.GONE);
        mCommonTitleTvTitle.setText(mLocation);
        mLocationDes.setText(mDes);
        // Shown articles are removed and the adapter is notified before the new destination's
        // results arrive.
        mArticleBeanList.clear();
        mDiscoveryAdapter.notifyDataSetChanged();
        mArticlePresenter.start();
        mArticlePresenter.getCommendedTranstor();






    }


    @Override
    public void setPresenter(ArticlePresenter.Presenter presenter) {

    }

    @Override
    public void initDateToView() {


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bind creates a fresh binding for this activity, and unbind on it sets the five bound
        // view fields to null.
        ButterKnife.bind(this).unbind();
    }

    @Override
    public void showCommenedTranslator(CommenedTranslatorInfo info) {

        // The card is shown only for a non-null info with a non-empty translator id. Otherwise it
        // is hidden.
        if (info != null && !TextUtils.isEmpty(info.getTrId())) {
            mDestinationCtv.setTranslatorInfo(info);
            mDestinationCtv.setVisibility(View.VISIBLE);
        }else {
            mDestinationCtv.setVisibility(View.GONE);
        }
    }
    /**
     * Returns early when the last article has topType "9". Otherwise it computes mNextIndex
     * exactly as changeLocal does, without switching destination. Needs a non-empty article list.
     */
    private void addBottom(){

           if("9".equals(mArticleBeanList.get(mArticleBeanList.size()-1).getTopType())){
               return;
           }
            int location = 0;
            for (int i = 0; i < mLocationBeanArrayList.size(); i++) {
                LocationBean locationBean = mLocationBeanArrayList.get(i);
                if (mLocationId.equals(locationBean.getLocationId())) {

                    location = i;

                }

            }
            if (location == mLocationBeanArrayList.size() - 1) {
                mNextIndex = 0;
            } else {
                mNextIndex = location + 1;
            }



    }

    @Override
    public void onComplete(RippleView rippleView) {
        // The left title button closes the screen, and the right one shares the destination.
        switch (rippleView.getId()) {

            case R.id.common_title_rv_left:
                finish();
                break;
            case R.id.common_title_rv_right://分享
                {

                //点击分享按钮就上传数据给sensorsdata
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_share_zmarealist_share", "发现_最美目的地列表_分享");

                // These parameters are added to the shared page URL. page is always "0", and dest
                // carries the current destination id, which changeLocal may have replaced.
                HashMap<String, String> mParam = new HashMap<String, String>();
                mParam.put("pageFrom", "findBtList");
                mParam.put("dest", mLocationId);
                mParam.put("page", "0");
                    String url = TeUtil.formatUrl(getApplicationContext(), "static/iTakeeasyH5/packageMall.html#/findList", mParam, false);
                // mDesImage is the intent's image at first and the chosen entry's image after
                // changeLocal.
                String imageUrl = TeUtil.formatUrl(getApplicationContext(), mDesImage, null, false);
                // The share title is the current destination name followed by the localized suffix
                // string.
                String title = mLocation+getString(R.string.destination_share_title);
                String content = getString(R.string.destination_share_content);
                String image_url = imageUrl;
                boolean is_video = true;
                String articleType = "destination";
                // Each share outcome shows one toast: completed, the install-app message on error,
                // or cancelled.
                ShareSDKUtils.showShare(getApplicationContext(), title, url, content, image_url, is_video, null, TeUtil.getTeApplication(getApplicationContext()).getAppLanguage(), new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                        ToastUtil.showMessage(R.string.ssdk_oks_share_completed);

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                        ToastUtil.showMessage(R.string.please_install_app);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);
                    }
                }, articleType, 0);
                    break;
                }
            default:
                break;

        }
    }
}
