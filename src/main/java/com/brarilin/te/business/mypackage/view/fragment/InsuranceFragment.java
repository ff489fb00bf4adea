/*
 * Shows the user's insurance packages in a list that reloads on a pull from the top and pages on a
 * pull from the bottom, with a blank placeholder when there is nothing to show. onCreateView binds
 * the views, creates the presenter and requests the first load. Results arrive through the
 * InsuranceView callbacks initListView, refreshAll, loadMore and loadError, which keep mInfoList
 * in step with the adapter. Tapping tv_go opens the package mall page, and the isClick flag makes
 * the next onResume reload once. Tapping a row opens a preview of that package.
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
import com.brarilin.te.business.mypackage.data.model.InsuranceEntity.InsuranceInfo;
import com.brarilin.te.business.mypackage.presentation.PackagePresenter;
import com.brarilin.te.business.mypackage.presentation.adapter.InsuranceAdapter;
import com.brarilin.te.business.mypackage.presentation.impl.PackagePresenterImpl;
import com.brarilin.te.business.mypackage.view.activity.InsurancePreviewActivity;
import com.brarilin.te.business.mypackage.view.activity.PackageWebViewActivity;
import com.brarilin.te.constant.UrlConstant;
import com.brarilin.te.util.TeUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InsuranceFragment extends BaseFragment implements PackagePresenter.InsuranceView {
    @BindView(R.id.insurance_rlv)
    SlideRecyclerListView mSlideRecyclerListView;
    @BindView(R.id.insurance_srv)
    SwipeRefreshView mSwipeRefreshView;
    @BindView(R.id.blankLayout)
    LinearLayout mBlankLayout;
    @BindView(R.id.tv_go)
    TextView mTvGo;
    private PackagePresenter.Presenter mPresenter;
    Unbinder unbinder;
    private InsuranceAdapter mAdapter;
    /**
     * Copy of the rows the adapter shows, in the same order, so an adapter position can index it
     * in mtemClickListener.
     */
    private List<InsuranceInfo> mInfoList = new ArrayList<>();
    /**
     * Set when the mall page is opened and cleared by the next onResume.
     */
    private boolean isClick = false;
    /**
     * Does nothing; mPresenter is created in onCreateView instead.
     */
    @Override
    public void setPresenter(PackagePresenter.Presenter presenter) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_package_insurance, null);
        // Must run before initView, because initView and every callback use the bound fields; the
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        mPresenter = new PackagePresenterImpl(this);
        initView();
        // The first load uses action 0, and initListView builds the adapter from its result;
        // loadMore expects that adapter to exist already, and refreshAll builds it if it doesn't.
        mPresenter.loadInsurance(0);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a return from the mall page, reloads with action 1, the same as a top pull, then
        // clears the flag so later resumes don't reload.
        if (isClick) {
            mPresenter.loadInsurance(1);
            isClick = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null, so no view code may run afterwards; the
        // presenter is released next.
        unbinder.unbind();
        mPresenter.destroy();
    }

    @OnClick({R.id.insurance_rlv, R.id.insurance_srv, R.id.tv_go})
    public void onViewClicked(View view) {
        // Taps on the list and on the refresh container also arrive here but fall through their
        // empty cases; only tv_go acts.
        switch (view.getId()) {
            case R.id.insurance_rlv:
                break;
            case R.id.insurance_srv:
                break;
            case R.id.tv_go:
                HashMap<String, String> map = new HashMap<>();
                map.put("packageType", "Insurance");
                // The packageType value selects the mall page; TravelFragment sends Travel
                // instead. The resulting URL goes to the web activity under "web_url".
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
        // BOTH allows pulls at either edge. The listener maps TOP to action 1 (reload) and BOTTOM
        // to action 2 (next page), alongside action 0 used for the first load.
        mSwipeRefreshView.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mSwipeRefreshView.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    mPresenter.loadInsurance(1);
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    mPresenter.loadInsurance(2);
                }
            }
        });
    }

    @Override
    public void initListView(List<InsuranceInfo> data) {
        // A null or empty first result shows the blank layout through loadError(1001) instead of
        // an empty list.
        if (data == null || data.size() < 1) {
            this.loadError(1001);
            return;
        }
        mInfoList.clear();
        mInfoList.addAll(data);
        mBlankLayout.setVisibility(View.GONE);
        mSwipeRefreshView.setVisibility(View.VISIBLE);
        mSwipeRefreshView.setRefreshing(false);
        // The adapter receives data itself while mInfoList holds its own copy of the elements, so
        // both start with the same rows in the same order.
        mAdapter = new InsuranceAdapter(getActivity().getApplicationContext(), data);
        mSlideRecyclerListView.setAdapter(mAdapter);
        // Draws a divider one dip high between rows, converted to pixels by SystemUtil.dip2qx.
        mSlideRecyclerListView.addItemDecoration(new DividerItemDecoration(SystemUtil.dip2qx(getContext(), 1.0F)));
        mAdapter.setItemClickListener(mtemClickListener);
    }

    @Override
    public void loadMore(List<InsuranceInfo> data) {
        // The spinner stops and the list stays visible before the empty check, so an empty page
        // only shows a message and keeps the current rows.
        mSwipeRefreshView.setRefreshing(false);
        mBlankLayout.setVisibility(View.GONE);
        mSwipeRefreshView.setVisibility(View.VISIBLE);
        if (data == null || data.size() < 1) {
            ToastUtil.showMessage(R.string.common_no_more_data);
            return;
        }
        if (data != null) {
            // mInfoList grows by the same page handed to the adapter, so positions stay aligned;
            // for example, 10 rows plus a page of 5 gives positions 0 to 14.
            mInfoList.addAll(data);
            mAdapter.notifyDataSetChanged(data);
        }
    }

    @Override
    public void refreshAll(List<InsuranceInfo> data) {
        mSwipeRefreshView.setRefreshing(false);
        if (data == null || data.size() < 1) {
            this.loadError(1001);
            return;
        }
        // When no adapter exists yet, for example because the first load came back empty,
        // initListView builds it and fills mInfoList instead.
        if (mAdapter == null) {
            initListView(data);
            return;
        }
        mInfoList.clear();
        mInfoList.addAll(data);
        mBlankLayout.setVisibility(View.GONE);
        mSwipeRefreshView.setVisibility(View.VISIBLE);
        // Replaces the rows of the existing adapter rather than creating a new one.
        mAdapter.updateDataAll(data);
    }

    @Override
    public void loadError(int action) {
        // Once the fragment is detached, returns without touching any view.
        if (isDetached()) {
            return;
        }
        // 1001 shows the blank layout and hides the list; 1002 only stops the spinner; 1003 and
        // 1004 also show the no-more-data or network-busy message. Each code matches one branch,
        // and any other value changes nothing.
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


    /**
     * This initializer runs when the fragment is constructed, before initListView passes it to the
     * adapter. It reads the tapped row from mInfoList and sends its package id and status to
     * InsurancePreviewActivity under "id" and "status".
     */
    private InsuranceAdapter.ItemClickListener mtemClickListener = new InsuranceAdapter.ItemClickListener() {
        @Override
        public void itemClick(int position) {
            Bundle bundle = new Bundle();
            bundle.putString("id", mInfoList.get(position).getPackageId());
            bundle.putString("status", mInfoList.get(position).getStatus());
            goActivity(InsurancePreviewActivity.class, bundle, false);
        }
    };
}
