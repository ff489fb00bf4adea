/*
 * Lists the user's travel packages, with a pull from the top to reload, a pull from the bottom to
 * fetch more, and a blank layout when there is nothing to show. onCreateView binds the views,
 * creates the presenter and calls loadTravel with action 0; the refresh listener uses 1 for a
 * reload and 2 for the next page. Results come in through the TravelView callbacks, which keep
 * mInfoList and the adapter in step. Opening the mall page from tv_go sets isClick so that the
 * next onResume reloads once.
 */
package com.brarilin.te.business.mypackage.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brarilin.framework.base.BaseFragment;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.DividerItemDecoration;
import com.brarilin.framework.widget.SlideRecyclerListView;
import com.brarilin.framework.widget.SwipeRefreshView;
import com.brarilin.te.R;
import com.brarilin.te.business.mypackage.data.model.TravelEntity.TravelInfo;
import com.brarilin.te.business.mypackage.presentation.PackagePresenter;
import com.brarilin.te.business.mypackage.presentation.adapter.TravelAdapter;
import com.brarilin.te.business.mypackage.presentation.impl.PackagePresenterImpl;
import com.brarilin.te.business.mypackage.view.activity.PackageWebViewActivity;
import com.brarilin.te.constant.UrlConstant;
import com.brarilin.te.util.TeUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TravelFragment extends BaseFragment implements PackagePresenter.TravelView {
    @BindView(R.id.travel_rlv)
    SlideRecyclerListView mSlideRecyclerListView;
    @BindView(R.id.travel_srv)
    SwipeRefreshView mSwipeRefreshView;
    @BindView(R.id.blankLayout)
    LinearLayout mBlankLayout;
    @BindView(R.id.tv_go)
    TextView mTvGo;
    private PackagePresenter.Presenter mPresenter;
    Unbinder unbinder;
    private TravelAdapter mAdapter;
    /**
     * Rows currently shown by the adapter, in adapter order.
     */
    private List<TravelInfo> mInfoList = new ArrayList<>();
    /**
     * Set when tv_go opens the mall page and consumed by onResume.
     */
    private boolean isClick = false;

    @Override
    public void setPresenter(PackagePresenter.Presenter presenter) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_package_travel, null);
        // The bound fields exist only after this call, so initView and the first load must follow
        // it.
        unbinder = ButterKnife.bind(this, view);
        mPresenter = new PackagePresenterImpl(this);
        initView();
        mPresenter.loadTravel(0);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once, with the reload action 1, after a return from the mall page, then clears
        // the flag.
        if (isClick) {
            mPresenter.loadTravel(1);
            isClick = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; view code must not run after this.
        unbinder.unbind();
    }

    @OnClick({R.id.travel_rlv, R.id.travel_srv, R.id.tv_go})
    public void onViewClicked(View view) {
        // Only tv_go acts; the list and refresh-container ids fall through their empty cases.
        switch (view.getId()) {
            case R.id.travel_rlv:
                break;
            case R.id.travel_srv:
                break;
            case R.id.tv_go:
                HashMap<String, String> map = new HashMap<>();
                // Travel here selects the mall page opened; the formatted URL goes to the web
                // activity under "web_url".
                map.put("packageType", "Travel");
                String url = TeUtil.formatUrl(getContext(), UrlConstant.HTTPURL_PACKAGE_MALL, map, true);
                Bundle bundle = new Bundle();
                bundle.putString("web_url", url);
                goActivity(PackageWebViewActivity.class, bundle, false);
                isClick = true;
                break;
        }
    }

    @Override
    public void initView() {
        // Pulls are enabled at both edges; TOP maps to action 1 and BOTTOM to action 2.
        mSwipeRefreshView.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mSwipeRefreshView.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    mPresenter.loadTravel(1);
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    mPresenter.loadTravel(2);
                }
            }
        });
    }

    @Override
    public void initListView(List<TravelInfo> data) {
        // A null or empty first result shows the blank layout through loadError(1001).
        if (data == null || data.size() < 1) {
            this.loadError(1001);
            return;
        }
        mInfoList.clear();
        mInfoList.addAll(data);
        mBlankLayout.setVisibility(View.GONE);
        mSwipeRefreshView.setVisibility(View.VISIBLE);
        mSwipeRefreshView.setRefreshing(false);
        // A new adapter is built over data while mInfoList keeps its own copy of the same rows in
        // the same order.
        mAdapter = new TravelAdapter(getActivity().getApplicationContext(), data);
        mSlideRecyclerListView.setAdapter(mAdapter);
        mSlideRecyclerListView.addItemDecoration(new DividerItemDecoration(SystemUtil.dip2qx(getContext(), 1.0F)));
        mAdapter.setItemClickListener(mtemClickListener);
    }

    @Override
    public void loadMore(List<TravelInfo> data) {
        // Stopping the spinner and showing the list come first, so an empty page only shows the
        // no-more-data message.
        mSwipeRefreshView.setRefreshing(false);
        mBlankLayout.setVisibility(View.GONE);
        mSwipeRefreshView.setVisibility(View.VISIBLE);
        if (data == null || data.size() < 1) {
            ToastUtil.showMessage(R.string.common_no_more_data);
            return;
        }
        if (data != null) {
            // The same page is appended to mInfoList and to the adapter; for example, 10 rows plus
            // 5 leaves 15 in each.
            mInfoList.addAll(data);
            mAdapter.notifyDataSetChanged(data);
        }
    }

    @Override
    public void refreshAll(List<TravelInfo> data) {
        // The spinner stops whatever the outcome; null or empty data switches to the blank layout.
        mSwipeRefreshView.setRefreshing(false);
        if (data == null || data.size() < 1) {
            this.loadError(1001);
            return;
        }
        mInfoList.clear();
        mInfoList.addAll(data);
        mBlankLayout.setVisibility(View.GONE);
        mSwipeRefreshView.setVisibility(View.VISIBLE);
        // With no adapter yet, initListView rebuilds from the same data, repeating the copy and
        // visibility steps above with the same result.
        if (mAdapter == null) {
            initListView(data);
            return;
        }
        // Otherwise the existing adapter's rows are replaced in place.
        mAdapter.updateDataAll(data);
    }

    @Override
    public void loadError(int action) {
        // 1001 shows the blank layout and hides the list; 1002 only stops the spinner; 1003 and
        // 1004 also show the no-more-data or network-busy message. Any other value changes
        // nothing.
        if (action == 1001) {
            mBlankLayout.setVisibility(View.VISIBLE);
            mSwipeRefreshView.setVisibility(View.GONE);
        }
        if (action == 1002) {
            mSwipeRefreshView.setRefreshing(false);
        }
        if (action == 1003) {
            ToastUtil.showMessage(R.string.common_no_more_data);
            mSwipeRefreshView.setRefreshing(false);
        }
        if (action == 1004) {
            ToastUtil.showMessage(R.string.common_net_busy);
            mSwipeRefreshView.setRefreshing(false);
        }
    }

    private TravelAdapter.ItemClickListener mtemClickListener = new TravelAdapter.ItemClickListener() {
        @Override
        public void itemClick(int position) {
        }
    };

}
