/*
 * Hosts a three-tab screen whose tabs are the travel, driving and insurance fragments shown in the
 * main_fl container. Clicks on the three tab ripple views reach onComplete, which turns the view
 * id into an index through IDS, recolors the tab labels and swaps the visible fragment. IDS,
 * mFragments and the cases in changeTextClor share one order (travel 0, driving 1, insurance 2),
 * so adding or reordering a tab means changing all three together. The first fragment is put in
 * with replace. Later switches hide and show fragments, so each stays alive once added.
 */
package com.brarilin.te.business.mypackage.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;
import com.brarilin.te.business.mypackage.view.fragment.DrivingFragment;
import com.brarilin.te.business.mypackage.view.fragment.InsuranceFragment;
import com.brarilin.te.business.mypackage.view.fragment.TravelFragment;
import com.brarilin.te.common.widget.RedPointTextView;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.TeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PackageActivity extends BaseActivity implements RippleView.OnRippleCompleteListener {
    @BindView(R.id.common_title_iv_left)
    ImageView mCommonTitleIvLeft;
    @BindView(R.id.common_title_rv_left)
    RippleView mCommonTitleRvLeft;
    @BindView(R.id.common_title_tv_left)
    TextView mCommonTitleTvLeft;
    @BindView(R.id.common_title_tv_title)
    TextView mCommonTitleTvTitle;
    @BindView(R.id.common_title_iv_right)
    ImageView mCommonTitleIvRight;
    @BindView(R.id.common_title_rv_right)
    RippleView mCommonTitleRvRight;
    @BindView(R.id.common_title_tv_right)
    TextView mCommonTitleTvRight;
    @BindView(R.id.package_rptv_travel)
    RedPointTextView mPackageRptvTravel;
    @BindView(R.id.package_rv_travel)
    RippleView mPackageRvTravel;
    @BindView(R.id.package_rptv_driving)
    RedPointTextView mPackageRptvDriving;
    @BindView(R.id.package_rv_driving)
    RippleView mPackageRvDriving;
    @BindView(R.id.package_rptv_insurance)
    RedPointTextView mPackageRptvInsurance;
    @BindView(R.id.package_rv_insurance)
    RippleView mPackageRvInsurance;
    @BindView(R.id.main_fl)
    FrameLayout mMainFl;
    @BindView(R.id.package_ll_title_tab)
    LinearLayout mPackageLlTitleTab;
    /**
     * Filled once in initData, so switching tabs reuses the same fragment objects rather than
     * building new ones.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private FragmentManager mFragmentManager;
    /**
     * Null until the first tab is shown. switchFragment(int) uses that null to choose between the
     * initial replace and a hide/show switch.
     */
    private Fragment mCurrentFragment;
    /**
     * Position in this list is the tab index used for mFragments and changeTextClor.
     */
    private List<Integer> IDS = Arrays.asList(R.id.package_rv_travel, R.id.package_rv_driving,
            R.id.package_rv_insurance);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package);
        ButterKnife.bind(this);
        // initData runs before initView because initView ends by calling click on the travel tab's
        // ripple view, and tab handling reads mFragments and mFragmentManager.
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void initData() {
        mFragments.add(new TravelFragment());
        mFragments.add(new DrivingFragment());
        mFragments.add(new InsuranceFragment());
        mFragmentManager = getSupportFragmentManager();
    }

    @Override
    public void initView() {
        String appLanguage = TeUtil.getTeApplication(getApplicationContext()).getAppLanguage();
        // If the app language string has no "zh" (for example "en"), the tab strip is hidden.
        if (!appLanguage.contains("zh")) {
            mPackageLlTitleTab.setVisibility(View.GONE);
        }
        mCommonTitleRvLeft.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView view) {
                finish();
            }
        });
        mCommonTitleTvTitle.setText(getText(R.string.user_center_package));
        // The activity itself handles all three tabs, in onComplete.
        mPackageRvTravel.setOnRippleCompleteListener(this);
        mPackageRvDriving.setOnRippleCompleteListener(this);
        mPackageRvInsurance.setOnRippleCompleteListener(this);
        // Selects travel as the starting tab.
        mPackageRvTravel.click();
    }

    @Override
    public void initDateToView() {

    }

    @Override
    public void onComplete(RippleView view) {
        // Only the driving and insurance tabs send an analytics event. Travel has no case and
        // sends nothing.
        switch (view.getId()) {
            case R.id.package_rv_driving:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_tc_tab_drive", "\u9876\u680ftab\u70b9\u51fb\u9a7e\u7167\u7ffb\u8bd1");
                break;
            case R.id.package_rv_insurance:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_tc_bx_see", "\u67e5\u770b\u6295\u4fdd\u8be6\u60c5\u9875\u9762");
                break;
        }
        // Only the three tab ripple views register this listener, so indexOf yields 0, 1 or 2. For
        // the driving tab it yields 1.
        int index = IDS.indexOf(view.getId());
        changeTextClor(index);
        switchFragment(index);
    }

    /**
     * Gives the chosen tab label main_check_color and the other two main_uncheck_color. An index
     * outside 0..2 leaves all colors unchanged.
     */
    private void changeTextClor(int index) {
        switch (index) {
            case 0:
                mPackageRptvTravel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_check_color));
                mPackageRptvDriving.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_uncheck_color));
                mPackageRptvInsurance.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_uncheck_color));
                break;
            case 1:
                mPackageRptvTravel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_uncheck_color));
                mPackageRptvDriving.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_check_color));
                mPackageRptvInsurance.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_uncheck_color));
                break;
            case 2:
                mPackageRptvTravel.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_uncheck_color));
                mPackageRptvDriving.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_uncheck_color));
                mPackageRptvInsurance.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_check_color));
                break;
        }
    }

    private void switchFragment(int i) {
        Fragment nextFragment = mFragments.get(i);
        // On the first selection, pops the back stack and replaces the container's contents with
        // the chosen fragment. Every later selection goes through the two-argument overload.
        if (mCurrentFragment == null) {
            mCurrentFragment = nextFragment;
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentManager.popBackStack();
            fragmentTransaction.replace(R.id.main_fl, nextFragment);
            fragmentTransaction.commit();
        } else {
            switchFragment(mCurrentFragment, nextFragment);
        }
    }

    /**
     * 切换fragment
     */
    public void switchFragment(Fragment from, Fragment to) {
        // A null from or to does nothing. Selecting the current tab again also commits nothing,
        // since from equals to.
        if (from == null || to == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (from != to) {
            // Recorded before the commit, so the next selection hides this fragment.
            mCurrentFragment = to;
            // 隐藏from，添加to
            if (!to.isAdded()) {
                // A fragment not yet in the manager is added to main_fl on its first visit. After
                // that it is only shown, keeping its view and state while hidden.
                transaction.hide(from);
                transaction.add(R.id.main_fl, to).commit();
            } else {
                // 隐藏from，显示to
                transaction.hide(from);
                transaction.show(to).commit();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Maps the flag to setRedVisibility(1) to show the travel tab's red point, or 0 to hide it.
     */
    public void showTravelRedPoint(boolean isShow) {
        if (isShow) {
            mPackageRptvTravel.setRedVisibility(1);
        } else {
            mPackageRptvTravel.setRedVisibility(0);
        }
    }

    /**
     * Same mapping, for the driving tab's red point.
     */
    public void showDrivingRedPoint(boolean isShow) {
        if (isShow) {
            mPackageRptvDriving.setRedVisibility(1);
        } else {
            mPackageRptvDriving.setRedVisibility(0);
        }
    }

    /**
     * Same mapping, for the insurance tab's red point.
     */
    public void showInsuranceRedPoint(boolean isShow) {
        if (isShow) {
            mPackageRptvInsurance.setRedVisibility(1);
        } else {
            mPackageRptvInsurance.setRedVisibility(0);
        }
    }

}
