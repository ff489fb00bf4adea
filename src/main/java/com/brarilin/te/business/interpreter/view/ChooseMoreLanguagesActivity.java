/*
 * Screen that shows the app's language list in a grid; the back icon finishes it. onCreate loads
 * the data first, then finds the views, and sets the adapter last, because the adapter needs both
 * the grid and the list. The list is a copy taken once from the application object, and the
 * adapter and the tap handler both index this same copy.
 */
package com.brarilin.te.business.interpreter.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.te.R;
import com.brarilin.te.business.main.adapter.LanguageSelectAdapter;
import com.brarilin.te.common.bean.LanguageBean;
import com.brarilin.te.util.TeUtil;

import java.util.ArrayList;

/**
 * Every language the app offers (the home screen's grid shows only some); a tap opens
 * ItemSelectionActivity for that language.
 */
public class ChooseMoreLanguagesActivity extends BaseActivity {

    private ArrayList<LanguageBean> mLanguages;
    private GridView mLanGv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_more_languages);
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void initData() {
        // Because this is an ArrayList copy, later changes to the application's list neither reach
        // this grid nor shift the positions that taps read.
        mLanguages = new ArrayList<>(TeUtil.getTeApplication(getApplicationContext()).getLanguageBeanArrayList());
    }

    @Override
    public void initView() {
        mLanGv = (GridView) findViewById(R.id.choose_more_gv_lan);
        findViewById(R.id.choose_more_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLanGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The tap position indexes mLanguages directly, and it matches the grid only
                // because the adapter was built from this same list; only the langId is put in the
                // Bundle.
                bundle.putString("langId", mLanguages.get(position).getLangId());
                goActivity(ItemSelectionActivity.class, bundle, false);
            }
        });
    }

    @Override
    public void initDateToView() {
        mLanGv.setAdapter(new LanguageSelectAdapter<>(this, mLanguages));
    }
}
