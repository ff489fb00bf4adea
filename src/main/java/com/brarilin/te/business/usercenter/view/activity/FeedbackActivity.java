/*
 * Screen where a user types feedback text and an optional contact phone and sends them to the
 * server. onCreate inflates the layout, binds views with ButterKnife and calls initView. initView
 * prefills the phone from the logged-in user, keeps a live character counter under the text box
 * and loads a banner image chosen by app language. onViewClicked validates the text on submit and
 * passes it to addFeedback, which posts it through Retrofit and closes the screen when the server
 * reports success.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.image.ImageLoader;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.AndroidContext;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.common.http.RetrofitUtlis;
import com.brarilin.te.constant.UrlConstant;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.TeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {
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
    @BindView(R.id.iv_ad)
    ImageView mIvAd;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_input_length)
    TextView mTvLength;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding must happen after setContentView and before initView, because initView reads the
        // bound fields.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        // The phone is prefilled only when a user is present and the phone has at least two
        // characters; otherwise the field keeps its layout default.
        if (TeUtil.getTeApplication(getApplicationContext()).getUserBean() != null && TeUtil.getTeApplication(getApplicationContext())
                .getUserBean().getPhone() != null && TeUtil.getTeApplication(getApplicationContext()).getUserBean().getPhone().length() > 1) {
            mEtPhone.setText(TeUtil.getTeApplication(getApplicationContext()).getUserBean().getPhone() + "");
        }
        mCommonTitleTvTitle.setText(R.string.feedback_title);
        // The hint resource is a format string with one placeholder, filled here with the count
        // and parsed as HTML so any markup in it is styled; the count starts at 0.
        mTvLength.setText(Html.fromHtml(String.format(getResources().getString(R.string.feedback_inputlength_hint), "0")));
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the whole field instead of using the callback arguments, so pasted or
                // deleted blocks update the count the same way; typing "hello" shows 5.
                int charLength = mEtContent.getText().toString().length();
                mTvLength.setText(Html.fromHtml(String.format(getResources().getString(R.string.feedback_inputlength_hint), charLength + "")));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        String url = "";
        // Any language code containing "zh" picks the Chinese banner config, and every other
        // language uses the English one.
        if (TeUtil.getTeApplication(getApplicationContext()).getAppLanguage().contains("zh"))
            url += ((TeApplication) AndroidContext.instance().get()).getConfigDataBean().getFeedbackAD();
        else
            url += ((TeApplication) AndroidContext.instance().get()).getConfigDataBean().getEnFeedbackAD();

        // The config value is expected to be JSON with an imageUrl key; if parsing fails, the raw
        // config text stays in url and is passed to the loader as it is.
        try {
            JSONObject jsonObject = new JSONObject(url);
            url = jsonObject.getString("imageUrl");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        ImageLoader.with(getApplicationContext(), mIvAd, url);
    }

    @OnClick({R.id.common_title_iv_left, R.id.et_phone, R.id.iv_ad, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_iv_left:
                finish();
                break;
            case R.id.et_phone:
                //输入手机号
                break;
            case R.id.iv_ad:
                break;
            case R.id.tv_submit:
                // Text made only of spaces counts as empty, so the field is cleared and a prompt
                // is shown.
                if (TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
                    mEtContent.setText("");
                    ToastUtil.showMessage(R.string.feedback_input_toast);
                    return;
                }

                // Both length limits use the untrimmed text, so "  ab  " passes this check with 6
                // characters; 5 to 500 characters are accepted.
                if (("" + mEtContent.getText()).length() < 5) {
                    ToastUtil.showMessage(getString(R.string.input_cant_less_than));
                    return;
                }
                if (("" + mEtContent.getText()).length() > 500) {
                    ToastUtil.showMessage(getString(R.string.input_cant_more_than));
                    return;
                }

                // Both statistics events are sent only after validation passes, just before the
                // request.
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_feedback_phone", "");
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_feedback_submit", "意见反馈提交信息");
                // The phone is sent as the contact without any check and may be empty.
                addFeedback(mEtContent.getText().toString(), "" + mEtPhone.getText().toString());
                break;
        }
    }


    //提交结果
    public void addFeedback(String content, String contact) {
        // Shared request parameters come from RetrofitUtlis, and content and contact go as
        // separate arguments of the addFeedback call.
        String sendMsg = UrlConstant.HTTPURL_ADD_FEEDBACK;
        HashMap<String, String> map = RetrofitUtlis.getDefaultParam(AndroidContext.instance().get());
        // The request runs on the network scheduler and the callbacks run on the Android main
        // thread, which lets them show toasts and call finish.
        RetrofitUtlis.getInstance().getTeServceRetrofit().addFeedback(sendMsg, map, content, contact).subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlexObserver<BaseHttpResultBean>() {

            @Override
            public boolean doInBackground(BaseHttpResultBean o) {
                return false;
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Any failure shows the same busy message, and the screen stays open so the user
                // can submit again.
                ToastUtil.showMessage(R.string.common_net_busy);
            }

            @Override
            public void onNext(@NonNull BaseHttpResultBean baseHttpResultBean) {
                // A result of 1 means success and closes the screen; any other value shows the
                // server's msg text and keeps the screen open.
                if (1 == baseHttpResultBean.getResult()) {
                    ToastUtil.showMessage(R.string.feedback_success);
                    finish();
                } else {
                    ToastUtil.showMessage(baseHttpResultBean.getMsg());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Nothing is loaded here; all setup happens in initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initDateToView() {

    }
}
