/*
 * Shows a paged list of history service forms fetched from the server, with pull-down to reload
 * from the start and pull-up to fetch the next page. getData posts the request and sends the
 * createTime of the last loaded item as startTime once one is known. The callback either appends
 * results through the adapter or switches to the empty or error layout. mCreateTime and mData are
 * the shared paging state, and clearing both restarts from the first page. Tapping an item opens
 * its detail screen, and tapping the error layout retries.
 */
package com.brarilin.te.police.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brarilin.te.police.R;
import com.brarilin.te.police.Utils.DialogUtils;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.te.police.adapter.HistoryFormInfoAdapter;
import com.brarilin.te.police.base.BaseActivity;
import com.brarilin.te.police.bean.HistoryFormInfoBean;
import com.brarilin.te.police.constant.UrlConstant;
import com.brarilin.te.police.http.ClienHelper;
import com.brarilin.te.police.http.resultbean.HistoryServiceFormInfoResult;
import com.brarilin.te.police.interf.TeAsyncHttpCallBack;
import com.brarilin.framework.widget.DividerItemDecoration;
import com.brarilin.te.police.widget.RecyclerListView;
import com.brarilin.framework.widget.SwipeRefreshView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoryServiceFormInfoActivity extends BaseActivity {

    @BindView(R.id.common_title_tv_title_zh)
    TextView mCommonTitleTvTitleZh;
    @BindView(R.id.common_title_tv_title_en)
    TextView mCommonTitleTvTitleEn;
    @BindView(R.id.common_title_iv_right)
    ImageView mCommonTitleIvRight;
    @BindView(R.id.common_rl_loading_error)
    RelativeLayout mCommonRlLoadingError;
    @BindView(R.id.common_rl_empty)
    RelativeLayout mCommonRlEmpty;
    @BindView(R.id.common_rlv)
    RecyclerListView mCommonRlv;
    @BindView(R.id.common_sr)
    SwipeRefreshView mCommonSr;
    @BindView(R.id.common_tv_empty)
    TextView mCommonTvEmpty;
    /**
     * Create time of the last item shown; when empty or null, the next request asks from the
     * beginning.
     */
    private String mCreateTime;
    private ArrayList<HistoryFormInfoBean> mData = new ArrayList<>();
    private HashMap<String, String> extraParams;
    /**
     * False until the first request succeeds, and it picks between the blocking progress dialog
     * and the swipe indicator. A failure leaves it false, so a retry shows the dialog again.
     */
    private boolean mFirstLoadingData;
    private HistoryFormInfoAdapter mHistoryFormInfoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_service_form);
        // Binding must happen before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        //标题
        mCommonTitleTvTitleZh.setText(R.string.history_form_info_title);
        mCommonTvEmpty.setText(R.string.no_form_info_record);
        mCommonTitleTvTitleEn.setVisibility(View.GONE);
        mCommonTitleIvRight.setVisibility(View.GONE);
        initRecycleView();
    }

    @Override
    public void initData() {
        getData();
    }

    private void initRecycleView() {
        mCommonSr.setDirection(SwipyRefreshLayoutDirection.BOTH);  //双向刷新
        mCommonSr.setOnRefreshListener(mOnRefreshListener);

        // The adapter is given mData itself, and that same list is cleared on a top refresh and
        // read in updataChatRecords.
        mHistoryFormInfoAdapter = new HistoryFormInfoAdapter(mData, this);
        float density = getResources().getDisplayMetrics().density;
        // Converts 5 dp to pixels, rounding to nearest: at density 2.0, 5*2+0.5 = 10.5 gives 10
        // px; at 1.5, 7.5+0.5 = 8.0 gives 8 px.
        mCommonRlv.addItemDecoration(new DividerItemDecoration((int) (5 * density + 0.5f)));
        mCommonRlv.setAdapter(mHistoryFormInfoAdapter);

        mHistoryFormInfoAdapter.setOnItemclickLisetner(new HistoryFormInfoAdapter.OnItemclickLisetner() {
            @Override
            public void onclick(int position, HistoryFormInfoBean historyFormInfoBean) {
                Bundle bundle = new Bundle();
                // The item's form id and type are passed under the keys formid and linkedType.
                bundle.putString("formid", historyFormInfoBean.getFormId());
                bundle.putString("linkedType", historyFormInfoBean.getType());
                goActivity(HistoryFormatDetailActivity.class, bundle, false);
            }
        });
    }

    SwipyRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipyRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection direction) {
            switch (direction) {
                case TOP:
                    // Clearing the cursor and the list, then notifying the adapter, empties the
                    // screen before the first page is requested again.
                    mCreateTime = "";
                    mData.clear();
                    mHistoryFormInfoAdapter.notifyDataSetChanged();
                    getData();
                    break;
                case BOTTOM:
                    // mCreateTime is kept, so the request continues after the last loaded item.
                    getData();
                    break;
            }
        }
    };

    private void getData() {
        // One map is reused for every request; clearing it keeps an old startTime out of a
        // first-page reload.
        if (extraParams == null)
            extraParams = new HashMap<>();
        else
            extraParams.clear();

        if (!TextUtils.isEmpty(mCreateTime))
            extraParams.put("startTime", mCreateTime);

        if (!mFirstLoadingData) {
            DialogUtils.createIOLLogoProgress(this, "", false);
        }

        ClienHelper.HttpPost(this, UrlConstant.HTTP_HISTORY_SERVICE_FORMINFO, extraParams, new
                TeAsyncHttpCallBack() {
                    @Override
                    public void OnSuccess(int statusCode, String content) {
                        // Only the first success closes the dialog; later ones stop the swipe
                        // indicator instead.
                        if (!mFirstLoadingData) {
                            DialogUtils.dismiss(HistoryServiceFormInfoActivity.this);
                            mFirstLoadingData = true;
                        } else {
                            mCommonSr.setRefreshing(false);
                        }
                        Gson gson = new Gson();
                        HistoryServiceFormInfoResult result = gson.fromJson(content, HistoryServiceFormInfoResult.class);
                        ArrayList<HistoryFormInfoBean> list = result.getList();
                        // Returned items are appended. With no items, an empty mCreateTime means
                        // the very first page was empty, so the empty layout shows; a set
                        // mCreateTime means paging reached the end, so a pull-up after the last
                        // page just shows the no-more-data toast.
                        if (list != null && list.size() > 0) {
                            updataChatRecords(list);
                        } else {
                            if (TextUtils.isEmpty(mCreateTime))
                                dataEmpty();
                            else {
                                ToastUtil.showMessage(R.string.no_more_data);
                                mCommonSr.setRefreshing(false);
                            }

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content, String error) {
                        if (!mFirstLoadingData)
                            DialogUtils.dismiss(HistoryServiceFormInfoActivity.this);
                        mCommonSr.setRefreshing(false);
                        // The error layout replaces the list only when nothing has loaded yet;
                        // with items already on screen, a failure shows only the toast.
                        if (mData.size() == 0) {
                            mCommonSr.setVisibility(View.GONE);
                            mCommonRlEmpty.setVisibility(View.GONE);
                            mCommonRlLoadingError.setVisibility(View.VISIBLE);
                        }
                        ToastUtil.showMessage(R.string.net_busy);
                    }
                });
    }

    private void updataChatRecords(ArrayList<HistoryFormInfoBean> list) {
        // On recovery after an error, the list is restored and the error and empty layouts are
        // hidden.
        if (mCommonRlLoadingError.getVisibility() == View.VISIBLE) {
            mCommonSr.setVisibility(View.VISIBLE);
            mCommonRlEmpty.setVisibility(View.GONE);
            mCommonRlLoadingError.setVisibility(View.GONE);
        }
        // updateDataALL returns a position, and only a positive one is scrolled to.
        int position = mHistoryFormInfoAdapter.updateDataALL(list);
        if (position > 0)
            mCommonRlv.linearLayoutManager.scrollToPosition(position);
        // The last item's createTime becomes startTime for the next pull-up.
        mCreateTime = mData.get(mData.size() - 1).getCreateTime();
    }

    private void dataEmpty() {
        mCommonSr.setVisibility(View.GONE);
        mCommonRlEmpty.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.common_title_iv_left, R.id.common_rl_loading_error})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_iv_left:
                finish();
                break;
            case R.id.common_rl_loading_error:
                // A retry keeps the current mCreateTime, so a failed pull-up asks for the same
                // page again.
                getData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
