/*
 * Gathers the key names for values the app saves locally, such as login state, tokens, language
 * settings, cached lists and one-time guide flags; a stored value is read back only with the same
 * key string.
 */
package com.brarilin.te.constant;

public class SPConstant {

    //is_logined
    public static final String IS_LOGINED = "is_logined";
    //帐号
    public static final String USER_ACCOUNT = "user_account_new";
    //user_login_data_new
    public static final String USER_LOGIN_DATA = "user_login_data_new";
    //user_data
    public static final String USER_DATA = "user_data";
    // xwb_token
    public static final String XWB_TOKEN = "xwb_token";
    //has_collect
    public static final String HAS_COLLECT = "has_collect";

    //app_language 我的语言设置
    public static final String APP_LANGUAGE = "app_language";

    // system_language app是否跟随系统 true 跟随系统，false不跟随
    public static final String SYSTEM_LANGUAGE = "system_language";

    //src_lan
    public static final String SRC_LAN = "src_lan";
    // tar_lan
    public static final String TAR_LAN = "tar_lan";
    // lan_liset 本地语言列表
    public static final String LAN_LISET = "lan_liset";
    // lan_liset 本地语言列表 英文样式
    public static final String LAN_LISET_EN = "lan_liset_en";
    // app_ad 启动页广告
    public static final String SPLASH_AD_ZH = "splash_ad_zh";
    /**
     * English twin of SPLASH_AD_ZH; the same _zh and _en pairing recurs for the caches and package
     * lists below, so each language's data is stored under its own key.
     */
    public static final String SPLASH_AD_EN = "splash_ad_en";
    // lan_liset 本地语言列表 中文样式的缓存
    public static final String CACHE_ZH = "cache_zh";
    // lan_liset 本地语言列表 英文样式的缓存
    public static final String CACHE_EN = "cache_en";
    // 套餐列表
    public static final String PACKAGE_LIST_ZH = "package_list_zh";
    // 套餐列表
    public static final String PACKAGE_LIST_EN = "package_list_en";
    /**
     * Unlike the other keys, this value is uppercase, and keys match only exactly, so a lowercase
     * spelling would be a different entry.
     */
    public static final String PHONE = "PHONE";
    //第一次进入翻译通话
    public static final String FIRST_ENTER_TEXT_ORDER = "first_enter_text_order";
    // service_config
    public static final String SERVICE_CONFIG = "service_config";
    // service_config
    public static final String SERVICE_CONFIG_ZH = "service_config_zh";
    // AppConfig
    public static final String SP_APP_CONFIG = "sp_app_config";
    //sp_app_config 语言列表是否ok
    public static final String LANGUAGE_ABLE = "language_able";
    //apk_updata_tips 是否首次进入显示最新版本提示
    public static final String APK_UPDATA_TIPS = "apk_updata_tips";
    /**
     * Same string as ABTestConstant.MAIN_CALL_TYPE, so code using either constant names the same
     * key.
     */
    public static final String MAIN_CALL_TYPE = "main_call_type";
    //发现页头条数据缓存
    public static final String DICOVERY_DATA = "dicovery_data";
    //发现页头条数据缓存
    public static final String MAIN_DICOVERY_DATA = "main_dicovery_data";
    public static final String LAST_CALLWAIT_BG_ID = "last_callwait_bg_id";

    public static final String FRIST_ENTRE ="frist_entre";
    //陆续添加配置化参数固定到系sp
    public static final String TOTAL_CALL_TIME="total_call_time";

    //用来标注是否是从呼叫等待页面跳转到文字翻译订单的收到的第一条消息
    public static final String FIRST_ACCEPT_MESSAGE ="first_accept_message";


     //陆续添加配置化参数固定到系sp
    public static final String LAST_CALL_TAR_LAN="last_call_tar_lan";

     /**
      * The app_push_show_* keys below line up by name with the AppPushType values Register,
      * FrisBuy, FristCall, RecommendArtical, Shake and Coupons, one key each; ReturnCoin matches
      * the key without show, and Favorite has no key here.
      */
     public static final String APP_PUSH_SHOW_REGISTER_PUSH="app_push_show_register_push";//注册引导
     public static final String APP_PUSH_SHOW_FRIST_BUY_PUSH="app_push_show_frist_buy_push";//首次购买套餐引导
     public static final String APP_PUSH_SHOW_FRIST_CALL_PUSH="app_push_show_frist_call_push";//首次呼叫及跳转支付
     public static final String APP_PUSH_SHOW_RECOMMEND_ARTICAL_PUSH="app_push_show_recommend_artical_push";//推荐文章引导
     public static final String APP_PUSH_SHOW_SHAKE_PUSH="app_push_show_shake_push";//摇一摇界面useSo引导唤起faseebok
     public static final String APP_PUSH_SHOW_COUPONS_PUSH="app_push_show_coupons_push";//优惠券到期引导
     public static final String APP_PUSH_RETURN_COIN_PUSH="app_push_return_coin_push";



     /**
      * Each guide gets its own show_* key, so the stored state of one guide does not affect any
      * other.
      */
     public static final String SHOW_SELECT_LAN_GUIDE="show_select_lan_guide";//显示修改语言引导
     public static final String SHOW_CALL_GUIDE="show_call_guide";//显示首次呼叫引导
     public static final String SHOW_BUY_GUIDE="show_buy_guide";//显示首次购买套餐引导
     public static final String SHOW_BIND_GUIDE="show_bind_guide";//显示绑定手机号引导
     public static final String SHOW_NOTIFICATION="show_notification";//显示通知权限引导

  //请注意这里一定要是第一次首次打开APP时候
  public static final String SHOW_NEW_USER_CALL_GUIDE="show_new_user_call_guide";

     public static final String ARTICAL_HAS_PALY_AUDIO="artical_has_paly_audio";

     /**
      * Each *_TIME key pairs with the like-named guide flag above, kept as a separate entry from
      * the flag itself.
      */
     public static final String SHOW_BIND_GUIDE_TIME="show_bind_guide_time";
     public static final String SHOW_BUY_GUIDE_TIME="show_buy_guide_time";
     public static final String SHOW_CALL_GUIDE_TIME="show_call_guide_time";

    public static final String SHOW_GUIDE_ACT ="show_guide_act";
    //保存老版本的缓存值
    public static final String USER_OLD_BATE_VERSION = "user_old_bate_version";
}
