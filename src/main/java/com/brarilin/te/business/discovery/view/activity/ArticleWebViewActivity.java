/*
 * Shows an article in the shared web view and adds a share button, a speakerphone setting and an
 * in-page banner for new IM messages. onCreate builds the page URL, stores the bundle's share
 * fields and registers with the default EventBus. goToShare prefers share data parsed from
 * mShareData over the bundle fields before calling ShareSDKUtils. String events with the IM prefix
 * create or reveal the banner, and onDestroy unregisters from the bus that onCreate registered
 * with.
 */
package com.brarilin.te.business.discovery.view.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.adhoc.adhocsdk.AdhocTracker;
import com.google.gson.Gson;
import com.brarilin.framework.manager.AppManager;
import com.brarilin.framework.utlis.MediaUtils;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.commonweb.CommonWebViewActivity;
import com.brarilin.te.business.discovery.domain.ShareUsecase;
import com.brarilin.te.business.newmain.view.NewMainActivity;
import com.brarilin.te.common.bean.CommonShareBean;
import com.brarilin.te.util.DataStatisticsUtil;
import com.brarilin.te.util.ShareSDKUtils;
import com.brarilin.te.util.TeUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;

/**
 * 文章详情页，带分享和新消息提示
 */
public class ArticleWebViewActivity extends CommonWebViewActivity {

    /**
     * Held so onDestroy can unregister the same bus instance that onCreate registered with.
     */
    private EventBus mEventBus;
    private TextView mNotifycatioImTvNewMessage;
    private ImageView mNotifycatioImIvClose;
    /**
     * Banner view for IM messages; it stays null until the first matching event inflates it.
     */
    private View mImNotifycationView;
    /**
     * Source tag from the bundle; it selects the statistics event and share source in goToShare
     * and the back behaviour in onBackPressed.
     */
    private String mSrcLocal;

    /**
     * Share fields start from the bundle; goToShare can replace all four with values parsed from
     * mShareData.
     */
    private String mTitle;
    private String mUrl;
    private String mText;
    private String mPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the setting is in place while the parent sets up; the URL
        // is loaded below once artRedDot has been added.
        setAutoLoadUrl(false);
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(CommonWebViewActivity.BUNDLE);
        String webUrl = bundle.getString("web_url");
        HashMap<String, String> paramsMap = new HashMap<>();
        // The flag is inverted into the query value: a stored true sends artRedDot=false, and an
        // absent or false value sends artRedDot=true.
        if (PreferenceHelper.readBoolean(getApplicationContext(), "sp_app_config", "artical_has_paly_audio", false)) {
            paramsMap.put("artRedDot", "false");
        } else {
            paramsMap.put("artRedDot", "true");
        }
        webUrl = TeUtil.formatUrl(getApplicationContext(), webUrl, paramsMap, false);
        // 加载网络数据
        loadUrl(webUrl);
        mTitle = bundle.getString("article_title");
        mUrl = bundle.getString("article_url");
        mText = bundle.getString("article_text");
        mPic = bundle.getString("article_image");
        mSrcLocal = bundle.getString("src_local");
        // Experiment flag with default 1. Values 1 to 3 pick share_icon_1 to share_icon_3; any
        // other value leaves the right title icon unchanged.
        int share_icon_bate = AdhocTracker.getFlag("share_icon_bate", 1);
        mCommonWebTitleRvRight.setVisibility(View.VISIBLE);
        /**
         * 未要求切换时打开扬声器
         */
        boolean artical_web_change_speaker = bundle.getBoolean("artical_web_change_speaker");
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);//初始化一个AudioManager
        // getBoolean returns false for a missing key, so the speakerphone is turned on unless the
        // bundle explicitly sets the flag to true.
        if (!artical_web_change_speaker) {
            mAudioManager.setSpeakerphoneOn(true);//打开扬声器
        }
        switch (share_icon_bate) {
            case 1:
                mCommonWebTitleIvRight.setImageResource(R.drawable.share_icon_1);
                break;
            case 2:
                mCommonWebTitleIvRight.setImageResource(R.drawable.share_icon_2);
                break;
            case 3:
                mCommonWebTitleIvRight.setImageResource(R.drawable.share_icon_3);
                break;
            default:
                break;
        }

        mCommonWebTitleRvRight.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView view) {
                goToShare();
            }
        });
        setSetOnlyTitle(true);
        setUnshowClose(true);
        mCommonWebTitleTvTitle.setText(R.string.discovery_article);
        //TODO 获取新消息消息开始
        mEventBus = EventBus.getDefault();
        // Registration must be paired with the unregister in onDestroy.
        mEventBus.register(this);
        //TODO 获取新消息消息结束
    }

    private void goToShare() {
        Gson gson = new Gson();
        // Gson returns null for null or empty input, so the bundle's values are then kept. The
        // four fields are overwritten only when the parsed bean has a non-null shareTitle.
        CommonShareBean commonShareBean = gson.fromJson(mShareData, CommonShareBean.class);
        if (commonShareBean != null) {
            if (commonShareBean.shareTitle != null) {
                mTitle = commonShareBean.shareTitle;
                mUrl = commonShareBean.shareUrl;
                mText = commonShareBean.shareText;
                mPic = commonShareBean.sharePic;
            }
        }
        // Example: an empty mSrcLocal gives "article" and logs the top-bar share event;
        // "collect_artical" keeps "collect_article" and logs the favourites event; any other value
        // keeps "collect_article" and logs nothing.
        String shareMessageSource = "collect_article";
        if (TextUtils.isEmpty(mSrcLocal)) {
            shareMessageSource = "article";
            DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_find_xq_tbar_share", "详情页顶部分享点击数pv");
        } else {
            if (mSrcLocal.equals("collect_artical")) {
                shareMessageSource = "collect_article";
                DataStatisticsUtil.sendDataToSensorsAndTalkingData(getApplicationContext(), "A_pcenter_scj_article_share", "");
            }
        }
        // Statistics are sent before this check, so a click is still counted when the share is
        // aborted for a missing title or URL.
        if (TextUtils.isEmpty(mTitle) || TextUtils.isEmpty(mUrl)) {
            ToastUtil.showMessage(R.string.common_net_busy);
            return;
        }
        ShareSDKUtils.showShare(ArticleWebViewActivity.this, mTitle, mUrl, mText, mPic, true, null, ((TeApplication) getApplicationContext()).getAppLanguage(), new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                TLog.e("分享成功");
                ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
                // 下发 文章分享 feed back 接口
                if (commonShareBean != null) {
                    // The feedback is sent only when the share data parsed; a share that used only
                    // bundle fields reports nothing.
                    ShareUsecase.getInstance().feedbackResult(commonShareBean.getArticleId());
                }
                // The share counter in the title bar is the page's shareNum; it counts on when the
                // page gave one.
                if (commonShareBean != null && !TextUtils.isEmpty(commonShareBean.getShareNum())) {
                    // Reads the number currently shown in the title bar and writes it back
                    // increased by one, for example "12" becomes "13".
                    int temp = Integer.parseInt(mCommonWebTitleTvRight.getText().toString());
                    temp = temp + 1;
                    mCommonWebTitleTvRight.setText(temp + "");
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("share_debug", throwable.toString());
                // Every share error shows the install-app message, whatever the cause of the
                // throwable.
                ToastUtil.showMessage(R.string.please_install_app);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);
            }
        }, shareMessageSource, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops media playback when the page leaves the screen; onDestroy stops it again in case
        // playback was started after onStop.
        MediaUtils.getInstance().stopPalyer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaUtils.getInstance().stopPalyer();
        // Sent once per page instance, as the activity is torn down.
        DataStatisticsUtil.sendDataToSensors(getApplicationContext(), "A_find_article", "", false);
        mEventBus.unregister(this);
    }

    //TODO eventBus可以直接放tab或者父类的activity中进行统一处理即可
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void eventBus(String eventbusTag) {
        // Only String events that start with the IM prefix are handled; every other String posted
        // on the bus is ignored.
        if (eventbusTag.startsWith("im_message_content:")) {
            // replace removes every occurrence of the prefix, so "im_message_content:hi" becomes
            // "hi".
            String imNotifycationText = eventbusTag.replace("im_message_content:", "");
            // The banner is inflated and added only once; later events reuse it and just update
            // its text and visibility.
            if (mImNotifycationView == null) {
                mImNotifycationView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.notifycation_im_message, null);
                addHeadView(mImNotifycationView);
                // The width is set after addHeadView, when the view has layout params, so that the
                // banner fills the header width.
                ViewGroup.LayoutParams temph = mImNotifycationView.getLayoutParams();
                temph.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mImNotifycationView.setLayoutParams(temph);
                mNotifycatioImTvNewMessage = mImNotifycationView.findViewById(R.id.notifycation_im_tv_new_message);
                mNotifycatioImIvClose = mImNotifycationView.findViewById(R.id.notifycation_im_iv_close);
                mImNotifycationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the banner closes the article page.
                        finish();
                    }
                });
                mNotifycatioImIvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close icon only hides the banner; the next matching event makes it
                        // visible again below.
                        mImNotifycationView.setVisibility(View.GONE);
                    }
                });
            }
            if (mNotifycatioImTvNewMessage != null)
                mNotifycatioImTvNewMessage.setText(imNotifycationText);
            if (mImNotifycationView.getVisibility() == View.GONE) {
                mImNotifycationView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        //turntable 来源需要特殊处理
        if ("turntable".equals(mSrcLocal)) {
            // When mUnCanGoBack is set, the web view's history is skipped and the page leaves at
            // once.
            if (mUnCanGoBack) {
                AppManager.getInstance().finishAllActivityExceptOne(NewMainActivity.class);
            } else {
                if (mBasewebWv.canGoBack()) {
                    mBasewebWv.goBack();
                } else {
                    AppManager.getInstance().finishAllActivityExceptOne(NewMainActivity.class);
                }
            }
        } else {
            if (mUnCanGoBack) {
                // RESULT_OK is set before finish so that the calling activity receives it.
                setResult(RESULT_OK);
                finish();
            } else {
                if (mBasewebWv.canGoBack()) {
                    mBasewebWv.goBack();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }
}
