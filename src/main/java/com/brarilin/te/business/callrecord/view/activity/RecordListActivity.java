/*
 * Shows the call record list, loads it through a presenter and lets the user select and delete
 * records in an edit mode. onCreate binds the views, creates RecordPresenterImpl and asks for the
 * first load. The presenter answers through the View callbacks initListView, refreshAll, loadMore
 * and loadError. Those callbacks keep mTranslatorInfos in step with the adapter. Selection is
 * tracked twice: as the checked flag on each item and as translator ids in mSelectList. The edit
 * and cancel paths reset both, and deletion removes local history for each selected id before
 * sending the comma-joined ids to the presenter.
 */
package com.brarilin.te.business.callrecord.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.framework.widget.DividerItemDecoration;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.framework.widget.SlideRecyclerListView;
import com.brarilin.framework.widget.SwipeRefreshView;
import com.brarilin.te.R;
import com.brarilin.te.business.callrecord.data.model.TranslatorBean;
import com.brarilin.te.business.callrecord.presentation.RecordPresenter;
import com.brarilin.te.business.callrecord.presentation.adapter.RecordlistAdapter;
import com.brarilin.te.business.callrecord.presentation.impl.RecordPresenterImpl;
import com.brarilin.te.business.im.dao.manager.GreenDaoManager;
import com.brarilin.te.business.im.view.ImChatRecordsActivity;
import com.brarilin.te.business.im.view.ServiceEvaluateActivity;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.TeUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：通话记录页
 */
public class RecordListActivity extends BaseActivity implements RecordPresenter.View{
    /**
     * Matched in onActivityResult. Only a successful return from the evaluation screen started
     * with this code triggers a reload.
     */
    private static final int SERVICE_EVALUATE_REQUST_CODE = 33;//服务评价返回code
    @BindView(R.id.common_title_iv_left)
    ImageView mCommonTitleIvLeft;//标题左边返回图片
    @BindView(R.id.common_title_rv_left)
    RippleView mCommonTitleRvLeft;//标题返回语法动画
    @BindView(R.id.common_title_tv_left)
    TextView mCommonTitleTvLeft;//左边标题
    @BindView(R.id.common_title_tv_title)
    TextView mCommonTitleTvTitle;//标题
    @BindView(R.id.common_title_iv_right)
    ImageView mCommonTitleIvRight;//右边图片
    @BindView(R.id.common_title_rv_right)
    RippleView mCommonTitleRvRight;//右边语法动画
    @BindView(R.id.common_title_tv_right)
    TextView mCommonTitleTvRight;//右边文字
    @BindView(R.id.record_rlv)
    SlideRecyclerListView mRecordRlv;//列表
    @BindView(R.id.record_srv)
    SwipeRefreshView mRecordSrv;//下拉刷新
    @BindView(R.id.ok_tv)
    TextView mOkTv;//确认
    @BindView(R.id.delete_tv)
    TextView mDeleteTv;//删除
    @BindView(R.id.operation_layout)
    FrameLayout mOperationLayout;//底部操作布局
    @BindView(R.id.contentPanel)
    RelativeLayout mContentPanel;//页面内容所有区域

    @BindView(R.id.blankLayout)
    LinearLayout mBlankLayout;

    /**
     * Chooses the item-click branch. When false, a tap opens the chat records; when true, a tap
     * toggles the item's selection.
     */
    private boolean isEditMode = false; //是否是编辑状态
    /**
     * Assigned in onCreate. setPresenter ignores its argument, so this is the only place the
     * presenter is set.
     */
    private RecordPresenter.Presenter mPresenter;
    private RecordlistAdapter mAdapter;
    /**
     * The activity's own list of the shown records. Adapter positions index into it, so it must
     * keep the same order as the adapter's data.
     */
    private List<TranslatorBean.TranslatorInfo> mTranslatorInfos = new ArrayList<TranslatorBean.TranslatorInfo>();
    /**
     * Translator ids of the records selected for deletion. They are joined with commas when the
     * deletion is confirmed.
     */
    private List<String> mSelectList = new ArrayList<String>();
    /**
     * Set true only by the automatic load after a deletion, which suppresses the no-more-data
     * toast for code 1003. A user's bottom pull sets it back to false.
     */
    private boolean isPollingMode = false; //删除后自动拉取时不提示没有更多数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        // Binding must come before the presenter calls and initView, because both use the bound
        // fields.
        ButterKnife.bind(this);
        setImmersionBar();
        mPresenter = new RecordPresenterImpl(this);
        initView();
        // Requests the first load with argument 0. The pull handler passes 1 for a top pull and 2
        // for a bottom pull.
        mPresenter.loadRecordList(0);
    }

    /**
     * On API 21 and above, applies the stable layout flag and a white status bar. Older versions
     * keep the default bar.
     */
    private void setImmersionBar(){
        //设置状态栏颜色只在android 5.0以上版本才有效
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }


    @Override
    public void setPresenter(RecordPresenter.Presenter presenter) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mCommonTitleIvLeft.setVisibility(View.VISIBLE);//左边返回图片按钮
        mCommonTitleTvTitle.setText(getText(R.string.HistoricalForm));
        mCommonTitleTvTitle.setTextColor(Color.parseColor("#333333"));

        // BOTH allows pulling from the top and the bottom. The direction reported to the listener
        // then picks the load argument.
        mRecordSrv.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mRecordSrv.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    mPresenter.loadRecordList(1);
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    // A bottom pull made by the user shows the no-more-data toast again, even if
                    // an automatic load had set polling mode.
                    isPollingMode = false;
                    mPresenter.loadRecordList(2);
                }
            }
        });

        mRecordSrv.setRefreshing(false);
    }

    @Override
    public void initDateToView() {

    }

    @Override
    public void refreshAll(List<TranslatorBean.TranslatorInfo> result) {
        mTranslatorInfos.clear();
        mTranslatorInfos.addAll(result);
        handleDatas(result,false);
        mSelectList.clear();
        // The select-all button's label doubles as its state. The unselect label means everything
        // is currently selected.
        if (mOkTv.getText().equals(getText(R.string.whole_unselect_label))) {
            mOkTv.setText(R.string.whole_select_label);
        }
        mDeleteTv.setClickable(false);
        mDeleteTv.setBackgroundColor(Color.parseColor("#999999"));
        mAdapter.updateDataAll(result);

        mRecordSrv.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Creates a fresh binding and unbinds it at once, which clears the bound fields and their
        // click listeners. The presenter is destroyed after that.
        ButterKnife.bind(this).unbind();
        mPresenter.destroy();
    }

    @Override
    public void initListView(List<TranslatorBean.TranslatorInfo> result) {
        // A null or empty result goes to loadError(1001), which shows the blank layout. The edit
        // label then stays hidden and no adapter is created.
        if (result != null && result.size() > 0) {
            if (result != null && result.size() > 0) {
                mCommonTitleTvRight.setText(getText(R.string.edit));
                mCommonTitleTvRight.setVisibility(View.VISIBLE);
            }
            mTranslatorInfos.clear();
            //设置为false
            handleDatas(result, false);
            mTranslatorInfos.addAll(result);
            // The adapter gets the same list object result, while mTranslatorInfos is a separate
            // list holding the same items. Checked flags are therefore shared between them.
            mAdapter = new RecordlistAdapter(getApplicationContext(), result);
            mRecordRlv.setAdapter(mAdapter);


            // Adds a one-dp divider, converted to pixels for this device.
            mRecordRlv.addItemDecoration(new DividerItemDecoration(SystemUtil.dip2qx(getApplicationContext(), 1)));
            mAdapter.setItemClickListener(mtemClickListener);
        } else {
            loadError(1001);
        }


    }

    /**
     * Sets the checked flag of each non-null item to result1 and skips null entries. Items change
     * in place, so every list holding the same objects sees the new flags.
     */
    private void handleDatas(List<TranslatorBean.TranslatorInfo> result,boolean result1){
        for(TranslatorBean.TranslatorInfo info : result){
            if(info != null){
                info.setChecked(result1);
            }
        }
    }

    private RecordlistAdapter.ItemClickListener mtemClickListener = new RecordlistAdapter.ItemClickListener() {
        @Override
        public void itemClick(int position) {
            if (!isEditMode) {
                // Outside edit mode, the tapped record is serialized under "translator_info" and
                // the chat records screen is opened.
                TranslatorBean.TranslatorInfo info = mTranslatorInfos.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("translator_info", info);
                goActivity(ImChatRecordsActivity.class, bundle, Boolean.valueOf(false));
            } else {
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_calllog_see", "通话记录列表点击查看");

                if (mSelectList.size() > 0) {
                    // The loop iterates over a copy because mSelectList.remove runs inside it, and
                    // removing from the list being iterated would fail.
                    List<String> mTempSelectList = new ArrayList<String>();
                    mTempSelectList.addAll(mSelectList);
                    for (String translatorId : mTempSelectList) {
                        //需要将已选中的，再次点击时，需要将mSelectList置空中包含的数据移除
                        if (mTranslatorInfos.get(position).getTranslatorId().equals(translatorId) && mTranslatorInfos.get(position).isChecked()) {
                            if (mOkTv.getText().equals(getText(R.string.whole_unselect_label))) {
                                mOkTv.setText(R.string.whole_select_label);
                            }
                            mSelectList.remove(mTranslatorInfos.get(position).getTranslatorId());
                        }
                    }
                    //已保存过副本，所以这里必须要先再做个判断
                    if (!mSelectList.contains(mTranslatorInfos.get(position).getTranslatorId()) && !mTranslatorInfos.get(position).isChecked()) {
                        mSelectList.add(mTranslatorInfos.get(position).getTranslatorId());
                    }
                }else if(mSelectList.size() == 0 && !mTranslatorInfos.get(position).isChecked()){
                    mSelectList.add(mTranslatorInfos.get(position).getTranslatorId());
                }
                // The flag is flipped only after the list update, because the checks above read
                // the old state.
                mTranslatorInfos.get(position).setChecked(!mTranslatorInfos.get(position).isChecked());
                mAdapter.updateDataAll(mTranslatorInfos);

                // Delete stays enabled only while at least one id is selected. The two colours
                // mark the enabled and disabled states.
                if (mSelectList.size() >= 1) {
                    mDeleteTv.setClickable(true);
                    mDeleteTv.setBackgroundColor(Color.parseColor("#e14b50"));

                } else if (mSelectList.size() < 1) {

                    mDeleteTv.setClickable(false);
                    mDeleteTv.setBackgroundColor(Color.parseColor("#999999"));
                }

                // Example: with 3 records, the third selection makes both counts 3, so the label
                // switches to unselect.
                if ((mSelectList.size() == mTranslatorInfos.size())
                        && mOkTv.getText().equals(getText(R.string.whole_select_label))) {
                    mOkTv.setText(R.string.whole_unselect_label);
                }
            }
        }

        @Override
        public void onClickEvalate(int position) {
            DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_calllog_pj", "通话记录_评价");

            TranslatorBean.TranslatorInfo info = mTranslatorInfos.get(position);
            HashMap<String, String> teEvaluateRequestBean = new HashMap<>();
            teEvaluateRequestBean.put("serviceOrderId", info.getFlowId());
            teEvaluateRequestBean.put("redTips", "fromList");
            String url = TeUtil.formatUrl(getApplicationContext(), "static/iTakeeasyH5/packageMall.html#/serviceEvaluation", teEvaluateRequestBean, true);
            Bundle bundle = new Bundle();
            bundle.putString("web_url", url);
            bundle.putString("flow_id", info.getFlowId());
            bundle.putString("evalute_from", "records");
            goActivity(ServiceEvaluateActivity.class, bundle, Boolean.valueOf(false), SERVICE_EVALUATE_REQUST_CODE);
        }
    };

    @Override
    public void loadMore(List<TranslatorBean.TranslatorInfo> result) {
        // A null or empty page changes nothing here.
        if (result != null && result.size() > 0) {

            mBlankLayout.setVisibility(View.GONE);
            mRecordSrv.setVisibility(View.VISIBLE);

            //设置为false
            handleDatas(result, false);
            mTranslatorInfos.addAll(result);
            // Only the new page is passed to the adapter, while mTranslatorInfos receives the
            // items just before.
            mAdapter.notifyDataSetChanged(result);
            mRecordSrv.setRefreshing(false);
        }
    }

    /**
     * @param code 错误码
     */
    @Override
    public void loadError(int code) {
        // The codes are checked with separate ifs. 1001 shows the blank layout, 1002 stops the
        // refresh indicator, and 1003 stops it and shows the toast unless polling mode is set.
        if (code == 1001) {
            // 没有数据
            mBlankLayout.setVisibility(View.VISIBLE);
            mContentPanel.setVisibility(View.GONE);
        }

        if (code == 1002) {
            mRecordSrv.setRefreshing(false);
        }

        if (code == 1003) {
            if (!isPollingMode) {
                ToastUtil.showMessage(R.string.common_no_more_data);
            }
            mRecordSrv.setRefreshing(false);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful evaluation, shows the refresh indicator and reloads with argument 1,
        // the same argument a top pull uses.
        if ((requestCode == SERVICE_EVALUATE_REQUST_CODE) && (resultCode == Activity.RESULT_OK)) {
            mRecordSrv.setRefreshing(true);
            mPresenter.loadRecordList(1);
        }
    }

    @OnClick({R.id.common_title_iv_left, R.id.common_title_tv_right, R.id.record_rlv, R.id.record_srv,
            R.id.ok_tv, R.id.delete_tv, R.id.operation_layout, R.id.contentPanel,
            R.id.blankLayout})
    public void onViewClicked(View view) {
        // Clicks on the list, the refresh view, the operation layout, the content panel and the
        // blank layout reach default and do nothing.
        switch (view.getId()) {
            case R.id.common_title_iv_left:
                //标题返回图片按钮
                finish();
                break;
            case R.id.common_title_tv_right:
                // With no records, the edit toggle is ignored.
                if (mTranslatorInfos.size() <= 0) {
                    return;
                }
                // The right title label holds the edit state: the edit label means not editing.
                // Entering edit mode shows the bottom bar, with delete disabled until something is
                // selected.
                if (mCommonTitleTvRight.getText().equals(getText(R.string.edit))) {
                    mCommonTitleTvRight.setText(getText(R.string.canlcle));
                    mOperationLayout.setVisibility(View.VISIBLE);
                    mDeleteTv.setClickable(false);
                    mDeleteTv.setBackgroundColor(Color.parseColor("#999999"));
                    mAdapter.setMode(true);
                    isEditMode = true;
                } else {

                    // Cancel leaves edit mode. It records a statistics event, resets the
                    // select-all label, unchecks every item and empties the selection.
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_calllog_edit", "通话记录列表点击编辑按钮");

                    mCommonTitleTvRight.setText(getText(R.string.edit));
                    if (mOkTv.getText().equals(getText(R.string.whole_unselect_label))) {
                        mOkTv.setText(R.string.whole_select_label);
                    }
                    mOperationLayout.setVisibility(View.GONE);
                    handleDatas(mTranslatorInfos, false);
                    mSelectList.clear();
                    mAdapter.updateDataAll(mTranslatorInfos);
                    mAdapter.setMode(false);
                    isEditMode = false;
                }

                break;
            case R.id.ok_tv:
                // Select all checks every item and refills mSelectList with every id, then enables
                // delete.
                if (mOkTv.getText().equals(getText(R.string.whole_select_label))) {
                    mOkTv.setText(R.string.whole_unselect_label);
                    DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_calllog_edit_selectall", "");

                    //设置为true
                    handleDatas(mTranslatorInfos,true);
                    mAdapter.updateDataAll(mTranslatorInfos);
                    mSelectList.clear();
                    for (TranslatorBean.TranslatorInfo info:mTranslatorInfos
                         ) {
                        mSelectList.add(info.getTranslatorId());
                    }
                    mDeleteTv.setClickable(true);
                    mDeleteTv.setBackgroundColor(Color.parseColor("#e14b50"));
                } else {
                    // Unselect all reverses that: it unchecks everything, empties the selection
                    // and disables delete.
                    mOkTv.setText(R.string.whole_select_label);
                    //设置为false
                    handleDatas(mTranslatorInfos,false);
                    mAdapter.updateDataAll(mTranslatorInfos);
                    mSelectList.clear();
                    mDeleteTv.setClickable(false);
                    mDeleteTv.setBackgroundColor(Color.parseColor("#999999"));
                }
                break;
            case R.id.delete_tv:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_calllog_edit_delete", "");
                // Opens a confirmation dialog. Records are removed only in clickRight.
                CommonDialog dialog = new CommonDialog(RecordListActivity.this);
                dialog.setContentView(13, "#999999");
                dialog.setContent(getResources().getString(R.string.common_dialog_delete_title),
                        getResources().getString(R.string.record_dialog_delete_text),
                        getResources().getString(R.string.common_cancle), getResources().getString(R.string.common_sure));
                dialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
                    @Override
                    public void clickLeft(Dialog dialog) {
                        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_calllog_edit_cancel", "");
                        mCommonTitleTvRight.setText(getText(R.string.edit));
                        mOperationLayout.setVisibility(View.GONE);
                        mSelectList.clear();//删除操作的数据
                        //设置为false
                        handleDatas(mTranslatorInfos, false);
                        mAdapter.setMode(false);
                        isEditMode = false;
                    }

                    @Override
                    public void clickRight(Dialog dialog) {
                        DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_calllog_edit_delete", "");
                        mCommonTitleTvRight.setText(getText(R.string.edit));
                        mOperationLayout.setVisibility(View.GONE);
                        // Items are removed from tmplist while mTranslatorInfos is iterated, so
                        // the loop never changes the list it walks.
                        List<TranslatorBean.TranslatorInfo> tmplist = new ArrayList<TranslatorBean.TranslatorInfo>();
                        tmplist.addAll(mTranslatorInfos);

                        for (TranslatorBean.TranslatorInfo model : mTranslatorInfos) {
                            if (mSelectList.contains(model.getTranslatorId())) {
                                // The local history key is the MD5 of the current user id joined
                                // with the record's translator id.
                                GreenDaoManager.getInstance(getApplicationContext()).clearUserHostry(Utils.getMD5String(TeUtil.getTeApplication(getApplicationContext()).getUserBean().getUserId() + model.getTranslatorId()));
                                //从临时列表删除
                                tmplist.remove(model);
                            }
                        }
                        mTranslatorInfos.clear();
                        mTranslatorInfos.addAll(tmplist);
                        mAdapter.updateDataAll(tmplist);

                        //自动拉取数据添加到屏幕
                        if (mTranslatorInfos.size() < 10 && mTranslatorInfos.size() > 1) {
                            isPollingMode = true;
                            mPresenter.loadRecordList(2);
                        }
                        // With nothing left, the edit label is hidden and the blank layout
                        // replaces the content.
                        if (mTranslatorInfos.size() < 1) {
                            mCommonTitleTvRight.setVisibility(View.GONE);
                            // 没有数据
                            mBlankLayout.setVisibility(View.VISIBLE);
                            mContentPanel.setVisibility(View.GONE);
                        }
                        mAdapter.setMode(false);
                        // Joins the selected ids with commas between them and no trailing comma.
                        // For example, [a, b, c] becomes "a,b,c".
                        String mTranslatorIds = "";
                        for (int i = 0; i < mSelectList.size(); i++) {
                            if (i < mSelectList.size() - 1) {
                                mTranslatorIds = mTranslatorIds + mSelectList.get(i).toString() + ",";
                            } else {
                                mTranslatorIds = mTranslatorIds + mSelectList.get(i).toString();
                            }
                        }
                        // The presenter receives the joined ids of the deleted records.
                        mPresenter.updateRecordList(mTranslatorIds);
                        isEditMode = false;
                    }
                });
                dialog.show();

                break;
            default:
                break;
        }
    }
}
