/*
 * Wraps ShareSDK for third-party login and content sharing across WeChat friends, WeChat Moments,
 * QQ, Sina Weibo, Twitter and Facebook. The static login method clears any stored authorization,
 * requests the user's profile and reports the outcome through a ThreeLoginListener. The static
 * showShare method builds a one-key share dialog whose visible platforms depend on a type code;
 * while a share is prepared, it also records an analytics event chosen by target platform and
 * source tag. The instance route uses the singleton: initSdk stores title, text, image, URL and
 * listener and registers each platform's developer info, after which any share_* method sends that
 * stored content straight to one platform. Calling a share_* method before initSdk leaves the
 * content fields and listener null.
 */
package com.brarilin.te.util;

import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.te.AndroidContext;
import com.brarilin.te.R;

import java.util.HashMap;

/**
 * Holds one shared set of share content per process; the static methods keep no state and can be
 * called without getInstance.
 */
public class ShareSDKUtils {

    /**
     * Created lazily by getInstance and never reset, so content set by one caller's initSdk is
     * seen by every later caller until overwritten.
     */
    private static ShareSDKUtils instance;
    /**
     * Set by initSdk and attached to whichever platform a share_* call fetches, so every direct
     * share reports to the same listener.
     */
    PlatformActionListener mPlatformActionListener;
    /**
     * The four share_ content fields are written together by initSdk and only read by the share_*
     * methods.
     */
    private String share_title;
    private String share_image;
    private String share_text;
    private String share_url;

    /**
     * Each platform field is overwritten by its matching share_* method on every call and is not
     * read anywhere else.
     */
    private Platform platform_circle;
    private Platform platform_wxFriend;
    private Platform platform_qqFriend;
    private Platform platform_sina;
    private Platform platform_twitter;
    private Platform platform_facebook;
    /**
     * Rebuilt as new maps on every initRegistInfo call, so entries from a previous registration
     * never carry over.
     */
    private HashMap<String, Object> map_circle;
    private HashMap<String, Object> map_wxFriend;
    private HashMap<String, Object> map_qqFriend;
    private HashMap<String, Object> map_sina;
    private HashMap<String, Object> map_twitter;
    private HashMap<String, Object> map_facebook;

    /**
     * Returns an existing instance without locking; only when none exists does it lock on the
     * class and check again, so threads racing on the first call get one shared instance.
     */
    public static ShareSDKUtils getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (ShareSDKUtils.class) {
            if (instance == null) {
                instance = new ShareSDKUtils();
            }
        }
        return instance;
    }


    /**
     * Answers synchronously with onFail for a null name or an unknown platform; otherwise the
     * answer arrives later through the listener set below, once ShareSDK finishes the user
     * request.
     */
    public static void login(final String platformName, final ThreeLoginListener threeLoginListener) {

        if (platformName == null) {
            threeLoginListener.onFail();
            return;
        }

        // Returns null when no platform by this name is available, and that is handled the same as
        // a null name.
        Platform plat = ShareSDK.getPlatform(platformName);
        if (plat == null) {
            threeLoginListener.onFail();
            return;
        }

        //authorize和follower会覆盖数据库，所以登录之前先删除之前的数据库
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        //使用SSO授权，通过客户单授权，通过ShareSDK的服务授权
        plat.SSOSetting(false);

        // Every outcome maps to exactly one listener call: success passes the profile data, while
        // both error and cancel show a toast first and then call onFail.
        plat.setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                // The id, name and icon are read from the platform's local database, which the
                // completed request has just filled, not from the res map.
                threeLoginListener.onSucess(platformName, plat.getDb().getUserId(), plat.getDb().getUserName(), plat.getDb().getUserIcon());
            }

            public void onError(Platform plat, int action, Throwable t) {
                // Every error is reported with the install-app message, whatever the throwable
                // actually was.
                ToastUtil.showMessage(R.string.please_install_app);
                threeLoginListener.onFail();
                t.printStackTrace();
            }

            public void onCancel(Platform platform, int action) {
                ToastUtil.showMessage(R.string.login_third_cancel);
                threeLoginListener.onFail();
            }
        });
        //authorize与showUser单独调用一个即可
        plat.showUser(null);
    }


    /**
     * Builds and shows the share dialog. The srcLacol tag picks the analytics event, the type code
     * picks which platforms are hidden, and a non-null platformToShare sends the share to that one
     * platform instead.
     */
    public static void showShare(final Context context, String title, final String url, final String text, String url_image, boolean silent, String platformToShare, String obj, PlatformActionListener callback, final String srcLacol,int type) {
           // Initialises ShareSDK with this context before any OnekeyShare setup, because the
           // static route does not go through initSdk.
           ShareSDK.initSDK(context);
           OnekeyShare oks = new OnekeyShare();
           oks.setTheme(OnekeyShareTheme.CLASSIC);
           oks.setSilent(silent);
           oks.setTitle(title);
           // The same url is used as the title link, the content link and the site link.
           oks.setTitleUrl(url);
           oks.setImageUrl(url_image);
           oks.setText(text);
           oks.setUrl(url);
           oks.setSiteUrl(url);
           // A null callback leaves OnekeyShare's own default handling in place.
           if (callback != null) {
               oks.setCallback(callback);
           }
           // Runs for the platform the user picks, before the share is sent. It can change that
           // platform's parameters and logs one event chosen by platform and srcLacol. For
           // example, srcLacol "article" with Wechat logs "A_find_article_share_wx" with its
           // label. A null or unlisted srcLacol logs nothing, because the constant-first equals
           // returns false.
           oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
               @Override
               public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                   //Wechat.NAME 微信好友
                   //WechatMoments.NAME 微信朋友圈
                   //SinaWeibo.NAME 新浪微博
                   //Twitter.NAME 推特
                   //QQ.NAME Qq
                   //Facebook.NAME Facebook
                   if (SinaWeibo.NAME.equals(platform.getName())) {
                       // Weibo gets the url joined straight onto the text with no separator, so
                       // the link appears in the post body.
                       paramsToShare.setText(text + url);
                       if("im_chat_records".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_calllog_xq_share_wb", "");
                       } else if ("article".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_find_article_share_wb", "微博分享");
                       } else if ("collect_article".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_pcenter_scj_article_share_wb", "");
                       } else if ("collect".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_pcenter_scj_chatlog_xq_share_wb", "");
                       } else if ("collect_detail".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_pcenter_scj_chatlog_xq_share_wb", "");
                       } else if ("shareApp".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_pcenter_shareapp_wb", "");
                       }
                   }
                   // The WeChat, Moments, QQ, Twitter and Facebook blocks only log events; unlike
                   // Weibo, they leave the share parameters unchanged.
                   if (Wechat.NAME.equals(platform.getName())) {
                       if("im_chat_records".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_calllog_xq_share_wx", "");

                       } else if ("article".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_find_article_share_wx", "微信分享");
                       } else if ("collect_article".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_pcenter_scj_article_share_wx", "");
                       } else if ("collect".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_pcenter_scj_chatlog_share_wx", "");
                       } else if ("collect_detail".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_pcenter_scj_chatlog_xq_share_wx", "");
                       } else if ("shareApp".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_pcenter_shareapp_wx", "");
                       }
                   }
                   if (WechatMoments.NAME.equals(platform.getName())) {
                       if("im_chat_records".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_calllog_xq_share_pyq", "");
                       } else if ("article".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_find_article_share_pyq", "微信朋友圈分享");
                       } else if ("collect_article".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_pcenter_scj_article_share_pyq", "");
                       } else if ("collect".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_pcenter_scj_chatlog_share_pyq", "");
                       } else if ("collect_detail".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_pcenter_scj_chatlog_xq_share_pyq", "");
                       } else if ("shareApp".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_pcenter_shareapp_pyq", "");
                       }
                   }
                   if (QQ.NAME.equals(platform.getName())) {
                       if("im_chat_records".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_calllog_xq_share_qq", "");
                       } else if ("article".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_find_article_share_qq", "qq分享");
                       } else if ("collect_article".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_pcenter_scj_article_share_qq", "");
                       } else if ("collect".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_pcenter_scj_chatlog_share_qq", "");
                       } else if ("collect_detail".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_pcenter_scj_chatlog_xq_share_qq", "");
                       } else if ("shareApp".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_pcenter_shareapp_qq", "");
                       }
                   }
                   if (Twitter.NAME.equals(platform.getName())) {
                       if("im_chat_records".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_calllog_xq_share_tt", "");
                       } else if ("article".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_find_article_share_tt", "推特分享");
                       } else if ("collect_article".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_pcenter_scj_article_share_tt", "");
                       } else if ("collect".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_pcenter_scj_chatlog_share_tt", "");
                       } else if ("collect_detail".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_pcenter_scj_chatlog_xq_share_tt", "");
                       } else if ("shareApp".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_pcenter_shareapp_tt", "");
                       }
                   }
                   if (Facebook.NAME.equals(platform.getName())) {
                       if("im_chat_records".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_calllog_xq_share_fb", "");
                       } else if ("article".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_find_article_share_fb", "facebook分享");
                       } else if ("collect_article".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_pcenter_scj_article_share_fb", "");
                       } else if ("collect".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_pcenter_scj_chatlog_share_fb", "");
                       } else if ("collect_detail".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_pcenter_scj_chatlog_xq_share_fb", "");
                       } else if ("shareApp".equals(srcLacol)) {
                           DataStatisticsUtil.sendDataToSensorsAndTalkingData(context, "A_pcenter_shareapp_fb", "");
                       }
                   }
               }
           });
           // When null, the user chooses the platform in the dialog.
           if (platformToShare != null) {
               oks.setPlatform(platformToShare);
           }

           oks.setDialogMode();
           //隐藏微博、推特、qq、facebook分享
           switch (type) {
               case 0:
                   break;
               case 1:
                   oks.addHiddenPlatform(SinaWeibo.NAME);
                   oks.addHiddenPlatform(QQ.NAME);
                   oks.addHiddenPlatform(Twitter.NAME);
                   oks.addHiddenPlatform(Facebook.NAME);
                   break;
               case 2:
                   oks.addHiddenPlatform(SinaWeibo.NAME);
                   oks.addHiddenPlatform(Twitter.NAME);
                   oks.addHiddenPlatform(WechatMoments.NAME);
                   break;
           }

           // Everything set above, including the hidden platforms, must be in place before this
           // call, since the dialog is built from it.
           oks.show(context);
    }


    /**
     * Required before any share_* call. It initialises the SDK and re-registers every platform's
     * developer info before storing content, and each call replaces all of the content and the
     * listener from the last one.
     */
    public void initSdk(Context context, String title, String text, String image, String url, PlatformActionListener pll) {

        ShareSDK.initSDK(context);
        initRegistInfo();

        share_title = title;
        share_text = text;
        share_image = image;
        share_url = url;
        mPlatformActionListener = pll;
    }




    /**
     * Registers the credentials and flags of all six platforms with ShareSDK, one map per
     * platform, so that the later getPlatform and share calls can use them.
     */
    public void initRegistInfo() {
        map_circle = new HashMap();
        map_wxFriend = new HashMap();
        map_qqFriend = new HashMap();
        map_sina = new HashMap();
        map_twitter = new HashMap();
        map_facebook = new HashMap();

        //WechatMoments
        map_circle.put("AppId", "YOUR_WECHAT_APP_ID");
        map_circle.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
        map_circle.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, map_circle);

        //Wechat
        map_wxFriend.put("AppId", "YOUR_WECHAT_APP_ID");
        map_wxFriend.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
        ShareSDK.setPlatformDevInfo(Wechat.NAME, map_wxFriend);

        //QQ
        map_qqFriend.put("AppId", "YOUR_QQ_APP_ID");
        map_qqFriend.put("AppKey", "YOUR_QQ_APP_KEY");
        map_qqFriend.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(QQ.NAME, map_qqFriend);

        //SinaWeibo
        map_sina.put("AppKey", "YOUR_WEIBO_APP_KEY");
        map_sina.put("AppSecret", "YOUR_WEIBO_APP_SECRET");
        // Asks ShareSDK to share to Weibo through the installed Weibo client where possible.
        map_sina.put("ShareByAppClient", "true");
        map_sina.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, map_sina);

        // Twitter
        map_twitter.put("ConsumerKey", "YOUR_TWITTER_CONSUMER_KEY");                                                          // consumer key
        map_twitter.put("ConsumerSecret", "YOUR_TWITTER_CONSUMER_SECRET");                                   // consumer secret
        map_twitter.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(Twitter.NAME, map_twitter);

        // Facebook
        map_facebook.put("ConsumerKey", "YOUR_FACEBOOK_CONSUMER_KEY");                                                          // consumer key
        map_facebook.put("ConsumerSecret", "YOUR_FACEBOOK_CONSUMER_SECRET");                                   // consumer secret
        map_facebook.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(Facebook.NAME, map_facebook);
    }


    /**
     * Each share_* method follows one pattern: fetch the platform, build web-page share params
     * from the stored content, attach the stored listener and call share, with the result reported
     * asynchronously to that listener.
     */
    public void share_CircleFriend() {
        platform_circle = ShareSDK.getPlatform(WechatMoments.NAME);
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(share_title);
        sp.setUrl(share_url);//微信
        sp.setText(share_text);
        sp.setImageUrl(share_image);
        platform_circle.setPlatformActionListener(mPlatformActionListener);
        platform_circle.share(sp);
    }

    public void share_WxFriend() {
        platform_wxFriend = ShareSDK.getPlatform(Wechat.NAME);
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(share_title);
        sp.setUrl(share_url);//微信
        sp.setText(share_text);
        sp.setImageUrl(share_image);
        platform_wxFriend.setPlatformActionListener(mPlatformActionListener);
        platform_wxFriend.share(sp);
    }

    public void share_QQFriend() {
        // QQ is fetched with the application context from AndroidContext. The link goes into
        // setTitleUrl rather than setUrl.
        platform_qqFriend = ShareSDK.getPlatform(AndroidContext.instance().get(), QQ.NAME);
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(share_title);
        sp.setTitleUrl(share_url);//原地址
        sp.setText(share_text);
        sp.setImageUrl(share_image);
        platform_qqFriend.setPlatformActionListener(mPlatformActionListener);
        platform_qqFriend.share(sp);
    }

    public void share_SinaWeibo() {
        platform_sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        System.out.println("platform_sina.isValid()----" + platform_sina.isValid());
        // An invalid Weibo session is cleared before sharing so that the share starts from a fresh
        // authorization instead of reusing stale tokens.
        if (!platform_sina.isValid()) {
            platform_sina.removeAccount();
        }
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(share_title);
        // Same as the dialog route: the url is joined directly onto the text so that Weibo shows
        // the link in the post.
        sp.setText(share_text + share_url);
        sp.setUrl(share_url);               //原地址
        sp.setImageUrl(share_image);
        platform_sina.setPlatformActionListener(mPlatformActionListener);
        platform_sina.share(sp);
    }

    public void share_Twitter() {
        // Like QQ, this fetches the platform with the application context and puts the link in
        // setTitleUrl.
        platform_twitter = ShareSDK.getPlatform(AndroidContext.instance().get(), Twitter.NAME);
        Twitter.ShareParams sp = new Twitter.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(share_title);
        sp.setTitleUrl(share_url);//原地址
        sp.setText(share_text);
        sp.setImageUrl(share_image);
        platform_twitter.setPlatformActionListener(mPlatformActionListener);
        platform_twitter.share(sp);
    }

    public void share_Facebook() {
        // Follows the Twitter pattern: application context for the lookup and the link in the
        // title URL.
        platform_facebook = ShareSDK.getPlatform(AndroidContext.instance().get(), Facebook.NAME);
        Facebook.ShareParams sp = new Facebook.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(share_title);
        sp.setTitleUrl(share_url);//原地址
        sp.setText(share_text);
        sp.setImageUrl(share_image);
        platform_facebook.setPlatformActionListener(mPlatformActionListener);
        platform_facebook.share(sp);
    }


    /**
     * Gets a single callback per login. onFail carries no reason, so a null name, a missing
     * platform, an error and a cancel all look the same to the caller.
     */
    public interface ThreeLoginListener {
        void onFail();

        /**
         * Receives the platform name passed to login together with the id, name and icon read from
         * that platform's database after a successful request.
         */
        void onSucess(String platform, String uid, String name, String icon);
    }


}
