/*
 * Shared string keys for putting and reading extras when one screen hands values to another, so
 * sender and receiver agree on the same names. As interface fields, every constant is implicitly
 * public static final, whether or not the modifiers are written out.
 */
package com.brarilin.te.police.constant;

/**
 * activity间传递的所有值
 */

public interface ActToActExtra {
    //订单号
    String FLOW_ID = "flow_id";
    //子订单号
    public static final String FORM_ID = "formid";
    //国家码
    public static final String COUNTRY_CODE = "countryCode";
    //译员Id
    public static final String TRANSLATOR_ID = "translator_id";
    //服务ID
    public static final String USER_SERVICE_TYPE = "type";
    //译员类型Id
    public static final String TRANSLATOR_TYPE = "translator_type";
    //源语言
    public static final String ACT_SRCLAN_ID = "srclan_id";

    //目标语言id
    public static final String ACT_TARLAN_ID = "tarlan_id";
    //目标语言name
    public static final String ACT_TARLAN_NAME = "tarlan_name";
    //国家
    public static final String COUNTRY_NAME = "countryname";
    //国家语言Id
    public static final String COUNTRY_LANGID = "langId";
    //国家码
    public static final String COUNTRY_ID = "country_id";
    //国家码类型
    public static final String COUNTRY_ID_TYPE = "country_id_type";
    //申请指定译员及上次通话的译员在线状态
    public static final String TRANSLATOR_ONLINE = "translator_online";
    //上次通话译员昵称
    public static final String TRANSLATOR_NAME = "translator_name";
    //上次通话译员电话号码
    public static final String TRANSLATOR_PHONE = "translator_phone";
    //预约地址
    public static final String AD_URL = "ad_url";

    /**
     * Holds the value "linkedType". LinkedType.LINKTYPE holds "linkType", a different string, so a
     * value stored under one key can't be read back under the other.
     */
    public static final String LINKED_TYPE = "linkedType";

    /**
     * Key under which a whole nested bundle of values is passed.
     */
    public static final String BUNDLE = "bundle";

    public static final String HANGCALLBEAN = "hangCallBean";
}
