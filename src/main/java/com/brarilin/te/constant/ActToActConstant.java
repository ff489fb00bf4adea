/*
 * Names the extra keys passed between screens when one starts another, per the class note; each is
 * a plain string, so sender and receiver must use the same constant for a value to arrive.
 */
package com.brarilin.te.constant;

/**
 * Activity跳转时候的Extra的名称
 */

public class ActToActConstant {
    public static final String CALL_SOURCE = "call_source";
    public static final String CALL_TYPE = "call_type";
    public static final String USER_ID = "user_id";
    /**
     * Paired with TAR_LAN_ID: the source and target language ids travel under separate keys in the
     * same extras.
     */
    public static final String SRC_LAN_ID = "src_lan_id";
    public static final String TAR_LAN_ID = "tar_lan_id";
  public static final String ORDER_TYPE = "order_type";
  public static final String WEB_URL = "web_url";

    public static final String CALL_LOCAL = "call_local";
    public static final String SRC_LOCAL = "src_local";
    public static final String ARTICLE_TITLE = "article_title";
    public static final String ARTICLE_TEXT = "article_text";
    public static final String ARTICLE_URL = "article_url";

    public static final String DESTINATION_LIST = "destination_list"; // 呼叫成功之后后台返回的数据 目的地list
    public static final String ARTICLE_IMAGE = "article_image"; // 文章封面图片
    public static final String TRANSLATOR_ID = "translator_id"; //  translator_id 翻译官id
    public static final String TRANSLATOR_INFO = "translator_info"; //  translator_info 翻译官信息
    public static final String FIRST_CONTENT = "first_content"; //  call_sentences 通话页面中文章Id下对应的call_sentences
    public static final String PACKAGE_TIME = "package_time"; //  通话中购买时长套餐
    public static final String FLOW_ID = "flow_id";
  public static final String ARTICAL_WEB_CHANGE_SPEAKER = "artical_web_change_speaker";
  public static final String RED_PACKET = "red_packet";

  /**
   * Kept apart from TRANSLATOR_INFO, so translator data coming from an ad has its own key and does
   * not overwrite the ordinary entry.
   */
  public static final String AD_TRANSLATOR_INFO = "ad_translator_info"; //  从广告呼叫的translator_info

    public static final String JPUSH_CALL = "jpush_call"; //  推荐文章呼叫翻译官 fristContent数据

    public static final String EVALUTE_FROM = "evalute_from"; //  通话中或者通话结束评价时候标识
    public static final String JPUSH_MSG = "jpush_msg";

    public static final String BIND_PHONE_PRESENTER_TIME = "bind_phone_presenter_time";
    /**
     * This value keeps the constant's mixed case, unlike the lowercase values elsewhere here; keys
     * match only exactly, so a lowercase spelling would name another entry.
     */
    public static final String Three_PARTY_CALL = "Three_PARTY_CALL";

    //跳转到购买套餐页面标旗
    public static final String TELEPHONE_GOTO_BUY_PACKAGE="telephone_goto_buy_package";

    //修改密码登录凭证
    public static final String MODIFY_PS_FORM_LOGIN="modify_ps_form_login";//凭证来源于登录

  //新人呼叫翻译官
  public static final String MAIN_CALL = "main_call";
}
