/*
 * Shows a settings screen where the user picks the app language from three fixed options: follow
 * the system, simplified Chinese or US English. onCreate binds the views, then initData checks the
 * option that matches the stored app_language preference, and initView hands the list to an
 * adapter on the recycler view. Tapping a row checks it and opens a confirm dialog. Cancelling
 * puts the check back on the option remembered at start, while confirming writes the choice to the
 * preference and restarts the app. The option list and mCurrentMultLanguageBean are shared by all
 * these steps.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.dialog.CommonDialog;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.widget.CommonRecyclerListView;
import com.brarilin.framework.widget.DividerItemDecoration;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;
import com.brarilin.te.business.usercenter.data.MultLanguageBean;
import com.brarilin.te.business.usercenter.presentation.adapter.MultLanguageAdapter;
import com.brarilin.te.util.DataStatisticsUtil;

import java.util.ArrayList;

/**
 * 多语言设置
 */

public class MultLanguageActivity extends BaseActivity {


    @BindView(R.id.common_title_rv_left)
    RippleView mCommonTitleRvLeft;
    @BindView(R.id.common_title_tv_title)
    TextView mCommonTitleTvTitle;
    @BindView(R.id.mult_lan_rcv)
    CommonRecyclerListView mMultLanRcv;

    private MultLanguageAdapter mMultLanguageAdapter;
    /**
     * Options in display order: positions 0, 1 and 2 are follow_system, zh_CN and en_US, and the
     * click handler's switch relies on that order.
     */
    private ArrayList<MultLanguageBean> mMultLanguageBeanList = new ArrayList<MultLanguageBean>();
    /**
     * The option checked when the screen opened, which cancel uses to roll back a tentative tap;
     * it stays null if the stored value matches no option.
     */
    private MultLanguageBean mCurrentMultLanguageBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mult_language);
        // Binding has to come before initView, which uses the bound title and list views.
        ButterKnife.bind(this);
        initData();
        initView();
        initDateToView();
    }


    @Override
    public void initData() {
        mMultLanguageBeanList.add(new MultLanguageBean("follow_system", getResources().getString(R.string.mult_lan_follow_system), false));
        mMultLanguageBeanList.add(new MultLanguageBean("zh_CN", getResources().getString(R.string.mult_lan_simple_china), false));
        mMultLanguageBeanList.add(new MultLanguageBean("en_US", getResources().getString(R.string.mult_lan_english), false));
        // An empty or null stored value selects follow_system. Otherwise only the option whose
        // type equals the stored string exactly, for example "en_US", is checked.
        String language = PreferenceHelper.readString(getApplicationContext(), "sp_app_config", "app_language");
        if (TextUtils.isEmpty(language)) {
            for (MultLanguageBean multLanguageBean : mMultLanguageBeanList) {
                if ("follow_system".equals(multLanguageBean.getLanguageType())) {
                    multLanguageBean.setCheck(true);
                    mCurrentMultLanguageBean = multLanguageBean;
                } else {
                    multLanguageBean.setCheck(false);
                }
            }
        } else {
            for (MultLanguageBean multLanguageBean : mMultLanguageBeanList) {
                if (language.equals(multLanguageBean.getLanguageType())) {
                    multLanguageBean.setCheck(true);
                    mCurrentMultLanguageBean = multLanguageBean;
                } else {
                    multLanguageBean.setCheck(false);
                }
            }
        }

    }

    @Override
    public void initView() {
        mCommonTitleRvLeft.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView view) {
                MultLanguageActivity.this.finish();
            }
        });
        mCommonTitleTvTitle.setText(R.string.mult_lan_title);
        initRecycleView();
    }

    private void initRecycleView() {
        mMultLanguageAdapter = new MultLanguageAdapter(getApplicationContext(), mMultLanguageBeanList);
        mMultLanRcv.setAdapter(mMultLanguageAdapter);
        mMultLanRcv.addItemDecoration(new DividerItemDecoration(SystemUtil.dip2qx(getApplicationContext(), 1)));
        mMultLanguageAdapter.setItemClickListener(new MultLanguageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only one row stays checked: every row is cleared, then the tapped one is set
                // before the list is redrawn. The choice is only tentative until the dialog is
                // confirmed.
                for (MultLanguageBean multLanguageBean : mMultLanguageBeanList) {
                    multLanguageBean.setCheck(false);
                }
                mMultLanguageBeanList.get(position).setCheck(true);
                mMultLanguageAdapter.notifyDataSetChanged();
                showSureDialog(position);
                // Only positions 1 and 2 send an analytics event; a tap on follow_system at
                // position 0 sends none.
                switch (position) {
                    case 1:
                        DataStatisticsUtil.sendDataToSensorsAndTalkingData(MultLanguageActivity.this.getApplication(), "A_pcenter_set_language_chinese", "");
                        break;
                    case 2:
                        DataStatisticsUtil.sendDataToSensorsAndTalkingData(MultLanguageActivity.this.getApplication(), "A_pcenter_set_language_english", "");
                        break;
                    default:
                        break;
                }

            }
        });
    }

    private void showSureDialog(final int position) {
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setContent("", getResources().getString(R.string.mult_language_restart_app), getResources().getString(R.string.common_cancle), getResources().getString(R.string.common_sure));
        commonDialog.setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void clickLeft(Dialog dialog) {
                // On cancel, the check goes back to the option whose type matches the one checked
                // on entry, which undoes the tap.
                for (MultLanguageBean multLanguageBean : mMultLanguageBeanList) {
                    if (multLanguageBean.getLanguageType().equals(mCurrentMultLanguageBean.getLanguageType())) {
                        multLanguageBean.setCheck(true);
                    } else {
                        multLanguageBean.setCheck(false);
                    }
                }
                mMultLanguageAdapter.notifyDataSetChanged();
            }

            @Override
            public void clickRight(Dialog dialog) {
                // Both branches store the tapped option's type string. For position 0 that is
                // "follow_system", which initData later matches like any other stored value.
                if ("follow_system".equals(mMultLanguageBeanList.get(position).getLanguageType())) {
                    PreferenceHelper.write(getApplicationContext(), "sp_app_config", "app_language", "follow_system");
                } else {
                    PreferenceHelper.write(getApplicationContext(), "sp_app_config", "app_language", mMultLanguageBeanList.get(position).getLanguageType());
                }
                // The app starts again only after the new value is already written.
                AppManager.getInstance().restartAPP(getApplicationContext());
            }
        });
        commonDialog.show();
    }

    @Override
    public void initDateToView() {

    }


}
