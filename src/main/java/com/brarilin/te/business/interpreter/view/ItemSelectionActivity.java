package com.brarilin.te.business.interpreter.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarilin.te.R;
import com.brarilin.te.business.newmain.view.SecondMainActivity;
import com.brarilin.te.common.basecall.bean.CallType;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.brarilin.te.common.basecall.view.BaseCallTransltorActivity;
import com.brarilin.te.util.TeUtil;

/**
 * After a language is picked on the home screen: the user picks how to reach an interpreter of
 * that language (voice, text or picture) and the call is started from the app's own language.
 * Bundle: String "langId", the language picked.
 */
public class ItemSelectionActivity extends BaseCallTransltorActivity implements View.OnClickListener {

    private String mLangId;
    private TextView mLanName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_selection);
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        // Without a bundle, mLangId stays null and the screen still opens.
        mLangId = bundle == null ? null : bundle.getString("langId");
    }

    @Override
    public void initView() {
        mLanName = (TextView) findViewById(R.id.item_selection_tv_lan);
        findViewById(R.id.item_selection_iv_back).setOnClickListener(this);
        findViewById(R.id.item_selection_ll_voice_call).setOnClickListener(this);
        findViewById(R.id.item_selection_ll_text_call).setOnClickListener(this);
        findViewById(R.id.item_selection_ll_picture_call).setOnClickListener(this);
    }

    @Override
    public void initDateToView() {
        mLanName.setText(TeUtil.lanNameById(getApplicationContext(), mLangId));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_selection_iv_back:
                finish();
                break;
            case R.id.item_selection_ll_voice_call:
                call(OrderType.Voice);
                break;
            case R.id.item_selection_ll_text_call:
                call(OrderType.Text);
                break;
            case R.id.item_selection_ll_picture_call:
                call(OrderType.Picture);
                break;
            default:
                break;
        }
    }

    /**
     * The other side of the pair is the app's language: Chinese ("1") in a Chinese UI, English
     * ("2") otherwise, or the other of the two when that is the language picked.
     */
    private void call(OrderType orderType) {
        // Examples: in a Chinese UI, picking "3" gives "1" to "3" and picking "1" gives "2" to
        // "1". In any other UI, picking "2" gives "1" to "2".
        String srcLanId = TeUtil.appLanguageIsChinese(getApplicationContext()) ? "1" : "2";
        if (srcLanId.equals(mLangId)) {
            srcLanId = "1".equals(mLangId) ? "2" : "1";
        }
        prepareCall(srcLanId, mLangId, orderType, CallType.All_Translator_Match_P10F, "", "", "CALLING");
    }
}
