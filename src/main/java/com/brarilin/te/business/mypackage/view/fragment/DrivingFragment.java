/*
 * Lists driving packages in a SlideRecyclerListView inside a two-way SwipeRefreshView.
 * onCreateView binds the views, builds a PackagePresenterImpl with this fragment as its view, and
 * requests loadDriving(0). A pull from the top asks for mode 1 and a pull from the bottom for mode
 * 2; the presenter answers through initListView, refreshAll, loadMore or loadError. Empty results
 * swap the list for a blank layout whose tap opens the package mall for drivers, and tapping an
 * item opens an edit or preview screen according to its status. The isEdit and isClick flags make
 * onResume reload with mode 1 after returning from the edit screen or the mall.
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
import com.brarilin.te.business.mypackage.data.model.DrivingEntity;
import com.brarilin.te.business.mypackage.presentation.PackagePresenter;
import com.brarilin.te.business.mypackage.presentation.adapter.DrivingAdapter;
import com.brarilin.te.business.mypackage.presentation.impl.PackagePresenterImpl;
import com.brarilin.te.business.mypackage.view.activity.DrivingEditActivity;
import com.brarilin.te.business.mypackage.view.activity.DrivingPreviewActivity;
import com.brarilin.te.business.mypackage.view.activity.PackageWebViewActivity;
import com.brarilin.te.constant.UrlConstant;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.TeUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DrivingFragment extends BaseFragment
        implements PackagePresenter.DrivingView {

    @BindView(R.id.driving_rlv)
    SlideRecyclerListView mSlideRecyclerListView;
    @BindView(R.id.driving_srv)
    SwipeRefreshView mSwipeRefreshView;
    @BindView(R.id.blankLayout)
    LinearLayout mBlankLayout;
    @BindView(R.id.tv_go)
    TextView mTvGo;
    Unbinder unbinder;
    /**
     * Kept in step with what the list shows, so item clicks can look up the status and package id
     * by position.
     */
    private List<DrivingEntity.DrivingInfo> mInfoList = new ArrayList<>();
    private PackagePresenter.Presenter mPresenter;
    private DrivingAdapter mAdapter;
    private boolean isEdit = false; //从编辑页返回时刷新
    /**
     * Set when the blank layout opens the mall; onResume then reloads with mode 1.
     */
    private boolean isClick = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_package_driving, null);
        // Binding must come before initView, which uses mSwipeRefreshView.
        unbinder = ButterKnife.bind(this, root);
        mPresenter = new PackagePresenterImpl(this);
        initView();
        mPresenter.loadDriving(0);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; calling it again would throw.
        unbinder.unbind();
        mPresenter.destroy();
    }

    @OnClick({R.id.driving_rlv, R.id.driving_srv, R.id.blankLayout})
    public void onViewClicked(View view) {
        // Only blankLayout is handled; clicks delivered from the list or the refresh view fall
        // through with no action.
        switch (view.getId()) {
            case R.id.blankLayout:
                HashMap<String, String> inviteFriendParams = new HashMap<>();

                inviteFriendParams.put("packageType", "Drivers");
                // The map, with packageType set to Drivers, is passed to TeUtil.formatUrl along
                // with the package mall URL.
                String webUrlStr = TeUtil.formatUrl(getContext(), UrlConstant.HTTPURL_PACKAGE_MALL, inviteFriendParams, true);
                Bundle bundle1 = new Bundle();
                bundle1.putString("web_url", webUrlStr);
                goActivity(PackageWebViewActivity.class, bundle1, false);
                isClick = true;
                break;
        }
    }

    @Override
    public void initView() {
        // BOTH lets the refresh fire from either edge. The listener sends a top pull as mode 1 and
        // a bottom pull as mode 2, and ignores any other direction.
        mSwipeRefreshView.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mSwipeRefreshView.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    mPresenter.loadDriving(1);
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    mPresenter.loadDriving(2);
                }
            }
        });

    }

    @Override
    public void initListView(List<DrivingEntity.DrivingInfo> result) {
        // Null or empty input goes to loadError(1001), which shows the blank layout and hides the
        // refresh view.
        if (result == null || result.size() < 1) {
            loadError(1001);
            return;
        }
        mInfoList.clear();
        mInfoList.addAll(result);
        mBlankLayout.setVisibility(View.GONE);
        mSwipeRefreshView.setVisibility(View.VISIBLE);
        mSwipeRefreshView.setRefreshing(false);
        // A fresh adapter is built on result each time, while mInfoList holds its own copy for
        // click lookups.
        mAdapter = new DrivingAdapter(getActivity().getApplicationContext(), result);
        mSlideRecyclerListView.setAdapter(mAdapter);
        mSlideRecyclerListView.addItemDecoration(new DividerItemDecoration(SystemUtil.dip2qx(getContext(), 1)));
        mAdapter.setItemClickListener(mtemClickListener);
    }

    @Override
    public void setPresenter(PackagePresenter.Presenter presenter) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Each flag is cleared after its reload so later resumes do not reload again; if both are
        // set, two loads are requested.
        if (isEdit) {
            mPresenter.loadDriving(1);
            isEdit = false;
        }
        if (isClick) {
            mPresenter.loadDriving(1);
            isClick = false;
        }
    }

    @Override
    public void loadMore(List<DrivingEntity.DrivingInfo> results) {
        // The spinner is stopped and the list shown before the empty check, so an empty page keeps
        // the current items and only shows a toast.
        mSwipeRefreshView.setRefreshing(false);
        mBlankLayout.setVisibility(View.GONE);
        mSwipeRefreshView.setVisibility(View.VISIBLE);

        if (results == null || results.size() < 1) {
            ToastUtil.showMessage(R.string.common_no_more_data);
            return;
        }
        if (results != null) {
            // The page is appended to mInfoList, and only the new items go to the adapter's
            // notifyDataSetChanged(List).
            mInfoList.addAll(results);
            mAdapter.notifyDataSetChanged(results);
        }

    }

    @Override
    public void refreshAll(List<DrivingEntity.DrivingInfo> results) {
        // Stopping the spinner first means it also stops when the result is empty and the blank
        // layout takes over.
        mSwipeRefreshView.setRefreshing(false);
        if (results == null || results.size() < 1) {
            loadError(1001);
            return;
        }
        mInfoList.clear();
        mInfoList.addAll(results);
        mBlankLayout.setVisibility(View.GONE);
        mSwipeRefreshView.setVisibility(View.VISIBLE);
        // Unlike initListView this reuses mAdapter; if no first load has created it yet, the list
        // is set up through initListView instead.
        if (mAdapter == null) {
            initListView(results);
            return;
        }
        mAdapter.updateDataAll(results);
    }

    @Override
    public void loadError(int errorCode) {

        // 1001 swaps the list for the blank layout. 1002, 1003 and 1004 stop the spinner, and 1003
        // and 1004 also show a toast. Any other code does nothing.
        if (errorCode == 1001) {
            mBlankLayout.setVisibility(View.VISIBLE);
            mSwipeRefreshView.setVisibility(View.GONE);
        }
        if (errorCode == 1002) {
            mSwipeRefreshView.setRefreshing(false);
        }
        if (errorCode == 1003) {
            ToastUtil.showMessage(R.string.common_no_more_data);
            mSwipeRefreshView.setRefreshing(false);
        }
        if (errorCode == 1004) {
            ToastUtil.showMessage(R.string.common_net_busy);
            mSwipeRefreshView.setRefreshing(false);
        }
    }

    //单个条目点击事件
    private DrivingAdapter.ItemClickListener mtemClickListener = new DrivingAdapter.ItemClickListener() {
        @Override
        public void itemClick(int position) {
            Bundle bundle = new Bundle();
            // position indexes mInfoList. UNUSED opens the edit screen and sets isEdit, so
            // returning reloads the list. USED or DONE open the preview and pass the status along.
            // Any other status does nothing.
            if (mInfoList.get(position).getStatus().equals("UNUSED")) {
                bundle.putString("id", mInfoList.get(position).getPackageId());

                goActivity(DrivingEditActivity.class, bundle, false);
                isEdit = true;
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_pcenter_tc_drive_use", "");

            }
            if (mInfoList.get(position).getStatus().equals("USED") || mInfoList.get(position).getStatus().equals("DONE")) {
                bundle.putString("id", mInfoList.get(position).getPackageId());
                bundle.putString("status", mInfoList.get(position).getStatus());

                goActivity(DrivingPreviewActivity.class, bundle, false);
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_pcenter_tc_drive_used_see", "使用中的套餐，列表点击查看详情");


            }
        }
    };


}
