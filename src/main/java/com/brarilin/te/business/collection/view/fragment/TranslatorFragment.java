/*
 * Shows the user's collected translators in a list that can be pulled from either end, and lets
 * the user call or remove each one. onCreateView binds the views, creates a
 * CollectionPresenterImpl with this fragment as its view, sets up the list and requests the first
 * load. The TranslatorView callbacks initListView, loadMore, refreshAll and loadError fill the
 * list or switch to a blank layout. mTranslatorBeen mirrors the displayed rows so that clicks can
 * look up a translator by position. isPollingMode marks loads started after a removal, so an empty
 * result from them is not reported to the user.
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

import com.brarilin.framework.dialog.CommonSelectDialog;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.DividerItemDecoration;
import com.brarilin.framework.widget.SlideRecyclerListView;
import com.brarilin.framework.widget.SwipeRefreshView;
import com.brarilin.te.R;
import com.brarilin.te.business.collection.data.model.TranslatorBean;
import com.brarilin.te.business.collection.presentation.CollectionPresenter;
import com.brarilin.te.business.collection.presentation.adapter.TranslatorAdapter;
import com.brarilin.te.business.collection.presentation.impl.CollectionPresenterImpl;
import com.brarilin.te.common.basecall.bean.CallType;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.brarilin.te.common.basecall.view.BaseCallTranslatorFragement;
import com.brarilin.te.common.basecall.view.TranslatorOfflineCallDialog;
import com.brarilin.te.common.basecall.view.TranslatorOnlineCallDialog;
import com.brarilin.te.util.DataStatisticsUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏译员
 */
public class TranslatorFragment extends BaseCallTranslatorFragement implements CollectionPresenter.TranslatorView {

    /**
     * Filled by TranslatorFragment$$ViewBinder during ButterKnife.bind and set back to null when
     * onDestroyView unbinds.
     */
    @BindView(R.id.translator_rlv)
    SlideRecyclerListView mTranslatorRlv;
    @BindView(R.id.translator_srv)
    SwipeRefreshView mTranslatorSrv;
    @BindView(R.id.blankLayout)
    LinearLayout mBlankLayout;
    Unbinder unbinder;
    private TranslatorAdapter mAdapter;
    /**
     * Row data used for position lookups in the click handlers; it is kept apart from the list
     * handed to the adapter, so every change must be applied to both.
     */
    private List<TranslatorBean.TranslatorInfo> mTranslatorBeen = new ArrayList<>();
    private CollectionPresenter.Presenter mPresenter;
    /**
     * Set when a removal starts a refill load and cleared by a bottom pull; while it is set, an
     * empty loadMore result shows no toast.
     */
    private boolean isPollingMode = false;

    public TranslatorFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_collection_translator, null);
        unbinder = ButterKnife.bind(this, view);
        // The presenter must exist before loadTranslators(0) below, and the refresh listener set
        // in initView reads it on each pull.
        mPresenter = new CollectionPresenterImpl(this);
        initView();
        // Argument 0 is used only for this first load; a top pull uses 1, and a bottom pull or a
        // refill after removal uses 2.
        mPresenter.loadTranslators(0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; the unbinder throws if run twice, so this
        // relies on one onDestroyView per onCreateView.
        unbinder.unbind();
    }

    @Override
    public void setPresenter(CollectionPresenter.Presenter presenter) {

    }

    @OnClick({R.id.translator_srv, R.id.translator_rlv, R.id.blankLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.translator_srv:
                break;
            case R.id.translator_rlv:
                break;
            case R.id.blankLayout:
                break;
        }
    }

    @Override
    public void initView() {
        mTranslatorRlv.addItemDecoration(new DividerItemDecoration(SystemUtil.dip2qx(getContext(), 1.0F)));
        // BOTH allows pulls from the top and the bottom, and each reaches onRefresh with its own
        // direction.
        mTranslatorSrv.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mTranslatorSrv.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    mPresenter.loadTranslators(1);
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    // A bottom pull by the user leaves polling mode, so an empty page shows the
                    // no-more-data toast again.
                    isPollingMode = false;
                    mPresenter.loadTranslators(2);
                }
            }
        });
    }

    @Override
    public void initListView(List<TranslatorBean.TranslatorInfo> translatorList) {
        // A null or empty list shows the blank layout and leaves mTranslatorBeen and the adapter
        // unchanged.
        if (translatorList != null && translatorList.size() >= 1) {
            mTranslatorBeen.clear();
            mTranslatorBeen.addAll(translatorList);
            mBlankLayout.setVisibility(View.GONE);
            mTranslatorSrv.setVisibility(View.VISIBLE);
            mTranslatorSrv.setRefreshing(false);
            // A new adapter is built on every call from translatorList itself, while
            // mTranslatorBeen holds its own copy of the same rows.
            mAdapter = new TranslatorAdapter(getActivity().getApplicationContext(), translatorList);
            mTranslatorRlv.setAdapter(mAdapter);
            mAdapter.setItemClickListener(mtemClickListener);
            mAdapter.setItemLongClickListener(mItemLongClickListener);
        } else {
            mBlankLayout.setVisibility(View.VISIBLE);
            mTranslatorSrv.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadMore(List<TranslatorBean.TranslatorInfo> translatorList) {
        mTranslatorSrv.setRefreshing(false);
        mBlankLayout.setVisibility(View.GONE);
        mTranslatorSrv.setVisibility(View.VISIBLE);
        if (translatorList != null && translatorList.size() >= 1) {
            // With no adapter yet, the page becomes the whole list through initListView; otherwise
            // it is appended to both mTranslatorBeen and the adapter.
            if (mAdapter == null) {
                initListView(translatorList);
            } else if (mTranslatorBeen != null) {
                mTranslatorBeen.addAll(translatorList);
                mAdapter.notifyDataSetChanged(translatorList);
            }
        } else {
            // An empty page shows the toast only for user pulls; a refill after a removal stays
            // silent.
            if (!isPollingMode) {
                ToastUtil.showMessage(R.string.common_no_more_data);
            }
        }
    }

    @Override
    public void refreshAll(List<TranslatorBean.TranslatorInfo> translatorList) {
        mTranslatorSrv.setRefreshing(false);
        // An empty refresh is handled as code 1001 and shows the blank layout.
        if (translatorList != null && translatorList.size() >= 1) {
            mTranslatorBeen.clear();
            mTranslatorBeen.addAll(translatorList);
            mBlankLayout.setVisibility(View.GONE);
            mTranslatorSrv.setVisibility(View.VISIBLE);
            if (mAdapter == null) {
                initListView(translatorList);
            } else {
                mAdapter.updateDataAll(translatorList);
            }
        } else {
            loadError(1001);
        }
    }

    @Override
    public void loadError(int str) {
        // Only 1001 and 1003 are handled and any other code changes nothing; 1001 leaves the
        // refresh indicator as it is.
        if (str == 1001) {
            mBlankLayout.setVisibility(View.VISIBLE);
            mTranslatorSrv.setVisibility(View.GONE);
        } else if (str == 1003) {
            ToastUtil.showMessage(R.string.im_passive_hangup_net_error);
            mTranslatorSrv.setRefreshing(false);
        }
    }

    @Override
    public void gotoCall() {

    }

    private TranslatorAdapter.ItemClickListener mtemClickListener = new TranslatorAdapter.ItemClickListener() {
        @Override
        public void itemClick(int position) {
            // position indexes mTranslatorBeen, so that list must stay in step with the adapter's
            // rows.
            final TranslatorBean.TranslatorInfo translatorInfo = mTranslatorBeen.get(position);
            // isTrStatus chooses the dialog: true offers voice, picture and text calls to this
            // translator, and false offers the offline dialog's two actions.
            if (translatorInfo.isTrStatus()) {
                //译员在线语音电话弹框
                TranslatorOnlineCallDialog onlineCallDialog = new TranslatorOnlineCallDialog(mFragmentActivity);
                onlineCallDialog.setDilogClickListener(new TranslatorOnlineCallDialog.DilogClickListener() {
                    @Override
                    public void onClickColse() {

                    }

                    @Override
                    public void onClickVoiceCall() {
                        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_pcenter_scj_tr_voice",
                                "\u547c\u53eb\u6536\u85cf\u8bd1\u5458\u9009\u62e9\u8bed\u97f3\u65b9\u5f0f");
                        // Every prepareCall in these dialogs passes the translator's languages and
                        // id, the same collect-user message and the tag COLLECTION; only OrderType
                        // and CallType differ.
                        prepareCall(translatorInfo.getSrcLang(), translatorInfo.getTarLang(),
                                OrderType.Voice, CallType.SPECIFIES, translatorInfo.getTranslatorId(), getString(R.string.im_system_message_collect_user), "COLLECTION");

                    }

                    @Override
                    public void onClickImageCall() {
                        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_pcenter_scj_tr_im",
                                "\u547c\u53eb\u6536\u85cf\u8bd1\u5458\u9009\u62e9\u56fe\u6587\u65b9\u5f0f");
                        prepareCall(translatorInfo.getSrcLang(), translatorInfo.getTarLang(),
                                OrderType.Picture, CallType.SPECIFIES, translatorInfo.getTranslatorId(), getString(R.string.im_system_message_collect_user), "COLLECTION");
                    }

                    @Override
                    public void onClickTextCall() {
                        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_pcenter_scj_tr_im",
                                "\u547c\u53eb\u6536\u85cf\u8bd1\u5458\u9009\u62e9\u56fe\u6587\u65b9\u5f0f");
                        prepareCall(translatorInfo.getSrcLang(), translatorInfo.getTarLang(),
                                OrderType.Text, CallType.SPECIFIES, translatorInfo.getTranslatorId(), getString(R.string.im_system_message_collect_user), "COLLECTION");
                    }
                });
                onlineCallDialog.show();

            } else {
                //译员不在线语音电话弹框
                final TranslatorOfflineCallDialog offlineCallDialog = new TranslatorOfflineCallDialog(mFragmentActivity);
                offlineCallDialog.setDilogClickListener(new TranslatorOfflineCallDialog.DilogClickListener() {
                    @Override
                    public void onClickColse() {

                    }

                    @Override
                    public void onClickCallElse() {//给其他译员拨打
                        // This action alone uses CallType.All_Translator_Match_P10F, with
                        // OrderType.Voice, and still passes this translator's id.
                        prepareCall(translatorInfo.getSrcLang(), translatorInfo.getTarLang(),
                                OrderType.Voice, CallType.All_Translator_Match_P10F, translatorInfo.getTranslatorId(), getString(R.string.im_system_message_collect_user), "COLLECTION");
                    }

                    @Override
                    public void onClickLeaveMessage() {
                        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_pcenter_scj_tr_leave", "");
                        prepareCall(translatorInfo.getSrcLang(), translatorInfo.getTarLang(),
                                OrderType.Text, CallType.SPECIFIES, translatorInfo.getTranslatorId(), getString(R.string.im_system_message_collect_user), "COLLECTION");
                    }
                });

                offlineCallDialog.show();
            }
            // Runs right after either dialog is shown and before the user picks an action, so it
            // is recorded on every item click.
            DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_pcenter_scj_tr_calling", "");
        }
    };

    private TranslatorAdapter.ItemLongClickListener mItemLongClickListener = new TranslatorAdapter.ItemLongClickListener() {
        @Override
        public void itemLongClick(final int position) {
            CommonSelectDialog dialog = new CommonSelectDialog(getActivity());
            dialog.setText("" + getText(R.string.collection_cancel_tip), "" + getText(R.string.canlcle));
            dialog.setOnClickListener(new CommonSelectDialog.ClickListener() {
                @Override
                public void onTop() {
                    // The presenter gets the row id, and then the row is dropped from the adapter
                    // and from mTranslatorBeen at the same position so the two stay aligned.
                    mPresenter.updateTranslators(mTranslatorBeen.get(position).getId());//取消收藏
                    mAdapter.removeItem(position);
                    mTranslatorBeen.remove(position);
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getContext(), "A_pcenter_scj_tr_delete", "");
                    // A refill is requested in polling mode when 2 to 9 rows are left. For
                    // example, removing one of 10 rows leaves 9 and loads more, while removing one
                    // of 2 leaves 1 and does not.
                    if (mAdapter.getItemCount() < 10 && mAdapter.getItemCount() > 1) {
                        isPollingMode = true;
                        mPresenter.loadTranslators(2);//补充数据
                    }
                    // When the last row is removed, the blank layout replaces the list.
                    if (mAdapter.getItemCount() < 1) {
                        mBlankLayout.setVisibility(View.VISIBLE);
                        mTranslatorSrv.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onBottom() {

                }
            });
            dialog.show();
        }
    };
}
