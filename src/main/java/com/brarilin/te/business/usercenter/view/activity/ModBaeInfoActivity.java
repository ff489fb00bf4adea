/*
 * Screen for editing the logged-in user's nickname. onCreate binds the views, creates a
 * ModInfoPresenterImpl with this activity as its view and caches the application's UserBean.
 * initView then prefills the field, shows the keyboard and strips spaces as they are typed. On
 * submit the name is checked locally and sent through the presenter, which reports back through
 * showMessage, where code 1001 saves the new name in the cached user and closes the screen.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;
import com.brarilin.te.business.account.login.bean.UserBean;
import com.brarilin.te.business.usercenter.domain.NameLengthFilter;
import com.brarilin.te.business.usercenter.presentation.ModInfoPresenter;
import com.brarilin.te.business.usercenter.presentation.impl.ModInfoPresenterImpl;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.TeUtil;

public class ModBaeInfoActivity extends BaseActivity implements ModInfoPresenter.View {
    @BindView(R.id.common_title_iv_left)
    ImageView mCommonTitleIvLeft;
    @BindView(R.id.common_title_tv_left)
    TextView mCommonTitleTvLeft;
    @BindView(R.id.common_title_rv_left)
    RippleView mCommonTitleRvLeft;
    @BindView(R.id.common_title_tv_title)
    TextView mCommonTitleTvTitle;
    @BindView(R.id.common_title_iv_right)
    ImageView mCommonTitleIvRight;
    @BindView(R.id.common_title_tv_right)
    TextView mCommonTitleTvRight;
    @BindView(R.id.common_title_rv_right)
    RippleView mCommonTitleRvRight;
    @BindView(R.id.et_setting_nickname)
    EditText mEtSettingNickname;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.tv_setting_submit)
    TextView mTvSettingSubmit;

    private ModInfoPresenter.Presenter mPresenter;
    private UserBean mUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_nickname);
        ButterKnife.bind(this);
        // The presenter receives this activity as its view, so results come back through the
        // ModInfoPresenter.View methods below.
        mPresenter = new ModInfoPresenterImpl(this);
        // Cached so that showMessage can store the new nickname on it after success.
        mUserBean = TeUtil.getTeApplication(getApplicationContext()).getUserBean();
        initView();
    }

    @Override
    public void initView() {
        // Input passes through a NameLengthFilter built with 20, and checkNickName separately
        // rejects more than 20 chars on submit.
        InputFilter[] filters = {new NameLengthFilter(20)};
        mEtSettingNickname.setFilters(filters);
        mEtSettingNickname.setFocusable(true);
        mEtSettingNickname.setFocusableInTouchMode(true);
        mEtSettingNickname.requestFocus();
        // Asks for the soft keyboard to be shown whenever this window has focus, so typing can
        // start at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Assumes a logged-in user with a non-null nickname, and places the cursor after its last
        // character.
        mEtSettingNickname.setText(TeUtil.getTeApplication(getApplicationContext()).getUserBean().getNickName());
        mEtSettingNickname.setSelection(TeUtil.getTeApplication(getApplicationContext()).getUserBean().getNickName().length());
        mEtSettingNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes every space as soon as one appears. Typing a space after "ab" in "abc"
                // gives "ab c" with start 2 and count 1; "ab " without its space has length 2, so
                // the text becomes "abc" with the cursor between b and c.
                if (s.toString().contains(" ")) {
                    int cursor = s.subSequence(0, start + count).toString().replace(" ", "").length();
                    String[] parts = s.toString().split(" ");
                    String withoutSpaces = "";
                    for (int i = 0; i < parts.length; i++) {
                        withoutSpaces += parts[i];
                    }
                    // setText fires this watcher again, but the new text has no spaces, so that
                    // second pass does nothing.
                    mEtSettingNickname.setText(withoutSpaces);
                    // cursor counts the characters left before the end of the edit once the
                    // spaces are removed, so it never exceeds the new length.
                    mEtSettingNickname.setSelection(cursor);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.common_title_iv_left, R.id.et_setting_nickname, R.id.iv_delete, R.id.tv_setting_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_iv_left:
                finish();
                break;
            case R.id.et_setting_nickname:
                //输入昵称
                break;
            case R.id.iv_delete:
                // Clearing also passes through the watcher, which ignores it because empty text
                // has no space.
                mEtSettingNickname.setText("");
                //删除昵称
                break;
            case R.id.tv_setting_submit:
                // Only a name that passes checkNickName is sent, and the presenter gets an empty
                // string as its first argument.
                if (checkNickName(mEtSettingNickname.getText().toString())) {
                    mPresenter.modNick("", mEtSettingNickname.getText().toString());
                }
                // This event is sent on every submit tap, even when the check fails.
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplication(), "A_pcenter_account_nick_submit", "");
                break;
        }
    }

    private boolean checkNickName(String nickName) {
        // An empty field shows the empty-name prompt and nothing is sent.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showMessage(R.string.setting_nickname_null);
            return false;
        }

        // Counts chars, so a 21-character name shows the length tip and is not sent.
        if (nickName.toCharArray().length < 1 || nickName.toCharArray().length > 20) {
            ToastUtil.showMessage(R.string.setting_nickname_tip);
            return false;
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }

    @Override
    public void initData() {

    }

    /**
     * Not used by this screen.
     */
    @Override
    public void showPicCode(String url) {

    }

    /**
     * Left empty, because success is handled in showMessage under code 1001.
     */
    @Override
    public void modifySuccess() {

    }

    @Override
    public void showMessage(int msg) {
        // Code 1001 shows the success toast, copies the field text into the cached mUserBean and
        // closes the screen.
        if (msg == 1001) {
            //显示toast
            ToastUtil.showMessage(R.string.setting_nickname_tip3);
            mUserBean.setNickName(mEtSettingNickname.getText().toString());
            finish();
        }
        // Code 1007 shows a network error and keeps the screen open; any other code does nothing.
        if (msg == 1007) {
            ToastUtil.showMessage(R.string.im_passive_hangup_net_error);
        }
    }

    /**
     * Left empty, because the presenter is created directly in onCreate.
     */
    @Override
    public void setPresenter(ModInfoPresenter.Presenter presenter) {
    }

    /**
     * Nothing to load here; the field is filled in initView.
     */
    @Override
    public void initDateToView() {

    }
}
