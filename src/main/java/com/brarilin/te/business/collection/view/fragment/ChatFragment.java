/*
 * Shows the user's collected chats in a list that can be refreshed by swiping in either direction,
 * and reacts to the presenter's results. onCreateView binds the views, creates a
 * CollectionPresenterImpl with this fragment as its view and calls loadChats(0). A pull from the
 * top calls loadChats(1); a pull from the bottom, or a deletion that leaves few items, calls
 * loadChats(2). The presenter answers through initListView, refreshAll, loadMore and loadError.
 * These keep mChatBeanList matched to the adapter and switch between the list and the blank
 * layout. The item listeners open, share or, after a confirm dialog, uncollect a chat.
 */
package com.brarilin.te.business.collection.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.brarilin.te.business.collection.data.model.ChatEntity;
import com.brarilin.te.business.collection.presentation.CollectionPresenter;
import com.brarilin.te.business.collection.presentation.adapter.ChatAdapter;
import com.brarilin.te.business.collection.presentation.impl.CollectionPresenterImpl;
import com.brarilin.te.business.collection.view.activity.ChatDetailActivity;
import com.brarilin.te.util.DataStatisticsUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明：收藏聊天页面
 */

public class ChatFragment extends BaseFragment implements CollectionPresenter.ChatView {

    @BindView(R.id.chat_rlv)
    SlideRecyclerListView mChatRlv;
    @BindView(R.id.chat_srv)
    SwipeRefreshView mChatSrv;
    @BindView(R.id.blankLayout)
    LinearLayout mBlankLayout;
    Unbinder unbinder;
    /**
     * Backing list whose positions match the adapter's rows. The item listeners index into it, so
     * every removal or refill must also be made on the adapter.
     */
    private List<ChatEntity.ChatInfo> mChatBeanList = new ArrayList<>();
    private CollectionPresenter.Presenter mPresenter;
    /**
     * Stays null until the first non-empty list arrives. loadMore and refreshAll use that null to
     * decide whether to build the list from scratch.
     */
    private ChatAdapter mAdapter;
    /**
     * 是否轮询模式
     */
    private boolean isPollingMode = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Binding must happen before initView and the presenter calls below, because they touch
        // the bound views.
        View content = inflater.inflate(R.layout.fragment_collection_chat, null);
        unbinder = ButterKnife.bind(this, content);
        mPresenter = new CollectionPresenterImpl(this);
        initView();
        // Starts the first load. Its result comes back later through the ChatView callbacks, not
        // through a return value.
        mPresenter.loadChats(0);
        return content;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a running refresh animation before unbind clears mChatSrv.
        if (mChatSrv.isRefreshing()) {
            mChatSrv.setRefreshing(false);
        }
        unbinder.unbind();
        // The presenter is destroyed after unbind, so any callback that arrives later finds the
        // view fields null. loadMore checks for this; the other callbacks do not.
        mPresenter.destroy();
    }

    @OnClick({R.id.chat_rlv, R.id.chat_srv, R.id.blankLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void initView() {
        mBlankLayout.setVisibility(View.GONE);
        mChatSrv.setVisibility(View.VISIBLE);
        // BOTH lets a single SwipeRefreshView serve pull-to-refresh at the top and load-more at
        // the bottom; onRefresh tells the two apart by direction.
        mChatSrv.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mChatSrv.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    mPresenter.loadChats(1);
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    // Clears the quiet mode set by a deletion, so a user-triggered load that
                    // returns nothing shows the no-more-data toast again.
                    isPollingMode = false;
                    mPresenter.loadChats(2);
                }
            }
        });
    }

    @Override
    public void initListView(List<ChatEntity.ChatInfo> mChatBeanList) {
        // An empty or null first page is treated as error 1001, which hides the list and shows the
        // blank layout.
        if (mChatBeanList == null || mChatBeanList.size() < 1) {
            loadError(1001);
            return;
        }
        // The field list is refilled in place rather than replaced, so the item listeners keep
        // indexing the same list object.
        this.mChatBeanList.clear();
        this.mChatBeanList.addAll(mChatBeanList);
        mChatSrv.setRefreshing(false);
        //申明适配器
        mAdapter = new ChatAdapter(getActivity().getApplicationContext(), mChatBeanList);
        mChatRlv.setAdapter(mAdapter);
        mChatRlv.addItemDecoration(new DividerItemDecoration(SystemUtil.dip2qx(getContext(), 1)));
        //监听
        mAdapter.setItemLongClickListener(mItemLongClickListener);
        mAdapter.setItemClickListener(mItemClickListener);
        mAdapter.setItemClickListener(mItemShareClickListener);

    }

    @Override
    public void loadMore(List<ChatEntity.ChatInfo> mChatBeanList) {
        if (mChatSrv != null) {
            mChatSrv.setRefreshing(false);
            mChatSrv.setVisibility(View.VISIBLE);
        }
        if (mBlankLayout != null) {
            mBlankLayout.setVisibility(View.GONE);
        }
        // Empty result ends paging. During polling after a delete the toast is suppressed, because
        // the user did not ask for more.
        if (mChatBeanList == null || mChatBeanList.size() < 1) {
            if (!isPollingMode) {
                ToastUtil.showMessage(R.string.common_no_more_data);
            }
            return;
        }
        // When no adapter exists yet (for example the first page was empty), the first non-empty
        // page builds the list instead of appending.
        if (mAdapter == null) {
            initListView(mChatBeanList);
        } else if (this.mChatBeanList != null) {
            // The new page is appended to the field list before the adapter is told, so positions
            // passed to the click listeners still line up.
            this.mChatBeanList.addAll(mChatBeanList);
            mAdapter.notifyDataSetChanged(mChatBeanList);
        }
    }


    @Override
    public void refreshAll(List<ChatEntity.ChatInfo> mChatBeanList) {
        // Refreshing is stopped first so the spinner ends on both the empty and the non-empty
        // path.
        mChatSrv.setRefreshing(false);
        if (mChatBeanList == null || mChatBeanList.size() < 1) {
            loadError(1001);
            return;
        }
        mBlankLayout.setVisibility(View.GONE);
        mChatSrv.setVisibility(View.VISIBLE);
        if (mAdapter == null) {
            initListView(mChatBeanList);
            return;
        }
        // A full refresh replaces the contents rather than appending, unlike loadMore.
        this.mChatBeanList.clear();
        this.mChatBeanList.addAll(mChatBeanList);
        mAdapter.updateDataAll(mChatBeanList);
    }

    @Override
    public void loadError(int errCode) {
        // 1001 is the code this class passes itself for an empty list. 1003 only shows a toast and
        // keeps the current list visible.
        if (errCode == 1001) {
            mBlankLayout.setVisibility(View.VISIBLE);
            mChatSrv.setVisibility(View.GONE);
        } else if (errCode == 1003) {
            ToastUtil.showMessage(R.string.im_passive_hangup_net_error);
            mChatSrv.setRefreshing(false);
        }
    }

    @Override
    public void setPresenter(CollectionPresenter.Presenter presenter) {

    }

    /**
     * 聊天条目长按监听
     */
    private ChatAdapter.ItemLongClickListener mItemLongClickListener = new ChatAdapter.ItemLongClickListener() {
        @Override
        public void itemLongClick(final int position) {
            CommonSelectDialog twoTextDialog = new CommonSelectDialog(getActivity());
            twoTextDialog.setText(getText(R.string.collection_cancel_tip) + "", getText(R.string.canlcle) + "");
            twoTextDialog.setOnClickListener(new CommonSelectDialog.ClickListener() {
                @Override
                public void onTop() {
                    // The position is captured when the long click happens. The presenter is given
                    // the item's messageId before the row is removed from both the adapter and
                    // mChatBeanList.
                    mPresenter.updateChats(mChatBeanList.get(position).getMessageId());
                    mAdapter.removeItem(position);
                    mChatBeanList.remove(position);
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_pcenter_scj_chatlog_delete", "");
                    // With 2 to 9 rows left, say 5, another page is requested quietly so the list
                    // refills. With 1 row left nothing is fetched, and with 0 rows the blank
                    // layout is shown.
                    if (mAdapter.getItemCount() < 10 && mAdapter.getItemCount() > 1) {
                        isPollingMode = true;
                        mPresenter.loadChats(2);
                    }
                    if (mAdapter.getItemCount() < 1) {
                        mBlankLayout.setVisibility(View.VISIBLE);
                        mChatSrv.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onBottom() {

                }
            });
            twoTextDialog.show();
        }
    };
    /**
     * 聊天条目点击监听
     */
    private ChatAdapter.ItemClickListener mItemClickListener = new ChatAdapter.ItemClickListener() {
        @Override
        public void itemClick(int position) {
            DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_pcenter_scj_chatlog_see", "");
            Bundle mBundle = new Bundle();
            // The clicked ChatInfo is passed to ChatDetailActivity under "chatInfo". The cast
            // needs the element to be Serializable at runtime.
            mBundle.putSerializable("chatInfo", (Serializable) mChatBeanList.get(position));
            goActivity(ChatDetailActivity.class, mBundle, false);
        }
    };
    /**
     * 分享点击监听
     */
    private ChatAdapter.ItemShareClickListener mItemShareClickListener = new ChatAdapter.ItemShareClickListener() {
        @Override
        public void itemShareClick(int position) {
            DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_pcenter_scj_chatlog_share", "");

            // Sharing uses the item's id, while uncollecting uses its messageId.
            mPresenter.shareChat(mChatBeanList.get(position).getId());
        }
    };

}
