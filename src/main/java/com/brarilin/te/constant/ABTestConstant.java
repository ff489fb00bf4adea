/*
 * Gathers string keys naming switchable variants, such as the login page, first-run guides and the
 * main call button's place and shape; the class holds only constants, so it keeps no state.
 */
package com.brarilin.te.constant;

public class ABTestConstant {

    /**
     * 新登录注册页面
     */
    public static final String NEW_LOGIN = "new_login_2";
    /**
     * 第一次启动是否需要显示引导的activity页面
     */
    public static final String NEW_USER_GUIDE = "new_user_guide";
    /**
     * 呼叫翻译官引导
     */
    public static final String MAIN_CALL_GUIDE = "main_call_guide";

    /**
     * 是否使用动态短信验证
     */
    public static final String IDENTITY_LOGIN = "identity_login";
    /**
     * 呼叫引导用户的登录方式
     */
    public static final String GUIDANCE_USER_REGISTER_FLAG = "guidance_user_register_flag";
    /**
     * 首页摇一摇是分享还是呼叫
     */
    public static final String SHAKE_ACCEPTED = "shake_share_or_call";
    /**
     * 主界面拨打电话按钮的位置
     */
    public static final String MAIN_CALL = "main_call";
    /**
     * 主界面拨打电话按钮的样式
     */
    public static final String MAIN_CALL_SHAPE = "callButtonFlag";
    /**
     * 引导页分享图标的位置
     */
    public static final String SHARE_ICON_BATE = "share_icon_bate";
    /**
     * 呼叫界面5s取消按钮
     */
    public static final String CALL_TRANSLATOR_5S_CANCLE = "call_translator_5s_cancle";

    /**
     * Same string as SPConstant.MAIN_CALL_TYPE, so either constant names the same key.
     */
    public static final String MAIN_CALL_TYPE = "main_call_type";

    /**
     * The value is worded differently from the constant name, so a search by string must use the
     * value shown.
     */
    public static final String MAIN_BATE_B_CALL_BUTTON = "bate_b_call_button";
}
