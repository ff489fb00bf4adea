package com.brarilin.te.police.constant;

/**
 * SharedPreferences 常量类
 */

public class SPConstant {
    //SharedPreferences文件
    public static String SP_FILE_NAME="user_data";
    //初始化数据文本
    public static String INIT_DATA="init_data";
    //国家列表缓存字段
    public static String COUNTRY_LIST = "country_list";
    //手机号字段
    public static String USER_PHONE = "user_phone";
    //广告内容字段
    public static String AD_CONTNET = "ad_contnet";
    //广告索引字段
    public static String AD_INDEX = "ad_index";
}
