/*
 * Shows a collection screen with three tabs (article, chat, translator) in a RadioGroup, each
 * backed by the fragment at the same index in mFragments. onCreate binds the views, builds the
 * fragments, registers on the default EventBus, then checks the chat tab, which runs
 * onCheckedChanged. Each tab change sends an analytics event, recolors the tab labels and swaps
 * fragments by hiding the current one and adding or showing the target. Any Integer posted on the
 * default EventBus, and the close button, finish the activity, and onDestroy unregisters it from
 * the bus.
 */
package com.brarilin.te.business.collection.view.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.te.R;
import com.brarilin.te.business.collection.view.fragment.ArticleFragment;
import com.brarilin.te.business.collection.view.fragment.ChatFragment;
import com.brarilin.te.business.collection.view.fragment.TranslatorFragment;
import com.brarilin.te.util.DataStatisticsUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectionActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.main_rg)
    RadioGroup mMainRg;
    @BindView(R.id.rb_article)
    RadioButton mRbArticle;
    @BindView(R.id.rb_chat)
    RadioButton mRbChat;
    @BindView(R.id.rb_translator)
    RadioButton mRbTranslator;
    @BindView(R.id.main_fl)
    FrameLayout mMainFl;
    private ArticleFragment mArticleFragment;
    /**
     * Order must match IDS, because the index found there selects the fragment here.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private FragmentManager mFragmentManager;
    private Fragment mCurrentFragment;
    /**
     * Maps a checked id to a position, for example rb_chat gives 1, the ChatFragment.
     */
    private List<Integer> IDS = Arrays.asList(R.id.rb_article, R.id.rb_chat, R.id.rb_translator);
    private TranslatorFragment mTranslatorFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void initData() {
        mArticleFragment = new ArticleFragment();
        mFragments.add(new ArticleFragment());
        mFragments.add(new ChatFragment());
        mFragments.add(new TranslatorFragment());
        mFragmentManager = getSupportFragmentManager();

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(Integer position) {
        finish();
    }

    @Override
    public void initView() {
        mMainRg.setOnCheckedChangeListener(this);
        // The listener is set first so this check runs onCheckedChanged, which makes the
        // ChatFragment the first fragment shown.
        mMainRg.check(R.id.rb_chat);
    }

    @Override
    public void initDateToView() {

    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.rb_article:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_scj_tab_article", "收藏夹顶部tab文章点击，默认算一次");
                break;
            case R.id.rb_chat:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_scj_tab_chatlog", "点击进入信息详情页");
                break;
            case R.id.rb_translator:
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_scj_tab_tr", "顶部tab译员点击");
                break;
        }
        //切换时改变文本颜色
        int position = IDS.indexOf(checkedId);
        changeTextClor(group, position);
        switchFragment(position);
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }


    /**
     * 切换文字颜色
     */
    private void changeTextClor(RadioGroup radioGroup, int checkId) {
        // A position of -1 matches no child, so every label gets the unchecked color.
        int count = radioGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i == checkId) {
                ((RadioButton) radioGroup.getChildAt(i)).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_check_color));
            } else {
                ((RadioButton) radioGroup.getChildAt(i)).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_uncheck_color));
            }
        }
    }

    /**
     * 切换fragment
     */
    private void switchFragment(int checkId) {

        Fragment fragment = mFragments.get(checkId);
        // On the first call the container is filled with replace, and later calls go through
        // hide/show so tab fragments keep their state.
        if (mCurrentFragment == null) {
            //第一次直接添加
            mCurrentFragment = fragment;
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            mFragmentManager.popBackStack();
            transaction.replace(R.id.main_fl, fragment);
            transaction.commit();
        } else {
            //切换frgment
            switchFragment(mCurrentFragment, fragment);
        }
    }

    /**
     * 切换fragment只切换view
     */
    public void switchFragment(Fragment froms, Fragment tos) {
        // Nothing happens if either fragment is missing.
        if (froms == null || tos == null) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Re-selecting the current tab leaves everything as is, and the begun transaction is not
        // committed.
        if (froms != tos) {
            //判断fragment是否添加
            if (!tos.isAdded()) {
                // A fragment is added to the container only the first time it is shown, and
                // afterwards the same instance is shown again.
                transaction.hide(froms).add(R.id.main_fl, tos).commit();
            } else {
                transaction.hide(froms).show(tos).commit();
            }
            // Tracks the visible fragment for the next switch.
            mCurrentFragment = tos;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no more events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @OnClick(R.id.collect_iv_close)
    public void onViewClicked(View view) {
        // Only the close button is handled, and it simply finishes the activity.
        switch (view.getId()) {
            case R.id.collect_iv_close:
                finish();
                break;
        }
    }
}
