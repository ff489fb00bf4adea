/*
 * Holds the app's server addresses as static strings in one place: a host field, three absolute
 * service endpoints filled in at start, a few other absolute addresses, and a long list of
 * relative paths for account, call, translator, content, package, payment, lottery and app-status
 * requests. Most entries have no scheme or host, so none of those is a complete address on its
 * own. Several page paths point at one HTML file with different "#/" fragments, so they share one
 * page and differ only in the route after the hash. Fields marked final and set from a literal are
 * constant variables, which Java copies into each class that reads them when that class is
 * compiled, so changing one means rebuilding its readers; the fields without final can be
 * reassigned while the app runs. One path contains a %s placeholder that must be filled in, for
 * example with String.format, before the path is complete.
 */
package com.brarilin.te.constant;

/**
 * Every member is static, so an instance would hold no state of its own, and callers read the
 * values straight through the class.
 */
public class UrlConstant {

    /**
     * Has no initializer, so it holds null until some code assigns it. It is not final, so its
     * value can change while the app runs, and code that reads it gets whatever was assigned last
     * at the moment of the read.
     */
    public static String HOST;

    /**
     * An absolute address, unlike most entries here. Because it is not final, it can be replaced
     * at run time without rebuilding the classes that read it.
     */
    public static String ShareUrl = "http://share.example/d.jsp";
    /**
     * A relative path to an image under the static directory, with no scheme or host, so it needs
     * a base address in front of it before it can be fetched.
     */
    public static String ShareIconUrl = "static/images/512.png";
    /**
     * IP-location lookup (absolute); set from a setting at start (AppConfig.initApp).
     */
    public static String HTTPURL_IP_LOCATION;
    /**
     * Cloud text-to-speech endpoint (absolute); set from a setting at start (AppConfig.initApp).
     */
    public static String HTTPURL_TTS;
    /**
     * Upload address of the picture storage (absolute); set from a setting at start (AppConfig.initApp).
     */
    public static String HTTPURL_UPLOAD;


    //版本检测
    public static final String HTTPURL_CHECK_UPDATE_APK = "v6/app/checkVersion";

    //发送验证码
    public static final String HTTPURL_NEW_GETVERIFYCODE = "v6/account/identifyingCode/send";
    //发送验证码(无图形验证码)
    public static final String HTTPURL_OLD_GETVERIFYCODE = "v6/account/identifyingCode/send/noImage";

    //手机号一键登录
    public static final String HTTPURL_PHONE_IDENTIFY_LOGIN = "v6/account/phone/identifyingCode/login";
    //手机号密码登录
    public static final String HTTPURL_PHONE_PSW_LOGIN = "v6/account/phone/password/login";

    //邮箱账号一键登录
    public static final String HTTPURL_EMAIL_IDENTIFY_LOGIN = "v6/account/email/identifyingCode/login";
    //邮箱账号密码登录
    public static final String HTTPURL_EMAIL_PSW_LOGIN = "v6/account/email/password/login";

    //第三方登录
    public static final String HTTPURL_THIRD_LOGIN = "v6/account/thirdParty/login";

    //登录(老登录的)
    public static final String HTTPURL_LOGIN = "v6/old/account/login";
    //注册(老注册的)
    public static final String HTTPURL_REGISTER = "v6/old/account/register";

    //更新用户基本信息
    public static final String HTTPURL_USER_UPDATEBASEINFO = "v6/account/userinfo/updateBaseInfo";

    //修改用户密码
    public static final String HTTPURL_USER_UPDATE_PWD = "v6/account/userinfo/updatePassword";

    //绑定邮箱
    public static final String HTTPURL_USER_BIND_EMAIL = "v6/account/userinfo/bindingEmail";

    //绑定手机号
    public static final String HTTPURL_USER_BIND_PHONE = "v6/account/userinfo/bindingPhone";
    //登录时绑定手机号
    public static final String HTTPURL_BIND_PHONE_LOGIN = "v6/account/userinfo/bindingPhone";

    //忘记密码
    public static final String HTTPURL_FIND = "v6/old/account/findPassword";
    //用户自动登录
    public static final String HTTPURL_AUTO_LOGIN = "v6/account/autoLogin";

    //获取图形验证码
    public static final String HTTPURL_GET_IMAGE_IDENTIFY = "v6/account/imageCode/%s.image";

    //进行文字翻译
    public static final String HTTPURL_TEXT_MACHINE = "/v6/translator/translateText";
    //拨号
    public static final String HTTPURL_START_CALL = "v6/call/startCall";

    //通话记录
    public static final String HTTPURL_CALL_LIST = "v6/callHistory/listCallHistory";
    //更新通话记录
    public static final String HTTPURL_UPDATE_CALL_LIST = "v6/callHistory/deleteCallHistory";
    //切换到语音通话
    public static final String HTTPURL_CHAGE_TO_VOICE = "v6/call/change";
    //查询用户可用时长
    public static final String HTTPURL_QUERY_MYCOIN = "v6/call/queryMyTime";

    //文章列表
    public static final String HTTPURL_ARTICEL_LIST = "cms/api/discovery/listArticle";

    //发现页面
    public static final String HTTPURL_DISCOVERY = "v6/cms/content/index";
    //发现页面点击
    public static final String HTTPURL_MAIN_ARTICLELIST = "cms/api/discovery/callArticleList";
    //按目的地获取文章列表
    public static final String HTTPURL_ARTICEL_LIST_DEST = "cms/api/discovery/listArticleByDest";

    //服务评价
    public static final String HTTPURL_PAY_MESSAGE_NEW = "static/iTakeeasyH5/packageMall.html#/serviceEvaluation";

    //收藏页推荐文章
    public static final String HTTPURL_RECOMMEND_ARTICALS = "v6/cms/content/listArticleInFavPage";
    //推荐译员
    public static final String HTTPURL_RECOMMEND_TRANSLATOR = "v6/translator/getCateTrIds";
    //探索--收藏文章列表
    public static final String HTTPURL_COLLECT_ARTICLE_LIST = "cms/api/accountCenter/listArticle";
    //文章收藏
    public static final String HTTPURL_DISABLE_COLLECT_ARTICLE = "cms/api/discovery/favoriteArticle";
    //增加发现分享次数
    public static final String HTTPURL_FEEDBACK_INCRSHARETIMES = "cms/api/discovery/incrShareTimes";
    // 发现--获取收藏译员列表
    public static final String HTTPURL_COLLECT_TRANSLATOR_LIST = "v6/favoriteTr/getFavoriteTrList";
    // 发现--取消译员收藏
    public static final String HTTPURL_DISABLE_COLLECT_TRANSLATOR = "v6/favoriteTr/unFavoriteTranslator";
    //发现--收藏译员
    public static final String HTTPURL_COLLECT_TRANSLATOR = "v6/favoriteTr/favoriteTranslator";
    //首页推荐译员
    public static final String HTTPURL_COMMENDED_TRANSLATOR = "v6/translator/getIndexTrIds";
    // 筛选语言列表
    public static final String HTTPURL_LANGUAGE_LIST = "v6/teLanguageZh/getTeLanguageZhList";
    // 可翻译语言列表
    public static final String HTTPURL_LANGUAGE_ABLE = "v6/teLanguage/getTeLanguageList";
    //历史表单
    public static final String HTTPURL_HISTORICAL_FORM = "";
    //历史记录选择项目
    public static final String HTTPURL_ITEM_SELECTION = "";
    //通话计费
    public static final String HTTPURL_ITEM_BILLING = "v6/call/billing";
    //用户统计
    public static final String HTTPURL_USER_STATISTICS = "v6/app/getUserStatistics";

    //更多语言翻译
    public static final String HTTPURL_MORE_LAN = "";
    //更多语言(首页使用)
    public static final String HTTPURL_MAIN_MORE_LAN = "";

    //分享成功获得币
    public static final String HTTPURL_ADD_SHARE_SUCCESS = "v6/activity/addCount";

    //服务协议
    public static String HTTPURL_SERVICE_WEB = "static/iTakeeasyH5/packageMall.html#/serviceTerms";
    //免赔详情
    public static String HTTPURL_SALE_MALL = "static/iTakeeasyH5/packageMall.html#/Deductible";
    //套餐商城web地址
    public static String HTTPURL_PACKAGE_MALL = "static/iTakeeasyH5/packageMall.html#/";
    //目的地列表
    public static final String HTTPURL_RED_DESTINATION = "static/iTakeeasyH5/packageMall.html#/findList";
    //使用驾照包
    public static String HTTPURL_USE_DRIVING_PACKAGE = "v6/drivingLicensePackage/useDrivingLicensePackage";

    //保险列表
    public static final String HTTPURL_INSURANCE_LIST = "v6/insurancePackage/listInsurancePackage";
    //保险包数据
    public static final String HTTPURL_INSURANCE_ITEM = "v6/insurancePackage/getInsurancePackage";

    //驾照包列表
    public static final String HTTPURL_DRIVING_LIST = "v6/drivingLicensePackage/listDrivingLicensePackage";
    //驾照包数据
    public static final String HTTPURL_DRIVING_ITEM = "v6/drivingLicensePackage/getDrivingLicensePackage";

    //电话卡套餐列表
    public static final String HTTPURL_TRAVEL_LIST = "v6/phonePackage/listPhonePackage";

    //优惠码web地址
    public static String HTTPURL_ACTIVI_MALL = "static/iTakeeasyH5/packageMall.html#/CouponCode";
    //领取红包
    public static String HTTPURL_GET_RED_PACKAGE = "v6/redPacket/getRedPacket";

    //大转盘
    public static final String HTTPURL_TURNTABLE = "static/iTakeeasyH5/packageMall.html#/turntableActivity";

    //规章制度
    public static final String HTTPURL_REGULATIONS = "app/regulation.html";

    //套餐详情web地址
    public static final String HTTPURL_PACKAGE_DETAIL = "static/iTakeeasyH5/packageMall.html#/goodsInfo";

    //意见反馈
    public static String HTTPURL_ADD_FEEDBACK = "v6/userFeedback/addFeedback";
    //获取七牛token
    public static String HTTPURL_GET_QINIU_TOKEN = "v6/cfg/getUptoken";

    //用户进行活动分享,返回给用户是否分享成功
    public static final String HTTPURL_SHARE_APP_SUCCESS = "v6/shareApp/shareSuccess";
    //用户分享的地址
    public static final String HTTPURL_SHARE_APP_SHARE_URL = "static/modelNew/H5_share/redPacket/invitingFriends.html";

    //创建订单
    public static final String HTTPURL_CREATE_ORDER = "v6/order/createOrder";
    //调用支付宝支付
    public static final String HTTPURL_START_ALI_PAY = "v6/alipay/startPay";
    //支付宝支付完成,通知服务器已完成
    public static final String HTTPURL_ALI_PAY_SUCCESS = "v6/alipay/callbackFromClient";
    //调用微信支付
    public static final String HTTPURL_START_WX_PAY = "v6/wxPay/startPay";
    //调用paypal支付
    public static final String HTTPURL_START_PAYPAL_PAY = "v6/paypal/toPay";
    //paypal支付完成,通知服务器已完成
    public static final String HTTPURL_PAYPAL_PAY_SUCCESS = "v6/paypal/pay";
    //微信支付完成,通知服务器已完成
    public static final String HTTPURL_WX_PAY_SUCCESS = "v6/wxPay/paySuccess";

    //增加用户收藏的语音消息
    public static final String HTTPURL_COLLECT_MESSAGE = "v6/favoriteChart/favoriteChart";
    //用户取消收藏的语音消息
    public static final String HTTPURL_CANCEL_CHAT_LIST = "v6/favoriteChart/unfavoriteChart";
    //IM文字计数
    public static final String HTTPURL_TEXT_LANGUAGE = "v6/im/textCount";
    //分享语音聊天信息
    public static final String HTTPURL_SHARE_CHAT = "v6/favoriteChart/shareChart";
    //检测译者是否被收藏
    public static final String HTTPURL_CHECK_COLLECT_TRANSLATOR = "v6/favoriteTr/checkFavorite";
    //用户收藏的语录列表
    public static final String HTTPURL_COLLECT_CHAT_LIST = "v6/favoriteChart/listFavoriteChart";
    //摇一摇抽奖
    public static final String HTTPURL_LOTTERY = "v6/lottery/shake";
    //领取红包或泡币
    public static final String HTTPURL_RECEIVE = "v6/lottery/shakeReceive";
    //转盘再来一次
    public static final String HTTPURL_SHAKE_TIME = "v6/lottery/wheelOneMore";
    //推送文章
    public static final String HTTPURL_PUSH_RECOMMEND_ARTICALS = "v6/cms/content/getArticleToPush";
    //分享发现内容获取泡币
    public static final String HTTPURL_SHARE_BABI = "v6/userCoinShare/share";
    //活动内容
    public static final String HTTPURL_AD_CONTENT = "v6/activity/getAllContent";
    //首次拨打电话获取固定内容
    public static final String HTTPURL_REQUST_FRIST_CONTENT = "v6/imBeforeCall/getContentList";
    //保存首次拨打电话固定内容
    public static final String HTTPURL_SAVE_FRIST_CONTENT = "v6/imBeforeCall/saveContent";
    //结束通话
    public static final String HTTPURL_CALLPROCESS = "v6/call/stopCall";
    //志愿者列表
    public static final String HTTPURL_VOLUNTEER = "/v6/volunteers/queryAllVolunteers";
    //订单优惠券列表
    public static final String HTTPURL_ORDER_COUPON_LIST = "v6/orderCoupon/getAllOrderCoupon";
    //套餐列表
    public static final String HTTPURL_PACKAGE_LIST = "v6/goods/getAllGoodsList";
    //上传客户端版本信息
    public static final String HTTPURL_PUT_PING_DATA = "v6/app/addPing";
    //ping服务器
    public static final String HTTPURL_PING_SERVICE = "v6/app/ping";
    //翻译对象状态
    public static final String HTTPURL_TRANSLATOR_STATE = "v6/translator/getTranslatorState";
    //用户币统计
    public static final String HTTPURL_USER_STATICS = "v6/coin/statistics";
    /**
     * A relative path to a static HTML page, outside the v6 prefix that most of the request paths
     * share.
     */
    public static final String HTTPURL_SHARE_EMPTY_URL = "static/open.html";

    /**
     * A ping path under app/, separate from HTTPURL_PING_SERVICE under v6/app/, so the two name
     * different endpoints even though both are pings.
     */
    public static final String HTTPURL_SERVER_PING = "app/server/ping";

    /**
     * Unlike the three endpoints set from settings at start, this is a fixed relative path
     * compiled into the code, so it cannot be changed at run time.
     */
    public static final String HTTPURL_SERVICE_CONFIG = "v6/cfg/getConfig";
    /**
     * A complete absolute address that carries the app's package name as a query parameter, so it
     * needs no base address. Being final, it cannot be changed at run time.
     */
    public static final String HTTPURL_YING_YONG_BAO = "http://a.app.qq.com/o/simple.jsp?pkgname=com.brarilin.te";
}
