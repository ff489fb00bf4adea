package com.brarilin.te.police.constant;

/**
 * 接口常量类
 */

public class UrlConstant {
    //默认url
    public static String HOST;
    //国家列表
    public static String HTTP_COUNTRY_LIST = "config/getCountryList";
    //短信验证码
    public static String HTTP_GET_IDENTIFY_CODE = "account/sendIdentifyCode";

    //警务通登录
    public static String HTTP_LOGIN = "account/login";
    //入职选项
    public static String HTTPURL_POLICEITEMS = "config/getPoliceItems";
    //在线译员
    public static String HTTP_ONLINETRANSLATOR = "translator/onlineTranslator";
    //拨打电话状态
    public static String HTTPURL_CALLPROCESS = "manageCall/callProcess";
    //保存历史聊天记录
    public static String HTTPURL_SAVECHATHISTORY = "im/saveChatHistory";


    /****************************** 服务(webview)相关*************************************************************/
    //预约H5
    public static String HTTP_APPOINTMENT = "jingwutong/translator_appointment.html";
    //报警求助H5地址
    public static String POLICE_REPORT = "jingwutong/alarm-help.html";
    //到户走访H5地址
    public static String POLICE_VISIT = "jingwutong/home-visit.html";
    //抽查互检H5地址
    public static String POLICE_CHECK = "jingwutong/spot-check.html";
    //治安酒店业务H5地址
    public static String POLICE_HOTEL = "jingwutong/alarm-help.html";
    //签证法律咨询H5地址
    public static String POLICE_VISA = "jingwutong/alarm-help.html";

    //    升级更新
    public static String HTTPURL_CHECKUPDATE = "app/checkVersion";

    /**
     * 广告内容
     */
    public static String HTTPURL_AD_CONTENT = "activity/getContent";

    /**
     * 扫一扫评论页面
     */
    public static String HTTP_COMMNET = "static/model/evaluate/comment.html";

    /**
     * 通话记录
     */
    public static String HTTP_CHAT_RECORDS = "user/getServiceList";

    /**
     * 通话记录-多译员
     */
    public static String HTTP_CHAT_RECORDS_NEW = "translator/queryHistoryTranslators";


    //历史服务单信息
    public static String HTTP_HISTORY_SERVICE_FORMINFO = "police/getHistoryServiceFormInfo";


    /**
     * 所有译员
     */
    public static String HTTP_ALL_TRANSLATORS = "translator/queryAllTranslators";

    /* 查看译员状态接口 */
    public static String HTTPURL_GETTRANSLATORSTATE = "translator/getTranslatorState";

    /**
     * 服务协议
     */
    public static String HTTPURL_REGULATION = "app/regulation.html ";

    //报警求助详情
    public static String POLICE_REPORT_DETAIL = "jingwutong/alarm_help_detail.html";

    //到户走访详情
    public static String POLICE_VISIT_DETAIL = "jingwutong/home_visit_detail.html";

    //抽查互检详情
    public static String POLICE_CHECK_DETAIL = "jingwutong/spot_check_detail.html";
}
