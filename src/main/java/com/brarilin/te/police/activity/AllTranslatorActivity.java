/*
 * Shows a pageable list of translators, optionally filtered by one language. The user can call an
 * offline translator by phone or start a session with an online or busy one. onCreate binds the
 * views, initView sets up the title and the list, and initData builds the language menu and sends
 * the first getData request. Paging state lives in mCreateTime, mLangId and mData, which getData,
 * its callback, the swipe listener and the language picker all share; each path that restarts the
 * list clears mCreateTime and mData before it calls getData. mFirstLoadingData decides whether a
 * request shows a blocking progress dialog or relies on the swipe spinner.
 */
package com.brarilin.te.police.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brarilin.te.police.MainActivity;
import com.brarilin.te.police.R;
import com.brarilin.te.police.Utils.DialogUtils;
import com.brarilin.te.police.Utils.PopupWindowUtil;
import com.brarilin.te.police.Utils.SystemUtil;
import com.te.iol8.telibrary.utils.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.te.police.adapter.AllTranslatorsAdapter;
import com.brarilin.te.police.base.BaseActivity;
import com.brarilin.te.police.bean.AllTranslatorsBean;
import com.brarilin.te.police.bean.NativeBean;
import com.brarilin.te.police.constant.LinkedType;
import com.brarilin.te.police.constant.UrlConstant;
import com.brarilin.te.police.http.ClienHelper;
import com.brarilin.te.police.http.resultbean.AllTranslatorsResult;
import com.brarilin.te.police.interf.TeAsyncHttpCallBack;
import com.brarilin.framework.widget.DividerItemDecoration;
import com.brarilin.te.police.widget.RecyclerListView;
import com.brarilin.framework.widget.SwipeRefreshView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.HashMap;

public class AllTranslatorActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and nulled again on unbind, so they
     * can only be used between those two points.
     */
    @BindView(R.id.common_title_iv_left)
    ImageView mCommonTitleIvLeft;
    @BindView(R.id.common_title_tv_title_zh)
    TextView mCommonTitleTvTitleZh;
    @BindView(R.id.common_title_tv_title_en)
    TextView mCommonTitleTvTitleEn;
    @BindView(R.id.common_title_iv_right)
    ImageView mCommonTitleIvRight;
    @BindView(R.id.common_rl)
    RelativeLayout mCommonRl;
    @BindView(R.id.all_translator_tv_lan)
    TextView mAllTranslatorTvLan;
    @BindView(R.id.all_translator_rl_direct)
    ImageView mAllTranslatorRlDirect;
    @BindView(R.id.all_translator_rl_select_lan)
    RelativeLayout mAllTranslatorRlSelectLan;
    @BindView(R.id.common_rl_loading_error)
    RelativeLayout mCommonRlLoadingError;
    @BindView(R.id.common_rlv)
    RecyclerListView mCommonRlv;
    @BindView(R.id.common_sr)
    SwipeRefreshView mCommonSr;
    @BindView(R.id.common_iv_empty)
    ImageView mCommonIvEmpty;
    @BindView(R.id.common_rl_empty)
    RelativeLayout mCommonRlEmpty;
    @BindView(R.id.common_tv_empty)
    TextView mCommonTvEmpty;
    /**
     * Language popup while it is shown; its dismiss listener nulls it, so a non-null value means
     * the popup is open.
     */
    private PopupWindow mPopupWindow;
    private ArrayList<NativeBean> mNativeBeanArrayList;
    /**
     * Language filter sent as langId; an empty value means no filter, and the "-1" menu choice
     * maps to it.
     */
    private String mLangId = "";
    private ArrayList<AllTranslatorsBean> mData;
    private AllTranslatorsAdapter mAllTranslatorsAdapter;
    private String mCreateTime; //已加载的最后一条数据的createTime，为空时从头加载
    private HashMap<String, String> extraParams;
    /**
     * False until the first response of a load arrives; while it is false, getData shows the
     * progress dialog instead of the swipe spinner. The language picker resets it, so changing the
     * filter shows the dialog again.
     */
    private boolean mFirstLoadingData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_translator);
        // Views must be bound before initView touches them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        mCommonTitleTvTitleZh.setText(R.string.all_translator_title);
        mCommonTvEmpty.setText(R.string.all_translator_no_translator);
        mCommonTitleTvTitleEn.setVisibility(View.GONE);
        mCommonTitleIvRight.setVisibility(View.GONE);
        initRecycleView();
    }

    @Override
    public void initData() {
        mNativeBeanArrayList = new ArrayList<NativeBean>();
        // The "-1" entry is the all-languages choice, which onClick maps to an empty mLangId; the
        // other ids are sent unchanged as langId.
        mNativeBeanArrayList.add(new NativeBean("-1", R.drawable.language_en, "all", "全部"));
        mNativeBeanArrayList.add(new NativeBean("1", 0, "en_EN", "汉语"));
        mNativeBeanArrayList.add(new NativeBean("2", 0, "en_EN", "英语"));
        mNativeBeanArrayList.add(new NativeBean("3", 0, "en_EN", "日语"));
        mNativeBeanArrayList.add(new NativeBean("4", 0, "en_EN", "法语"));
        mNativeBeanArrayList.add(new NativeBean("5", 0, "en_EN", "德语"));
        mNativeBeanArrayList.add(new NativeBean("6", 0, "en_EN", "俄语"));
        mNativeBeanArrayList.add(new NativeBean("7", 0, "en_EN", "韩语"));
        mNativeBeanArrayList.add(new NativeBean("11", 0, "en_EN", "西班牙语"));
        mNativeBeanArrayList.add(new NativeBean("13", 0, "en_EN", "阿拉伯语"));
        mNativeBeanArrayList.add(new NativeBean("15", 0, "en_EN", "维吾尔语"));
        mNativeBeanArrayList.add(new NativeBean("21", 0, "en_EN", "越南语"));
        mNativeBeanArrayList.add(new NativeBean("201", 0, "en_EN", "塔吉克斯坦语"));
        mNativeBeanArrayList.add(new NativeBean("202", 0, "en_EN", "乌尔都语"));
        // initView has already run, so the adapter and mData exist before the response arrives.
        getData();
    }

    private void initRecycleView() {
        // BOTH lets a pull at the top reload from scratch and a pull at the bottom fetch the next
        // page; mOnRefreshListener handles the two directions.
        mCommonSr.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mCommonSr.setOnRefreshListener(mOnRefreshListener);
        mData = new ArrayList<AllTranslatorsBean>();
        mAllTranslatorsAdapter = new AllTranslatorsAdapter(mData, this);
        float density = getResources().getDisplayMetrics().density;
        // Converts a 5dp gap to pixels, rounded: density 2.0 gives 5*2+0.5=10.5, which the cast
        // turns into 10, and density 1.5 gives 8.
        mCommonRlv.addItemDecoration(new DividerItemDecoration((int) (5 * density + 0.5f)));
        mCommonRlv.setAdapter(mAllTranslatorsAdapter);
        //离线译员拨打电话，在线或忙碌时指定译员连线
        mAllTranslatorsAdapter.setOnItemclickLisetner(new AllTranslatorsAdapter.OnItemclickLisetner() {
            @Override
            public void onclick(int position, AllTranslatorsBean model) {
                // Any status other than TR_ONLINE or TR_BUSY, null included, counts as offline and
                // goes to the phone-call confirmation.
                if (!"TR_ONLINE".equals(model.getOnlineStatus()) && !"TR_BUSY".equals(model.getOnlineStatus())) {
                    DialogUtils.createDialogBox3(AllTranslatorActivity.this, "", getResources().getString(R.string.calling_phone), getResources().getString(R.string.no), getResources().getString(R.string.yes), new DialogUtils.DialogOnClick() {
                        @Override
                        public void leftOnClick() {

                        }

                        @Override
                        public void rightOnClick() {
                            // Only the right-hand yes button dials; the left no button runs no
                            // extra action.
                            SystemUtil.callPhone(AllTranslatorActivity.this, model.getPhone());
                        }
                    });
                } else {
                    // Online or busy translators are passed to MainActivity by id and type, with
                    // the SPECIFYTRANSLATOR link type.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("linkedType", LinkedType.SPECIFYTRANSLATOR);
                    bundle.putSerializable("translator_id", model.getId());
                    bundle.putSerializable("translator_type", model.getTranslatorType());
                    goActivity(MainActivity.class, bundle, true);

                }
            }
        });
    }

    private void getData() {
        // The map is reused but cleared on each call, so a startTime or langId from an earlier
        // request never carries into a later one.
        if (extraParams == null) {
            extraParams = new HashMap<String, String>();
        } else {
            extraParams.clear();
        }
        // startTime is the paging cursor: after a page whose last row has createTime T, the next
        // bottom pull sends startTime=T, while an empty cursor asks for the first page.
        if (!TextUtils.isEmpty(mCreateTime)) {
            extraParams.put("startTime", "" + mCreateTime);
        }
        if (!TextUtils.isEmpty(mLangId)) {
            extraParams.put("langId", mLangId);
        }
        if (!mFirstLoadingData) {
            // Only the first load of a list shows the blocking progress dialog; later loads come
            // from a pull and show the swipe spinner.
            DialogUtils.createIOLLogoProgress(this, "", false);
        }

        ClienHelper.HttpPost(this, UrlConstant.HTTP_ALL_TRANSLATORS, extraParams, new TeAsyncHttpCallBack() {
            @Override
            public void OnSuccess(int statusCode, String result) {
                TLog.error("OnSuccess" + result);
                // The first response closes the dialog and sets the flag; later responses stop the
                // swipe spinner.
                if (!mFirstLoadingData) {
                    DialogUtils.dismiss(AllTranslatorActivity.this);
                    mFirstLoadingData = true;
                } else {
                    mCommonSr.setRefreshing(false);
                }

                Gson gson = new Gson();
                // Expects a JSON body; a null list from getList is treated below the same as an
                // empty one.
                AllTranslatorsResult allTranslatorsResult = gson.fromJson(result, AllTranslatorsResult.class);
                ArrayList<AllTranslatorsBean> list = allTranslatorsResult.getList();
                if (list != null && list.size() > 0) {
                    updataChatRecords(list);
                } else {
                    // No rows and no cursor means the whole list is empty, so the empty view
                    // replaces the list; no rows with a cursor means paging has reached the end.
                    if (TextUtils.isEmpty(mCreateTime)) {
                        dataEmpty();
                    } else {
                        ToastUtil.showMessage(R.string.no_more_data);
                        mCommonSr.setRefreshing(false);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, String msg, String error) {
                if (!mFirstLoadingData) {
                    DialogUtils.dismiss(AllTranslatorActivity.this);
                    mFirstLoadingData = true;
                }
                mCommonSr.setRefreshing(false);
                // The error view, which retries on click, appears only when nothing has been
                // loaded; when rows are already listed, only the toast appears.
                if (mData.size() == 0) {
                    mCommonSr.setVisibility(View.GONE);
                    mCommonRlLoadingError.setVisibility(View.VISIBLE);
                }
                ToastUtil.showMessage(R.string.net_busy);
            }
        });
    }

    private void dataEmpty() {
        mCommonSr.setVisibility(View.GONE);
        mCommonRlEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * 更新译员列表
     */
    private void updataChatRecords(ArrayList<AllTranslatorsBean> list) {
        // Either placeholder may still be showing from an earlier empty or failed load, so the
        // list is made visible again before rows are added.
        if (mCommonRlLoadingError.getVisibility() == View.VISIBLE) {
            mCommonSr.setVisibility(View.VISIBLE);
            mCommonRlLoadingError.setVisibility(View.GONE);
        }
        if (mCommonRlEmpty.getVisibility() == View.VISIBLE) {
            mCommonSr.setVisibility(View.VISIBLE);
            mCommonRlEmpty.setVisibility(View.GONE);
        }
        // The list scrolls only when the adapter returns a positive position.
        int position = mAllTranslatorsAdapter.updateDataALL(list);
        if (position > 0) {
            mCommonRlv.linearLayoutManager.scrollToPosition(position);
        }
        // Advances the cursor to the last row's createTime. This relies on mData, the list handed
        // to the adapter, holding the new rows, and mData must be non-empty at this point.
        mCreateTime = mData.get(mData.size() - 1).getCreateTime();

    }

    SwipyRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipyRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(SwipyRefreshLayoutDirection direction) {
            switch (direction) {
                // A top pull drops all rows and the cursor, notifies the adapter so the list
                // empties at once, and requests the first page again.
                case TOP:
                    mCreateTime = "";
                    mData.clear();
                    mAllTranslatorsAdapter.notifyDataSetChanged();
                    getData();
                    break;
                // A bottom pull keeps the cursor and appends the next page.
                case BOTTOM:
                    getData();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onBackPressed() {
        // Closes an open language popup before the activity finishes.
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
        super.onBackPressed();
    }

    @OnClick({R.id.all_translator_rl_select_lan, R.id.common_rl_loading_error, R.id.common_title_iv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_translator_rl_select_lan:
                // The popup is sized from the selector row's current width, so the row must
                // already be laid out.
                int popupWidth = mAllTranslatorRlSelectLan.getWidth();
                // The label's current text is passed to the popup as the current selection.
                mPopupWindow = PopupWindowUtil.showSelectLanguagePopWindow(this, popupWidth - 10, popupWidth, mNativeBeanArrayList, mAllTranslatorTvLan.getText().toString().trim(), mAllTranslatorRlSelectLan, new PopupWindowUtil.LanguagePopowindowListner() {
                    @Override
                    public void itemClick(NativeBean data) {
                        if (data.getLanguageId().equalsIgnoreCase("-1")) {
                            mLangId = "";
                        } else {
                            mLangId = data.getLanguageId();
                        }
                        mAllTranslatorTvLan.setText(data.getCountryName());
                        // A new filter restarts the list: the dialog shows again, the cursor is
                        // reset, and existing rows are dropped before the first page for that
                        // language is requested.
                        mFirstLoadingData = false;
                        mCreateTime = "";
                        mData.clear();
                        getData();
                    }
                });
                // While the popup is open the arrow points up; dismissing it turns the arrow down
                // and clears mPopupWindow, which onBackPressed checks.
                if (mPopupWindow != null) {
                    mAllTranslatorRlDirect.setImageResource(R.drawable.all_translator_up);
                    mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mAllTranslatorRlDirect.setImageResource(R.drawable.all_translator_down);
                            mPopupWindow = null;
                        }
                    });
                }
                break;
            case R.id.common_rl_loading_error:
                // Retries the request with the current cursor and filter.
                getData();
                break;
            case R.id.common_title_iv_left:
                finish();
                break;
        }
    }
}
