/*
 * Hosts a web page and exposes JavaScript-callable methods that let the page open native screens,
 * speak text, share content, place translator calls and take payments. A payment starts when the
 * page calls startPay. A Retrofit request fetches the order details, and its callback posts a
 * message to mHandler, which launches Alipay, WeChat Pay or the PayPal activity. Results come back
 * through three routes: the Alipay listener, the broadcast receiver registered in onCreate (for
 * WeChat) and onActivityResult (for PayPal). Each route then finishes the activity or loads the
 * stored success URL with a result flag. mPayResultUrl, mOrderCode and mPayPalBean carry state
 * from the launch to these result paths, so a launch must come before its result.
 */
package com.brarilin.te.business.commonweb;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.MediaUtils;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.account.login.loginview.LoginActivity;
import com.brarilin.te.business.discovery.view.activity.ArticleWebViewActivity;
import com.brarilin.te.business.mypackage.view.activity.DrivingEditActivity;
import com.brarilin.te.business.newmain.view.NewMainActivity;
import com.brarilin.te.business.shake.model.ShakeModel;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.common.basecall.bean.CallType;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.brarilin.te.common.basecall.view.BaseWebCallTransltorActivity;
import com.brarilin.te.common.bean.AliPayBean;
import com.brarilin.te.common.bean.CallTranslatorDatabean;
import com.brarilin.te.common.bean.CommonShareBean;
import com.brarilin.te.common.bean.PayPalBean;
import com.brarilin.te.common.bean.WXPayBean;
import com.brarilin.te.common.http.RetrofitUtlis;
import com.brarilin.te.common.lingyun.LingYunUtil;
import com.brarilin.te.common.logic.AliPayLogic;
import com.brarilin.te.common.logic.RedPointLogic;
import com.brarilin.te.common.logic.WXPayLogic;
import com.brarilin.te.config.AppConfig;
import com.brarilin.te.util.ShareSDKUtils;
import com.brarilin.te.util.TeUtil;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 通用网页的显示和跳转方法
 */
public class CommonWebViewActivity extends BaseWebCallTransltorActivity {
    /**
     * When true, a successful Alipay, WeChat or PayPal payment finishes the activity instead of
     * loading the success URL. It is public so other code can set it. Nothing in this class
     * assigns it, so it defaults to false.
     */
    public boolean mPayScuccessIsFinish;
    /**
     * Message codes for mHandler. The underscores make the values 10000, 10001 and 10002, and they
     * only tell the three payment launches apart.
     */
    private static final int  WX_PAY = 1_0000;
    private static final int  ALI_PAY = 1_0001;
    private static final int  PAYPLE_PAY= 1_0002;
    /**
     * Success page URL from the most recent payment launch. The result paths pass it to
     * TeUtil.formatUrl with result set to 1 or 0, and when it is empty they skip loading a result
     * page.
     */
    private String mPayResultUrl;
    /**
     * Order code stored by the WeChat launch and reported through wxPayResult once the WeChat
     * success broadcast arrives.
     */
    private String mOrderCode;
    /**
     * Set by the finish override, so the success paths do not call finish a second time after the
     * activity is already finishing.
     */
    private boolean isFinish;
    /**
     * Raw JSON last received through setShareMsg.
     */
    public String mShareData;
    /**
     * Assigned in onCreate before the receiver is registered, so the login branch of the receiver
     * can read the user from it.
     */
    public TeApplication mTeApplication;

    /**
     * Built with the no-argument Handler constructor during activity construction, so it is bound
     * to the main looper. Payment SDKs are therefore started from the main thread, and the login
     * branch uses it for its delayed reload.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For the WeChat and Alipay codes, msg.obj is the data object of the response; for the
            // PayPal code it is the whole PayPalBean.
            switch (msg.what){
                case WX_PAY:
                   WXPayBean.WXPayInfo wxPayInfo = (WXPayBean.WXPayInfo)msg.obj;
                   WXPayLogic wxPayLogic = new WXPayLogic(getApplicationContext());
                   wxPayLogic.WxPay(wxPayInfo);
                    // These are stored after the SDK call because the WeChat result arrives later
                    // as a broadcast, and the receiver needs both values then.
                    mPayResultUrl = wxPayInfo.getSuccessUrl();
                    mOrderCode = wxPayInfo.getOrderCode();
                    break;
                case ALI_PAY:
                    // Declared final so the anonymous listener below can read its success URL.
                    final AliPayBean.AliPayInfo aliPayInfo = (AliPayBean.AliPayInfo)msg.obj;
                    mPayResultUrl = aliPayInfo.getSuccessUrl();
                    AliPayLogic aliPayLogic = new AliPayLogic(CommonWebViewActivity.this);
                    aliPayLogic.aliPay(aliPayInfo,new AliPayLogic.AliPayListener() {
                        @Override
                        public void onSuccess(String orderId , String result) {
                            // On success: toast, then the purchase event, then either finish or
                            // show the result page.
                            ToastUtil.showMessage(R.string.common_pay_success);
                            sendBuySuccessEvenBusMessage();
                            if(mPayScuccessIsFinish){
                                if(!isFinish){
                                    finish();
                                }
                            }else{
                                // The backend report and the result=1 page load both depend on a
                                // non-empty success URL. Without one, success only shows the toast
                                // and posts the event.
                                if(!TextUtils.isEmpty(aliPayInfo.getSuccessUrl())){
                                    aliPayResult(orderId,result);
                                    HashMap<String,String> param = new HashMap<>();
                                    param.put("result","1");
                                    String formatfinishUrl = TeUtil.formatUrl(getApplicationContext(), aliPayInfo.getSuccessUrl(), param,true);
                                    loadUrl(formatfinishUrl);
                                    clearPreviousRecords();

                                }
                            }


                        }
                        @Override
                        public void onFail(int code) {
                            // Code 0 shows the failure toast and loads the result=0 page if a URL
                            // is stored. Codes 6001, 8000 and 6002 only show their own toasts, and
                            // any other code does nothing.
                            switch (code){
                                case 0:
                                    ToastUtil.showMessage(R.string.common_pay_fail);
                                    if(!TextUtils.isEmpty(mPayResultUrl)){
                                        HashMap<String,String> param = new HashMap<>();
                                        param.put("result","0");
                                        String formatfinishUrl = TeUtil.formatUrl(getApplicationContext(), mPayResultUrl, param,true);
                                        loadUrl(formatfinishUrl);
                                        clearPreviousRecords();

                                    }
                                    break;
                                case 6001:
                                    ToastUtil.showMessage(R.string.common_order_cancle);
                                    break;
                                case 8000:
                                    ToastUtil.showMessage(R.string.common_aliapy_result_confirming);
                                    break;
                                case 6002:
                                    ToastUtil.showMessage(R.string.common_aliapy_net_exception);
                                    break;
                            }
                        }
                    });

                    break;
                case PAYPLE_PAY:
                    // Kept in a field because onActivityResult later reads the order id from it.
                    mPayPalBean = (PayPalBean)msg.obj;
                    mPayResultUrl = mPayPalBean.getData().getSuccessUrl();
                    // The price string goes straight into BigDecimal, so a value such as "9.99" is
                    // used exactly, while a non-numeric value throws NumberFormatException on the
                    // main thread. The intent "sale" is passed as is.
                    PayPalPayment thingToBuy = new PayPalPayment(new BigDecimal(mPayPalBean.getData().getPrice()),
                            mPayPalBean.getData().getCurrencyCode(),
                            mPayPalBean.getData().getSummaryTitle(),
                            "sale");

                    // Request code 1 is the value onActivityResult checks to recognise this PayPal
                    // launch.
                    Intent intent = new Intent(CommonWebViewActivity.this, PaymentActivity.class);
                    intent.putExtra("com.paypal.android.sdk.paypalConfiguration", config);
                    intent.putExtra("com.paypal.android.sdk.payment", thingToBuy);
                    startActivityForResult(intent, 1);

                    break;
            }
        }
    };

    private PayPalBean mPayPalBean;

    /**
     * Reports whether onCreate loads the web_url extra by itself.
     */
    public  boolean isAutoLoadUrl() {
        return mIsAutoLoadUrl;
    }

    /**
     * Only has an effect if called before this class's onCreate body reads the flag.
     */
    public void setAutoLoadUrl(boolean autoLoadUrl) {
        mIsAutoLoadUrl = autoLoadUrl;
    }

    /**
     * Defaults to true, so the page from the intent loads at creation unless turned off
     * beforehand.
     */
    private boolean mIsAutoLoadUrl = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the launching intent to carry a bundle under BUNDLE with a web_url entry;
        // without the bundle, getString is called on null.
        String url = getIntent().getBundleExtra(BUNDLE).getString("web_url");
        TLog.e("onCreate" + url);
        if(mIsAutoLoadUrl){
            loadUrl(url);
        }

        mTeApplication = (TeApplication) getApplicationContext();
        // One receiver serves both the WeChat payment result and the login-success broadcasts. It
        // is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("iol8_te_wx_pay_result");
        filter.addAction("iol8_user_login_success");
        registerReceiver(mCommonWebBroadcastReceiver, filter);
    }

    //发送购买成功之后的EventBus消息
    private void sendBuySuccessEvenBusMessage() {
        // Posts a plain String event on the default EventBus, so subscribers of String events can
        // react to a finished purchase.
        EventBus.getDefault().post("buy_package_success");
    }

    /**
     * 前往其他的页面
     */
    @JavascriptInterface
    public void  gotOtherActivity(String url){
        try {
            Intent intent = new Intent(CommonWebViewActivity.this, Class.forName(url));
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        finish();
    }
    @JavascriptInterface
    public void  showMessage(String message){
        ToastUtil.showMessage(message);
    }


    @JavascriptInterface
    public void gotoPlayAuadio(String body) throws JSONException {
        JSONObject obj = new JSONObject(body);
        final String content = obj.getString("text");
        String name = Utils.getMD5String(content) + ".mp3";
        final String filePath =  AppConfig.VOICE_PATH + name;
        File file =new File(filePath);
        if (file.exists()&&file.length()>0) {
            // JavaScript-interface calls arrive on a WebView background thread, so playback is
            // moved to the UI thread. The fetch callbacks below are moved the same way.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MediaUtils.getInstance().playerLocalFile(getApplicationContext(), filePath, false);
                }
            });
        } else {
            LingYunUtil.getInstance().getVoiceData(getApplicationContext(), content, new LingYunUtil.ChangeTextToVoiceListener() {
                @Override
                public void onSuccess(String pathVoice) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MediaUtils.getInstance().playerLocalFile(getApplicationContext(),pathVoice, false);
                        }
                    });
                }

                @Override
                public void onFail(int resultCode) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showMessage(R.string.common_net_busy);
                        }
                    });
                }
            });
        }

    }

    @JavascriptInterface
    public void gotoStopAudio() {
        MediaUtils.getInstance().stopPalyer();
        if (!PreferenceHelper.readBoolean(getApplicationContext(), "sp_app_config", "artical_has_paly_audio", false)) {
            PreferenceHelper.write(getApplicationContext(), "sp_app_config", "artical_has_paly_audio", true);
        }
    }

    @JavascriptInterface
    public void gotoUpdataDrivers(String body) {
        TLog.e(body);
        try {
            JSONObject obj = new JSONObject(body);
            String id = obj.getString("id");
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
           goActivity(DrivingEditActivity.class, bundle, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void gotoCallCard(String gameId) {

        boolean cardCount = false;

        try {
            JSONObject jsonObject = new JSONObject(gameId);
            String id = jsonObject.getString("formType");
            if("turnTable".equals(id)){
                cardCount = true;
                TeUtil.getTeApplication(getApplicationContext()).setAddShakeTime(cardCount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The stack is trimmed to NewMainActivity before the event is posted and the screen is
        // opened, so the main screen receives the event and is left as the destination.
        AppManager.getInstance().finishAllActivityExceptOneAndTop(NewMainActivity.class);
        EventBus.getDefault().post("goto_translate_and_call");
        goActivity(NewMainActivity.class,true);

    }

    @JavascriptInterface
    public void gotoFindindex(String body){
        AppManager.getInstance().finishAllActivityExceptOneAndTop(NewMainActivity.class);
        goActivity(NewMainActivity.class,true);
    }

    @JavascriptInterface
    public  void hasFollow(String body){
        RedPointLogic.getInstance().hasCollect(getApplicationContext());
    }


    private void getPayInfo(String couponId, String price, String callBack) {

    }

    @JavascriptInterface
    public void gotoLogin(){
        goActivity(LoginActivity.class,false);
    }

    @JavascriptInterface
    public void gotoLogin(String body){
        goActivity(LoginActivity.class,false);
    }
    //前往发现详情
    @JavascriptInterface
    public void gotoFindDes(String body){
        try {
            JSONObject network = new JSONObject(body);
            String finishUrl = network.getString("articleUrl");
            String formatfinishUrl = TeUtil.formatUrl(getApplicationContext(), finishUrl, null,true);
            Bundle bundle = new Bundle();
            bundle.putString("web_url", formatfinishUrl);
            bundle.putString("article_title", network.getString("articleTitle"));
            bundle.putString("article_url", TeUtil.formatUrl(getApplicationContext(), network.getString("articleUrl"), null,false));
            bundle.putString("article_text", network.getString("articleTitle"));
            String shareUrl = TeUtil.formatUrl(getApplicationContext(), network.getString("articleImage"), null,false);
            bundle.putString("article_image", shareUrl);
            bundle.putString("src_local", "turntable");
            goActivity(ArticleWebViewActivity.class, bundle, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void gotoShareNum(String body){

    }

    @JavascriptInterface
    public void gotoSetPV(String body){

    }

    @JavascriptInterface
    public void showDialog(String title, String message, String positive, String negative){

    }

    @JavascriptInterface
    public void gotoCall(String messageBody){
        TLog.d(messageBody);

        Gson gson = new Gson();
        CallTranslatorDatabean callTranslatorDatabean = gson.fromJson(messageBody, CallTranslatorDatabean.class);
        if (callTranslatorDatabean != null) {
            String srcLangId = callTranslatorDatabean.getSrcLangId();
            final String tragLangId = callTranslatorDatabean.getTarLangId();
            final OrderType orderType = OrderType.Voice;
            CallType callType = null;
            String translatorId = "";
            if (TextUtils.isEmpty(callTranslatorDatabean.getTranslatorId())) {
                callType = CallType.All_Translator_Match_P10F;
            } else {
                callType = CallType.SPECIFIES;
                translatorId = callTranslatorDatabean.getTranslatorId();
            }
            String articleString = "";
            if (!TextUtils.isEmpty(callTranslatorDatabean.getArticleTitle())) {
                // When an article title is present, it is inserted into the localized
                // system-message format and sent as the call's local note; otherwise the note
                // stays empty.
                articleString = String.format(getString(R.string.im_system_message_article_local), callTranslatorDatabean.getArticleTitle());
            }
            // Final copies are required because the runnable captures them, and prepareCall must
            // run on the UI thread, not on the JavaScript bridge thread.
            final CallType finalCallType = callType;
            final String finalTranslatorId = translatorId;
            final String finalCallLocal = articleString;
            String srcLan = srcLangId;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    prepareCall(srcLan, tragLangId, orderType, finalCallType, finalTranslatorId, finalCallLocal, "ARTICLE");
                }
            });
        }
    }

    @JavascriptInterface
    public void startPay(String body) {
        TLog.e("startPay:" + body);
        try {
            JSONObject obj = new JSONObject(body);
            String type = obj.getString("type");
            String couponId = obj.getString("couponId");
            String orderId = obj.getString("orderId");
            if (type.equals("aliPay")) {
                startAliPay(couponId, orderId);
            }
            if (type.equals("wxPay")) {
                startWXPay(couponId, orderId);
            }
            if (type.equals("payPal")) {
                starPaypalPay(couponId, orderId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            TLog.i("\u540e\u53f0\u652f\u4ed8\u6570\u636e\u6709\u8bef");
        }
    }

    @JavascriptInterface
    public void gotoShare(String messageBody) {
        //发送分享数据
        final CommonShareBean jpushInfoBean;
        Gson gson = new Gson();
        jpushInfoBean = gson.fromJson(messageBody, CommonShareBean.class);
        ShareSDKUtils.showShare(this, jpushInfoBean.shareTitle, jpushInfoBean.shareUrl, jpushInfoBean.shareText, jpushInfoBean.sharePic, true,
                null, ((TeApplication) getApplicationContext()).getAppLanguage(), new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        if("turnTable".equals(jpushInfoBean.getFormType())){
                                addShakeTime();

                        }else if("travelIndex".equals(jpushInfoBean.getFormType())){
                            signShareSuccess(jpushInfoBean.getPurId());
                        }else{
                            ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        ToastUtil.showMessage(R.string.please_install_app);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);
                    }
                }, "commonweb", 0);

    }

    /**
     * 上报热门行程分享成功
     * @param purId
     */
    private void signShareSuccess(String purId) {
        HashMap<String, String> params = RetrofitUtlis.getDefaultParam(getApplicationContext());
        params.put("purId", purId);
        params.put("type", "SHARE");
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .getAddShareSuccess(params)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlexObserver<BaseHttpResultBean>() {
                    @Override
                    public boolean doInBackground(BaseHttpResultBean t) {
                        return false;
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseHttpResultBean baseHttpResultBean) {
                        if (1 == baseHttpResultBean.getResult()) {
                            ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
                            reLoadUrl();
                        } else {
                            ToastUtil.showMessage(baseHttpResultBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        ToastUtil.showMessage(R.string.common_net_busy);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @JavascriptInterface
    public void setShareMsg(String messageBody) {
        mShareData = messageBody;
        final CommonShareBean commonShareBean;
        Gson gson = new Gson();
        commonShareBean = gson.fromJson(mShareData, CommonShareBean.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(commonShareBean.getShareNum())) {
                    mCommonWebTitleTvRight.setText("" + commonShareBean.getShareNum());
                }
            }
        });
    }

    //完成当前activity
    @JavascriptInterface
    public void  finishCurrentActivity(){
        finish();
    }
    @JavascriptInterface
    public void writeTitle(final String messageBody) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(messageBody);
                    mCommonWebTitleTvTitle.setText(jsonObject.getString("title"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests an extra shake chance. On result 1 the page reloads and the completed toast shows;
     * any other result shows the server message.
     */
    private void addShakeTime(){
        ShakeModel shakeModel = new ShakeModel();
        shakeModel.addShakeTime(getApplicationContext(), new FlexObserver<BaseHttpResultBean>() {
            @Override
            public boolean doInBackground(BaseHttpResultBean baseHttpResultBean) {
                return false;
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull BaseHttpResultBean baseHttpResultBean) {
                if (1 == baseHttpResultBean.getResult()) {
                    reLoadUrl();
                    clearPreviousRecords();
                    ToastUtil.showMessage(R.string.ssdk_oks_share_completed);

                } else {
                    ToastUtil.showMessage(baseHttpResultBean.getMsg());
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                //抽奖次数添加失败
                ToastUtil.showMessage(R.string.common_net_busy);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If the result is from paypal
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {

            // If the result is OK i.e. user has not canceled the payment
            // and there is no payment exception
            PaymentConfirmation confirm = data
                    .getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");

            if (confirm != null) {
                try {
                    Log.i("paymentExample", confirm.toJSONObject().toString(4));
                    paypalResult(mPayPalBean.getData().getOrderId(),confirm.toJSONObject().toString(4));
                } catch (JSONException e) {
                    Log.e("paymentExample",
                            "an extremely unlikely failure occurred: ", e);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Log.i("paymentExample", "The user canceled.");
        } else if (resultCode == 2) {
            Log.i(
                    "paymentExample",
                    "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
        }
    }
    /**
     * 发起支付宝支付
     * @param couponId
     * @param orderId
     */
    private  void startAliPay(String couponId,String orderId){
        HashMap<String, String> param = new HashMap<>();
        param.put("userCouponId",couponId);
        param.put("orderId",orderId);
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .startAliPay(RetrofitUtlis.getDefaultParam(getApplicationContext()),param)
                .enqueue(new Callback<AliPayBean>() {
                    @Override
                    public void onResponse(Call<AliPayBean> call, Response<AliPayBean> response) {
                        mBasewebWv.loadUrl("javascript:addPay()");
                        AliPayBean aliPayBean = response.body();
                        if(response.code() ==200 &&aliPayBean!=null){
                            if(1==aliPayBean.getResult()){
                                if(aliPayBean.getData()!=null){
                                    mHandler.obtainMessage(ALI_PAY,aliPayBean.getData()).sendToTarget();
                                    return;
                                }
                            }else{
                                ToastUtil.showMessage(aliPayBean.getMsg());
                                return;
                            }
                        }
                        ToastUtil.showMessage(R.string.common_net_busy);
                    }

                    @Override
                    public void onFailure(Call<AliPayBean> call, Throwable t) {
                        mBasewebWv.loadUrl("javascript:addPay()");
                        ToastUtil.showMessage(R.string.common_net_busy);
                    }
                });
    }

    /**
     * 将支付结果上报给后台
     * @param orderId
     * @param result
     */
    private void aliPayResult(String orderId, String result) {
        HashMap<String, String> param = new HashMap<>();
        param.put("orderId",orderId);
        param.put("result",result);
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .aliPayResult(RetrofitUtlis.getDefaultParam(getApplicationContext()),param)
                .enqueue(new Callback<BaseHttpResultBean>() {
                    @Override
                    public void onResponse(Call<BaseHttpResultBean> call, Response<BaseHttpResultBean> response) {

                    }

                    @Override
                    public void onFailure(Call<BaseHttpResultBean> call, Throwable t) {

                    }
                });
    }

    /**
     * 发起微信支付
     * @param couponId
     * @param orderId
     */
    private  void startWXPay(String couponId,String orderId){
        HashMap<String, String> param = new HashMap<>();
        param.put("userCouponId",couponId);
        param.put("orderId",orderId);
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .startWXPay(RetrofitUtlis.getDefaultParam(getApplicationContext()),param)
                .enqueue(new Callback<WXPayBean>() {
                    @Override
                    public void onResponse(Call<WXPayBean> call, Response<WXPayBean> response) {
                        mBasewebWv.loadUrl("javascript:addPay()");
                        WXPayBean wxPayBean = response.body();
                        if(response.code() == 200&&wxPayBean !=null){
                            if( 1==wxPayBean.getResult()){
                                if(wxPayBean.getData()!=null){
                                    mHandler.obtainMessage(WX_PAY,wxPayBean.getData()).sendToTarget();
                                    return;
                                }
                            }else{
                                ToastUtil.showMessage(wxPayBean.getMsg());
                                return;
                            }
                        }
                        ToastUtil.showMessage(R.string.common_net_busy);
                    }

                    @Override
                    public void onFailure(Call<WXPayBean> call, Throwable t) {
                        mBasewebWv.loadUrl("javascript:addPay()");
                        ToastUtil.showMessage(R.string.common_net_busy);
                    }
                });
    }

    /**
     * wx支付完成之后回传结果
     * @param orderCode
     */
    private void wxPayResult(String orderCode) {
        HashMap<String, String> param = new HashMap<>();
        param.put("orderCode",orderCode);
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .wxPayResult(RetrofitUtlis.getDefaultParam(getApplicationContext()),param)
                .enqueue(new Callback<BaseHttpResultBean>() {
                    @Override
                    public void onResponse(Call<BaseHttpResultBean> call, Response<BaseHttpResultBean> response) {

                    }

                    @Override
                    public void onFailure(Call<BaseHttpResultBean> call, Throwable t) {

                    }
                });
    }


    /**
     * 发起paypal支付
     * @param couponId 优惠券
     * @param orderId 订单id
     */
    private  void starPaypalPay(String couponId,String orderId){
        HashMap<String, String> param = new HashMap<>();
        param.put("userCouponId",couponId);
        param.put("orderId",orderId);
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .startPaypalPay(RetrofitUtlis.getDefaultParam(getApplicationContext()),param)
                .enqueue(new Callback<PayPalBean>() {
                    @Override
                    public void onResponse(Call<PayPalBean> call, Response<PayPalBean> response) {
                        mBasewebWv.loadUrl("javascript:addPay()");
                        PayPalBean payPalBean = response.body();
                        if(response.code() == 200&&payPalBean !=null){
                            if( 1==payPalBean.getResult()){
                                if(payPalBean.getData()!=null){
                                    mHandler.obtainMessage(PAYPLE_PAY,payPalBean).sendToTarget();
                                    return;
                                }
                            }else{
                                ToastUtil.showMessage(payPalBean.getMsg());
                                return;
                            }
                        }
                        ToastUtil.showMessage(R.string.common_net_busy);
                    }

                    @Override
                    public void onFailure(Call<PayPalBean> call, Throwable t) {
                        mBasewebWv.loadUrl("javascript:addPay()");
                        ToastUtil.showMessage(R.string.common_net_busy);
                    }
                });
    }
    /**
     * paypal页面返回时告诉后台结果
     * @param orderId 订单id
     * @param orderCode PayPal返回的支付确认信息
     */
    private  void paypalResult(String orderId, String orderCode) {
        HashMap<String, String> param = new HashMap<>();
        param.put("orderId",orderId);
        param.put("result",orderCode);
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .paypalPayResult(RetrofitUtlis.getDefaultParam(getApplicationContext()),param)
                .enqueue(new Callback<BaseHttpResultBean>() {
                    @Override
                    public void onResponse(Call<BaseHttpResultBean> call, Response<BaseHttpResultBean> response) {
                        if(response.code() ==200 && 1==response.body().getResult()){
                            if(!TextUtils.isEmpty(mPayResultUrl)){
                                sendBuySuccessEvenBusMessage();
                                if(mPayScuccessIsFinish){
                                    if(!isFinish){
                                        finish();
                                    }
                                }else {
                                    HashMap<String, String> param = new HashMap<>();
                                    param.put("result", "1");
                                    String formatfinishUrl = TeUtil.formatUrl(getApplicationContext(), mPayResultUrl, param, true);
                                    loadUrl(formatfinishUrl);
                                    clearPreviousRecords();
                                }
                            }

                        }else{
                            ToastUtil.showMessage(R.string.common_pay_fail);
                            if(!TextUtils.isEmpty(mPayResultUrl)){
                                HashMap<String,String> param = new HashMap<>();
                                param.put("result","0");
                                String formatfinishUrl = TeUtil.formatUrl(getApplicationContext(), mPayResultUrl, param,true);
                                loadUrl(formatfinishUrl);
                                clearPreviousRecords();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseHttpResultBean> call, Throwable t) {
                        ToastUtil.showMessage(R.string.common_pay_fail);
                        if(!TextUtils.isEmpty(mPayResultUrl)){
                            HashMap<String,String> param = new HashMap<>();
                            param.put("result","0");
                            String formatfinishUrl = TeUtil.formatUrl(getApplicationContext(), mPayResultUrl, param,true);
                            loadUrl(formatfinishUrl);
                            clearPreviousRecords();

                        }
                    }
                });

    }

    /**
     * The WeChat result arrives as an int extra. A missing extra defaults to 1, which matches no
     * case and is ignored. 0 is success, -1 failure and -2 cancel.
     */
    private BroadcastReceiver mCommonWebBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("iol8_te_wx_pay_result".equals(action)) {
                int result = intent.getIntExtra("wx_pay_result", 1);
                switch (result) {
                    case -1:

                        ToastUtil.showMessage(R.string.common_pay_fail);
                        if(!TextUtils.isEmpty(mPayResultUrl)){
                            HashMap<String,String> param = new HashMap<>();
                            param.put("result","0");
                            String formatfinishUrl = TeUtil.formatUrl(getApplicationContext(), mPayResultUrl, param,true);
                            loadUrl(formatfinishUrl);
                            clearPreviousRecords();

                        }

                        break;
                    case 0:
                        TLog.e("onSuccess"+Thread.currentThread());
                        ToastUtil.showMessage(R.string.common_pay_success);
                        sendBuySuccessEvenBusMessage();
                        if(mPayScuccessIsFinish){
                            if(!isFinish){
                                finish();
                            }
                        }else{
                            if(!TextUtils.isEmpty(mPayResultUrl)){
                                // The WeChat backend report is tied to the result page, so it is
                                // sent only when a success URL exists and the activity is not set
                                // to finish.
                                wxPayResult(mOrderCode);
                                HashMap<String,String> param = new HashMap<>();
                                param.put("result","1");
                                String formatfinishUrl = TeUtil.formatUrl(getApplicationContext(), mPayResultUrl, param,true);
                                loadUrl(formatfinishUrl);
                                clearPreviousRecords();

                            }
                        }

                        break;
                    case -2:
                        // On cancel, the result=0 page loads only outside the Product environment;
                        // the cancel toast always shows.
                        if(AppConfig.EnvType.Product!=AppConfig.envType){
                            if(!TextUtils.isEmpty(mPayResultUrl)){
                                HashMap<String,String> param = new HashMap<>();
                                param.put("result","0");
                                String formatfinishUrl = TeUtil.formatUrl(getApplicationContext(), mPayResultUrl, param,true);
                                loadUrl(formatfinishUrl);
                                clearPreviousRecords();
                            }
                        }
                        ToastUtil.showMessage(R.string.common_order_cancle);
                        break;
                }
            } else if("iol8_user_login_success".equals(action)){
                // Adds the new user id to the current page URL. For example, "a?userId=&x=1" with
                // user 42 becomes "a?userId=42&x=1", and "a?x=1" becomes "a?x=1&userId=42". Every
                // occurrence of "userId=" is rewritten, and an empty mUrl is loaded unchanged.
                String finshLoadUrl =  mUrl;
                if(!TextUtils.isEmpty(mUrl)){
                    if(mUrl.contains("userId=")){
                        finshLoadUrl=finshLoadUrl.replace("userId=","userId="+mTeApplication.getUserBean().getUserId());
                    }else {
                        finshLoadUrl=finshLoadUrl+"&"+"userId=" +mTeApplication.getUserBean().getUserId();
                    }
                }

                loadUrl(finshLoadUrl);
                // After 200 ms the page is reloaded and clearPreviousRecords is called, using the
                // main-looper handler.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            reLoadUrl();
                            clearPreviousRecords();
                    }
                },200);
            }
        }
    };

    /**
     * PayPal configuration for the live environment, without card entry and with the en_US locale.
     * The client id comes from AppConfig, and the configuration is passed to PaymentActivity in
     * the PayPal branch of the handler.
     */
    private PayPalConfiguration config = new PayPalConfiguration()
            .environment("live")
            .acceptCreditCards(false)
            .languageOrLocale("en_US")
            .merchantUserAgreementUri(Uri.parse("https://www.paypal.com/webapps/mpp/ua/useragreement-full"))
            .merchantPrivacyPolicyUri(Uri.parse("https://www.paypal.com/webapps/mpp/ua/privacy-full"))
            .merchantName("Transn Inc.")
            .clientId(AppConfig.PAYPALCLIENTID);


    @Override
    public void finish() {
        super.finish();
        isFinish = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mCommonWebBroadcastReceiver);
    }
}
