/*
 * Shows the user's chat records with translators as a list paged by time, loaded by POST and
 * parsed with Gson. onCreate binds the views, sets up the list and two-way swipe layout, fetches
 * the first page and registers a receiver that finishes the activity on a "finish_activity"
 * broadcast. getChatRecords sends startTime, the createTime of the last loaded record, as a
 * cursor; a non-empty result is appended and advances the cursor, an empty first page shows the
 * empty view, and a failure with no records shows the error layout, whose click retries. A top
 * pull resets the cursor and clears the list, and a bottom pull fetches the next page.
 */
package com.brarilin.te.police.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.brarilin.te.police.adapter.ChatRecordsNewAdapter;
import com.brarilin.te.police.base.BaseActivity;
import com.brarilin.te.police.bean.ChatRecordsNewBean;
import com.brarilin.te.police.constant.UrlConstant;
import com.brarilin.te.police.http.ClienHelper;
import com.brarilin.te.police.http.resultbean.ChatRecordsNewResult;
import com.brarilin.te.police.interf.TeAsyncHttpCallBack;
import com.brarilin.framework.widget.DividerItemDecoration;
import com.brarilin.te.police.widget.RecyclerListView;
import com.brarilin.framework.widget.SwipeRefreshView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 和译员聊天记录界面
 *
 */

public class ChatRecordNewActivity extends BaseActivity {

    @BindView(R.id.common_title_iv_left)
    ImageView commonTitleIvLeft;
    @BindView(R.id.common_title_tv_title_zh)
    TextView commonTitleTvTitleZh;
    @BindView(R.id.common_title_tv_title_en)
    TextView commonTitleTvTitleEn;
    @BindView(R.id.common_title_iv_right)
    ImageView commonTitleIvRight;
    @BindView(R.id.chat_record_rlv)
    RecyclerListView chatRecordRlv;
    @BindView(R.id.chat_record_sr)
    SwipeRefreshView chatRecordSr;
    @BindView(R.id.chat_record_rl_empty)
    RelativeLayout chatRecordRlEmpty;
    @BindView(R.id.common_rl_loading_error)
    RelativeLayout commonRlLoadingError;

    /**
     * Reused for every request and cleared first, so it holds only the current call's parameters.
     */
    private HashMap<String, String> extraParams;
    private ArrayList<ChatRecordsNewBean> mChatRecordsBeens;
    /**
     * Paging cursor; empty means the next request asks for the first page.
     */
    private String startTime;
    private ChatRecordsNewAdapter chatRecordsAdapter;
    /**
     * False until the first response, success or failure; before that a blocking progress dialog
     * is shown, afterwards the swipe spinner shows loading.
     */
    private boolean mFirstLoadingData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_record);
        // Must run before initView, which reads the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
        // Paired with unregisterReceiver in onDestroy.
        regisetListener();
    }

    @Override
    public void initView() {
        commonTitleTvTitleZh.setText(R.string.main_history_translator);
        commonTitleTvTitleEn.setVisibility(View.GONE);
        commonTitleIvRight.setVisibility(View.GONE);
        initRecycleView();
    }

    @Override
    public void initData() {
        getChatRecords();
    }


    private void initRecycleView() {
        // BOTH enables pulling from the top and from the bottom; mOnRefreshListener tells them
        // apart by direction.
        chatRecordSr.setDirection(SwipyRefreshLayoutDirection.BOTH);
        chatRecordSr.setOnRefreshListener(mOnRefreshListener);
        // TOP refresh clears this list and onFailure checks its size to decide whether any records
        // are shown.
        mChatRecordsBeens = new ArrayList<>();
        chatRecordsAdapter = new ChatRecordsNewAdapter(mChatRecordsBeens, this);
        float scale = getResources().getDisplayMetrics().density;
        // Converts 5 dp to pixels with rounding, e.g. density 1.5 gives 5 * 1.5 + 0.5 = 8.0, so an
        // 8 px divider.
        chatRecordRlv.addItemDecoration(new DividerItemDecoration((int) (5 * scale + 0.5f)));
        chatRecordRlv.setAdapter(chatRecordsAdapter);
        chatRecordsAdapter.setOnItemclickLisetner(new ChatRecordsNewAdapter.OnItemclickLisetner() {
            @Override
            public void onclick(int position, ChatRecordsNewBean chatRecordsBean) {
                // Passes the tapped record's id, nickname, type, phone and online status as
                // strings to ChatRecordDetailActivity.
                Bundle bundle = new Bundle();
                bundle.putString("translator_id",chatRecordsBean.getId());
                bundle.putString("translator_name",chatRecordsBean.getNickName());
                bundle.putString("translator_type",chatRecordsBean.getTranslatorType());
                bundle.putString("translator_phone",chatRecordsBean.getPhone());
                bundle.putString("translator_online",chatRecordsBean.getOnlineStatus());
                goActivity(ChatRecordDetailActivity.class, bundle, false);
            }
        });
    }

    private void regisetListener() {
        IntentFilter intentFilter = new IntentFilter("finish_activity");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private void getChatRecords() {
        // Cleared each time so a startTime from an earlier call is not sent after a refresh has
        // reset it.
        if (extraParams == null) {
            extraParams = new HashMap();
        } else {
            extraParams.clear();
        }
        // With no cursor the parameter is left out, which requests the first page.
        if (!TextUtils.isEmpty(startTime)) {
            extraParams.put("startTime", startTime);
        }
        if (!mFirstLoadingData) {
            DialogUtils.createIOLLogoProgress(this, "", false);
        }
        ClienHelper.HttpPost(this, UrlConstant.HTTP_CHAT_RECORDS_NEW, extraParams, new TeAsyncHttpCallBack() {
            @Override
            public void OnSuccess(int statusCode, String result) {
                // The first response closes the dialog and flips the flag; every later one stops
                // the swipe spinner instead.
                if (!mFirstLoadingData) {
                    DialogUtils.dismiss(ChatRecordNewActivity.this);
                    mFirstLoadingData = true;
                } else {
                    chatRecordSr.setRefreshing(false);
                }
                Gson gson = new Gson();
                ChatRecordsNewResult chatRecordsNewResult = gson.fromJson(result, ChatRecordsNewResult.class);
                ArrayList<ChatRecordsNewBean> list = chatRecordsNewResult.getList();
                // A null list is treated the same as an empty one.
                if (list != null && list.size() > 0) {
                    updataChatRecords(list);
                } else {
                    //判断startTime是不是第一次请求，是第一次数据为空，显示空页面，不是则提示没有更多数据
                    if (TextUtils.isEmpty(startTime)) {
                        dataEmpty();
                    } else {
                        ToastUtil.showMessage(R.string.no_more_data);
                        // The other branches leave the spinner to the check above, which has
                        // already stopped it.
                        chatRecordSr.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String msg, String error) {
                if (!mFirstLoadingData) {
                    DialogUtils.dismiss(ChatRecordNewActivity.this);
                    mFirstLoadingData = true;
                } else {
                    chatRecordSr.setRefreshing(false);
                }
                //如果请求服务器失败且本地没有数据则显示加载失败页面
                if (mChatRecordsBeens.size() == 0) {
                    // Hides both the list and the empty view so that only the error layout is
                    // visible.
                    chatRecordSr.setVisibility(View.GONE);
                    chatRecordRlEmpty.setVisibility(View.GONE);
                    commonRlLoadingError.setVisibility(View.VISIBLE);
                }
                // Shown on every failure, even when earlier records stay on screen.
                ToastUtil.showMessage(R.string.net_busy);
            }
        });
    }

    private void updataChatRecords(ArrayList<ChatRecordsNewBean> list) {
        //如果是第一次网络请求失败进入更新数据，显示加载成功页面，
        if (commonRlLoadingError.getVisibility() == View.VISIBLE) {
            chatRecordSr.setVisibility(View.VISIBLE);
            chatRecordRlEmpty.setVisibility(View.GONE);
            commonRlLoadingError.setVisibility(View.GONE);
        }
        // The adapter returns a position; it is scrolled to only when positive, so 0 leaves the
        // scroll where it is.
        int position = chatRecordsAdapter.updateDataALL(list);
        if (position > 0) {
            chatRecordRlv.linearLayoutManager.scrollToPosition(position);
        }
        // Advances the cursor to the last record of this page; the caller has already checked that
        // the list is non-empty.
        startTime = list.get(list.size() - 1).getCreateTime();
    }

    //数据为空的情况显示的页面
    private void dataEmpty() {
        // Leaves the error layout's visibility unchanged.
        chatRecordSr.setVisibility(View.GONE);
        chatRecordRlEmpty.setVisibility(View.VISIBLE);
    }

    //下拉刷新、上拉加载更多监听
    SwipyRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipyRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
            // Directions other than TOP and BOTTOM are ignored.
            switch (swipyRefreshLayoutDirection) {
                case TOP:
                    //刷新请求网络
                    startTime = "";
                    // Cleared before the request, so if it then fails the size check in onFailure
                    // sees no records and shows the error layout.
                    mChatRecordsBeens.clear();
                    getChatRecords();
                    break;
                case BOTTOM:
                    //加载更多请求网络
                    getChatRecords();
                    break;
            }
        }
    };

    @OnClick({R.id.common_title_iv_left, R.id.common_rl_loading_error})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_iv_left:
                finish();
                break;
            case R.id.common_rl_loading_error:
                // Retries with whatever startTime holds; after a failed first page it is still
                // empty, so the first page is asked for again.
                getChatRecords();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(mBroadcastReceiver);
    }
}
