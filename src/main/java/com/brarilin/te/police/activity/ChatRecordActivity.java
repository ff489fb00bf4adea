/*
 * Shows a paged list of chat records with pull-to-refresh at both ends. onCreate binds the views,
 * sets up the list, loads the first page and registers a receiver that closes the screen. Paging
 * state lives in mStartIndex, which is sent as startCount and reset to the list size after each
 * successful load. totalCount is kept to stop bottom pulls once every record is loaded. The first
 * request shows a progress dialog and later ones use the swipe spinner. A failure with an empty
 * list shows an error pane whose click retries the request.
 */
package com.brarilin.te.police.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import com.brarilin.te.police.adapter.ChatRecordsAdapter;
import com.brarilin.te.police.base.BaseActivity;
import com.brarilin.te.police.bean.ChatRecordsBean;
import com.brarilin.te.police.constant.UrlConstant;
import com.brarilin.te.police.http.ClienHelper;
import com.brarilin.te.police.http.resultbean.ChatRecordsResult;
import com.brarilin.te.police.interf.TeAsyncHttpCallBack;
import com.brarilin.framework.widget.DividerItemDecoration;
import com.brarilin.te.police.widget.RecyclerListView;
import com.brarilin.framework.widget.SwipeRefreshView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 警察：在线聊天记录界面
 */
public class ChatRecordActivity extends BaseActivity {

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
     * The same list object is passed to the adapter, and its size is read as the next paging
     * offset, so clearing it here also empties what the adapter was given.
     */
    private ArrayList<ChatRecordsBean> mChatRecordsBeens;
    //聊天记录适配器
    private ChatRecordsAdapter chatRecordsAdapter;
    //下一次请求的起始条目位置
    private int mStartIndex;
    //总共条目
    private String totalCount;
    /**
     * Stays false until the first response arrives, success or failure. While false, requests show
     * and dismiss the progress dialog; after that, the swipe spinner is stopped instead.
     */
    private boolean mFirstLoadingData;
    /**
     * Created lazily and reused across requests; only startCount is ever put, so it is overwritten
     * each time.
     */
    private HashMap<String, String> extraParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_record);
        ButterKnife.bind(this);
        initView();
        initData();
        regisetListener();
    }

    @Override
    public void initView() {
        commonTitleTvTitleZh.setText(R.string.main_tv_history_records);
        commonTitleTvTitleEn.setVisibility(View.GONE);
        commonTitleIvRight.setVisibility(View.GONE);
        initRecycleView();
    }

    @Override
    public void initData() {
        getChatRecords();
    }

    /**
     * 初始化列表控件
     * 为列表控件添加刷新监听器和条目间隔分隔线
     */
    private void initRecycleView() {
        // BOTH enables a top pull, which reloads from the start, and a bottom pull, which fetches
        // the next page.
        chatRecordSr.setDirection(SwipyRefreshLayoutDirection.BOTH);
        chatRecordSr.setOnRefreshListener(mOnRefreshListener);
        mChatRecordsBeens = new ArrayList<>();
        chatRecordsAdapter = new ChatRecordsAdapter(mChatRecordsBeens, this);
        float density = getResources().getDisplayMetrics().density;
        // Converts 5 dp to pixels, rounded: at density 2.0, 5 * 2 + 0.5 = 10.5, which truncates to
        // 10 px.
        chatRecordRlv.addItemDecoration(new DividerItemDecoration((int) (5 * density + 0.5f)));
        chatRecordRlv.setAdapter(chatRecordsAdapter);
        chatRecordsAdapter.setOnItemclickLisetner(new ChatRecordsAdapter.OnItemclickLisetner() {
            @Override
            public void onclick(int position, ChatRecordsBean chatRecordsBean) {
                Bundle bundle = new Bundle();
                // The clicked record's user id and name are passed to the detail screen under
                // these keys.
                bundle.putString("translator_id", chatRecordsBean.getUserId());
                bundle.putString("translator_name", chatRecordsBean.getUserName());
                bundle.putString("translator_type", chatRecordsBean.getUserName());
                goActivity(ChatRecordDetailActivity.class, bundle, false);
            }
        });
    }

    /**
     * Any broadcast with action "finish_activity" closes this screen. It is registered in onCreate
     * and unregistered in onDestroy.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        //广播接收者
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private void regisetListener() {
        IntentFilter intentFilter = new IntentFilter("finish_activity");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }


    /**
     * 请求聊天历史记录列表
     */
    private void getChatRecords() {
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        // The offset is sent as text: after a first page of 10 records, mStartIndex is 10 and
        // startCount becomes "10".
        extraParams.put("startCount", "" + mStartIndex);
        if (!mFirstLoadingData) {
            DialogUtils.createIOLLogoProgress(this, "", false);
        }
        ClienHelper.HttpPost(this, UrlConstant.HTTP_CHAT_RECORDS, extraParams, new TeAsyncHttpCallBack() {

            @Override
            public void OnSuccess(int statusCode, String result) {
                // The first response dismisses the dialog that was opened for it. Later responses
                // only need the swipe spinner stopped.
                if (!mFirstLoadingData) {
                    DialogUtils.dismiss(ChatRecordActivity.this);
                    mFirstLoadingData = true;
                } else {
                    chatRecordSr.setRefreshing(false);
                }
                Gson gson = new Gson();
                ChatRecordsResult chatRecordsResult = gson.fromJson(result, ChatRecordsResult.class);
                // totalCount is kept as a string and later compared with the list size as text.
                totalCount = chatRecordsResult.getTotalCount();
                updataChatRecords(chatRecordsResult);
            }

            @Override
            public void onFailure(int statusCode, String msg, String error) {
                if (!mFirstLoadingData) {
                    DialogUtils.dismiss(ChatRecordActivity.this);
                    mFirstLoadingData = true;
                }
                chatRecordSr.setRefreshing(false);
                // The error pane replaces the list only when nothing is loaded. With records
                // already shown, they stay visible and only the toast appears.
                if (mChatRecordsBeens.size() == 0) {
                    chatRecordSr.setVisibility(View.GONE);
                    chatRecordRlEmpty.setVisibility(View.GONE);
                    commonRlLoadingError.setVisibility(View.VISIBLE);
                }
                ToastUtil.showMessage(R.string.net_busy);
            }
        });
    }

    /**
     * 更新聊天记录列表数据
     *
     * @param chatRecordsResult
     */
    private void updataChatRecords(ChatRecordsResult chatRecordsResult) {
        // A success after an earlier failure brings the list back and hides the error pane.
        if (commonRlLoadingError.getVisibility() == View.VISIBLE) {
            chatRecordSr.setVisibility(View.VISIBLE);
            chatRecordRlEmpty.setVisibility(View.GONE);
            commonRlLoadingError.setVisibility(View.GONE);
        }
        // A total of "0" shows the empty pane in place of the list, and the adapter is not
        // updated.
        if ("0".equals(chatRecordsResult.getTotalCount())) {
            chatRecordSr.setVisibility(View.GONE);
            chatRecordRlEmpty.setVisibility(View.VISIBLE);
        } else {
            // The adapter returns a position, and the list scrolls there only when it is greater
            // than zero.
            int position = chatRecordsAdapter.updateDataALL(chatRecordsResult.getList());
            if (position > 0) {
                chatRecordRlv.linearLayoutManager.scrollToPosition(position);
            }
            // The next request starts right after the records now held.
            mStartIndex = mChatRecordsBeens.size();
        }
    }


    /**
     * 聊天历史记录刷新事件监听
     */
    SwipyRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipyRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(SwipyRefreshLayoutDirection direction) {
            switch (direction) {
                case TOP:
                    // A top pull resets the offset and clears the list before requesting, so the
                    // reload starts at startCount "0".
                    mStartIndex = 0;
                    mChatRecordsBeens.clear();
                    getChatRecords();
                    break;
                case BOTTOM:
                    // Compares text: with totalCount "25" and 25 records loaded, it shows "no more
                    // data" and stops the spinner; with 20 loaded, it requests startCount "20".
                    if (totalCount.equals(mChatRecordsBeens.size() + "")) {
                        ToastUtil.showMessage(R.string.no_more_data);
                        chatRecordSr.setRefreshing(false);
                    } else {
                        getChatRecords();
                    }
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
                // A tap on the error pane retries with the current offset, which is still 0 when
                // no page has loaded yet.
                getChatRecords();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver stops getting broadcasts once
        // the activity is gone.
        unregisterReceiver(mBroadcastReceiver);
    }
}
