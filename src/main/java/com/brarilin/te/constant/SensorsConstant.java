/*
 * Holds the event-name strings for tracked user actions as constants on one interface, so other
 * code can name an action by a field instead of retyping its text. The interface has no methods
 * and no mutable state: every field is a String set from a literal, which the language makes
 * public, static and final, so each one is a compile-time constant. Field names mostly match their
 * values character for character, but the voice, IM and order groups use uppercase names with
 * lower-case values, so stored or compared data follows the value. Keys are grouped by screen or
 * flow, and each step extends the text of its parent key.
 */
package com.brarilin.te.constant;

/**
 * Because these values are compile-time constants, javac copies them into every class that reads
 * them. After changing a value here, recompile all users, or they keep the old text. The written
 * static modifier adds nothing, since interface fields are static anyway. A class that implements
 * this interface can use the names without qualifying them.
 */
public interface SensorsConstant {

    //事件名称：打开app
    static String USER_OPEN_APP = "user_open_app";
    /**
     * The value is just "calllog", with neither the A_ start nor the capital letters that most
     * keys use. As a string it is unrelated to A_calllog_see and the other A_calllog_ keys further
     * down, and an equality test treats them as different.
     */
    static String calllog = "calllog";

    /**
     * Unlike the other A_sy_ keys, this value ends in an underscore, so it equals no complete key
     * in this interface. Any match made against it depends on that trailing underscore staying in
     * place.
     */
    static String A_sy_article = "A_sy_article_";


    /**
     * The login keys nest by suffix: the A_login_A_ or A_login_B_ stem, then the channel (mail,
     * phone, other), then the step. For example, A_login_A_mail_success is A_login_A_mail plus
     * "_success". This nesting exists only in the text, and nothing here ties a step to its
     * parent.
     */
    static String A_login_A_mail = "A_login_A_mail";
    static String A_login_A_mail_success = "A_login_A_mail_success";
    /**
     * This value reads "yacodecancel", while the keys around it use "yzcode". A text search on one
     * stem will not find the other, so copy the value exactly as written.
     */
    static String A_login_A_mail_yacodecancel = "A_login_A_mail_yacodecancel";
    static String A_login_A_mail_yzcode = "A_login_A_mail_yzcode";
    static String A_login_A_phone = "A_login_A_phone";

    static String A_login_A_phone_success = "A_login_A_phone_success";
    static String A_login_A_other = "A_login_A_other";
    static String A_login_A_other_success = "A_login_A_other_success";
    /**
     * The A stem records failure for the "other" channel as _sqfails. The B stem below records
     * success as _sqsuccess instead, so the two stems do not offer matching pairs.
     */
    static String A_login_A_other_sqfails = "A_login_A_other_sqfails";
    static String A_login_A_phone_code = "A_login_A_phone_code";

    static String A_login_A_phone_code_cancel = "A_login_A_phone_code_cancel";
    /**
     * This key and A_login_B_success_total below differ only in the letter after "login_".
     * Swapping the two constants swaps which string is used, and the compiler has no way to
     * notice.
     */
    static String A_login_A_success_total = "A_login_A_success_total";

    /**
     * The B "other" chain goes one level deeper than the A chain: other, then other_phone, then
     * other_phone_code or other_phone_codecancel or other_phone_success. Each key is the one
     * before it plus one segment.
     */
    static String A_login_B_other = "A_login_B_other";
    static String A_login_B_other_phone = "A_login_B_other_phone";
    static String A_login_B_other_phone_code = "A_login_B_other_phone_code";
    static String A_login_B_other_phone_codecancel = "A_login_B_other_phone_codecancel";
    static String A_login_B_other_phone_success = "A_login_B_other_phone_success";
    static String A_login_B_other_sqsuccess = "A_login_B_other_sqsuccess";


    static String A_login_B_phone = "A_login_B_phone";
    static String A_login_B_phone_code = "A_login_B_phone_code";
    /**
     * Here the cancel step is "_code_cancel" with an underscore, while B_other above uses
     * "_codecancel" without one. Both spellings are live values, so keep each as it is.
     */
    static String A_login_B_phone_code_cancel = "A_login_B_phone_code_cancel";

    static String A_login_B_mail = "A_login_B_mail";
    /**
     * The B mail stem has separate yzcode_fails and yzcode_success keys. The A mail stem above has
     * _yzcode and _success instead. Keys that look alike across the two stems are not always
     * parallel.
     */
    static String A_login_B_mail_yzcode_fails = "A_login_B_mail_yzcode_fails";
    static String A_login_B_mail_yzcode_success = "A_login_B_mail_yzcode_success";
    static String A_login_B_success_total = "A_login_B_success_total";

    //找回密码
    static String A_login_fpassword = "A_login_fpassword";
    /**
     * The recovery chain grows one segment per key: phone, then phone_yzcode, then
     * phone_npassword, then phone_npassword_submit. These are flat constants, so the order of
     * steps lives only in the names.
     */
    static String A_login_fpassword_phone = "A_login_fpassword_phone";
    static String A_login_fpassword_phone_yzcode = "A_login_fpassword_phone_yzcode";
    static String A_login_fpassword_phone_npassword = "A_login_fpassword_phone_npassword";
    static String A_login_fpassword_phone_npassword_submit = "A_login_fpassword_phone_npassword_submit";


    /**
     * All four ad keys share the A_ad_calling text. The shortest is the bare A_ad_calling at the
     * end, and _im, _voice and _fails extend it.
     */
    static String A_ad_calling_im = "A_ad_calling_im";
    static String A_ad_calling_voice = "A_ad_calling_voice";
    static String A_ad_calling_fails = "A_ad_calling_fails";
    static String A_ad_calling = "A_ad_calling";


    //===========================================sy=====================================================


    static String A_sy_nuser_masktip_next = "A_sy_nuser_masktip_next";
    /**
     * The nuser masktip keys end in _next and _know. The rest of the block covers login, the zc
     * path and failure under the same A_sy_nuser_ stem.
     */
    static String A_sy_nuser_masktip_know = "A_sy_nuser_masktip_know";
    static String A_sy_nuser_success_login = "A_sy_nuser_success_login";
    static String A_sy_nuser_gift_zc = "A_sy_nuser_gift_zc";
    static String A_sy_nuser_zc_success = "A_sy_nuser_zc_success";
    static String A_sy_nuser_fails = "A_sy_nuser_fails";


    /**
     * The firstbuy keys form a small tree. Firstbuy leads to _pay or _tip. The tip leads to _buy,
     * _cancel or _ntips, and _buy leads to _buy_pay. For example, the last key is the first plus
     * "_tip_buy_pay".
     */
    static String A_sy_nuser_firstbuy = "A_sy_nuser_firstbuy";
    static String A_sy_nuser_firstbuy_pay = "A_sy_nuser_firstbuy_pay";
    static String A_sy_nuser_firstbuy_tip = "A_sy_nuser_firstbuy_tip";
    static String A_sy_nuser_firstbuy_tip_buy = "A_sy_nuser_firstbuy_tip_buy";
    static String A_sy_nuser_firstbuy_tip_buy_pay = "A_sy_nuser_firstbuy_tip_buy_pay";
    static String A_sy_nuser_firstbuy_tip_cancel = "A_sy_nuser_firstbuy_tip_cancel";
    static String A_sy_nuser_firstbuy_tip_ntips = "A_sy_nuser_firstbuy_tip_ntips";
    /**
     * This key sits among the new-user keys, but its value starts with A_other_ instead of A_sy_.
     * A match on the A_sy_nuser_ stem therefore does not include it.
     */
    static String A_other_nuser_success = "A_other_nuser_success";



    /**
     * The value holds "logol" exactly as written, so only that text matches.
     */
    static String A_sy_top_logol_A = "A_sy_top_logol_A";

    static String A_sy_startr_call = "A_sy_startr_call";
    /**
     * The A side puts the order type before "_order_A": voice, word, and pic at A_sy_pic_order_A
     * further down. The B send keys at the end of this block put the type before "_order_send_B".
     */
    static String A_sy_voice_order_A = "A_sy_voice_order_A";
    static String A_sy_word_order_A = "A_sy_word_order_A";

    /**
     * These two share "A_sy_order_send_" and differ only in the final letter. The typed send_B
     * keys below are separate strings from A_sy_order_send_B.
     */
    static String A_sy_order_send_A = "A_sy_order_send_A";
    static String A_sy_order_send_B = "A_sy_order_send_B";

    static String A_sy_call_close = "A_sy_call_close";
    /**
     * The 1 and 2 in these values are part of the text, and they are placed before "_calling".
     * That makes them different from A_sy_startr_call above, which has no digit and ends in
     * "_call".
     */
    static String A_sy_startr1_calling = "A_sy_startr1_calling";
    static String A_sy_startr2_calling = "A_sy_startr2_calling";
    static String A_sy_pic_order_A = "A_sy_pic_order_A";


    /**
     * A_sy_rock keeps the A_sy_ stem, while the keys after it start with A_shake_. A match on
     * either stem covers only its own keys.
     */
    static String A_sy_rock = "A_sy_rock";
    static String A_shake_shake = "A_shake_shake";
    static String A_shake_translate = "A_shake_translate";
    static String A_shake_get = "A_shake_get";
    static String A_shake_cancel = "A_shake_cancel";
    static String A_shake_find = "A_shake_find";

    /**
     * "onceshake" adds a deeper level under A_shake_, with its own _calling and _share endings.
     */
    static String A_shake_onceshake_calling = "A_shake_onceshake_calling";
    static String A_shake_onceshake_share = "A_shake_onceshake_share";


    /**
     * These pair with the A-side order keys above. Together they form three types (voice, word,
     * pic) times two sides, built from different suffix patterns.
     */
    static String A_sy_voice_order_send_B = "A_sy_voice_order_send_B";
    static String A_sy_word_order_send_B = "A_sy_word_order_send_B";
    static String A_sy_pic_order_send_B = "A_sy_pic_order_send_B";

    //===========================================sy======================================================


    static String A_sy_tbar_calllog = "A_sy_tbar_calllog";
    /**
     * Together with A_sy_tbar_calllog above, this key is a tbar entry under A_sy_. Its value keeps
     * "tbar" as one segment.
     */
    static String A_sy_tbar_shake = "A_sy_tbar_shake";

    /**
     * Each key in the pic_wait group adds one segment to A_pic_wait_. The picture_shot branch
     * splits into _cancel, or into album with _chose and _cancel below it.
     */
    static String A_pic_wait_voice = "A_pic_wait_voice";
    static String A_pic_wait_leave = "A_pic_wait_leave";
    static String A_pic_wait_send_message = "A_pic_wait_send_message";
    static String A_pic_wait_picture_shot_cancel = "A_pic_wait_picture_shot_cancel";

    static String A_pic_wait_picture_shot_album = "A_pic_wait_picture_shot_album";
    static String A_pic_wait_picture_shot_album_chose = "A_pic_wait_picture_shot_album_chose";
    /**
     * The album cancel key sits one level deeper than picture_shot_cancel above. The two are
     * distinct strings, even though both end in "_cancel".
     */
    static String A_pic_wait_picture_shot_album_cancel = "A_pic_wait_picture_shot_album_cancel";
    static String A_pic_wait_hangup = "A_pic_wait_hangup";


    /**
     * The text_wait keys cover sending, leaving, connecting with or without a sent message, voice,
     * input and hangup. "input_sended_connect" and "nosend_connect" are two separate outcomes.
     */
    static String A_text_wait_input_send = "A_text_wait_input_send";
    static String A_text_wait_leave_sms = "A_text_wait_leave_sms";
    static String A_text_wait_input_sended_connect = "A_text_wait_input_sended_connect";
    static String A_text_wait_nosend_connect = "A_text_wait_nosend_connect";
    static String A_text_wait_voice = "A_text_wait_voice";
    static String A_text_wait_input = "A_text_wait_input";
    static String A_text_wait_hangup = "A_text_wait_hangup";

    /**
     * The find keys start with A_find_. This key and the list and detail keys below share that
     * prefix.
     */
    static String A_find_wonderful_region = "A_find_wonderful_region";

    /*
        发现列表页
     */

    static String A_find_banner = "A_find_banner";//find页：banner点击事件
    static String A_find_article = "A_find_article";//find页：话题文章点击事件
    static String A_find_article_more = "A_find_article_more";//find页：更多推荐点击事件


    /*
        发现详情页
     */

    static String A_find_article_share_wx = "A_find_article_share_wx";//find-文章详情页：微信分享点击事件
    static String A_find_article_share_pyq = "A_find_article_share_pyq";//find-文章详情页：朋友圈分享点击事件
    static String A_find_article_share_qq = "A_find_article_share_qq";//find-文章详情页：QQ分享点击事件
    static String A_find_article_share_wb = "A_find_article_share_wb";//find-文章详情页：微博分享点击事件
    static String A_find_article_share_tt = "A_find_article_share_tt";//find-文章详情页：头条分享点击事件
    static String A_find_article_share_fb = "A_find_article_share_fb";//find-文章详情页：Facebook分享点击事件

    /**
     * This value has "bbar", with two b's. A_bar_pcenter further down has one b, and both are
     * defined as separate values.
     */
    static String A_bbar_pcenter = "A_bbar_pcenter";
    static String A_pcenter_shareapp = "A_pcenter_shareapp";//Pcenter页：邀请好友点击事件
    static String A_pcenter_shareapp_wx = "A_pcenter_shareapp_wx";//Pcenter页：app微信分享点击事件
    static String A_pcenter_shareapp_pyq = "A_pcenter_shareapp_pyq";//Pcenter页：app朋友圈分享点击事件
    static String A_pcenter_shareapp_qq = "A_pcenter_shareapp_qq";//Pcenter页：app QQ分享点击事件
    static String A_pcenter_shareapp_wb = "A_pcenter_shareapp_wb";//Pcenter页：app微博分享点击事件
    static String A_pcenter_shareapp_tt = "A_pcenter_shareapp_tt";//Pcenter页：app头条分享点击事件
    static String A_pcenter_shareapp_fb = "A_pcenter_shareapp_fb";//Pcenter页：app Facebook分享点击事件
    static String A_pcenter_feedback = "A_pcenter_feedback";//意见反馈点击事件
    static String A_pcenter_feedback_phone = "A_pcenter_feedback_phone";//意见反馈-手机号点击事件
    static String A_pcenter_feedback_submit = "A_pcenter_feedback_submit";//意见反馈-提交点击事件

    /**
     * This key sits in the A_calllog_ family with the delete, edit and xq keys further down. It is
     * still a different string from the bare "calllog" near the top.
     */
    static String A_calllog_see = "A_calllog_see";

    /*
        个人中心-推荐有奖
     */

    static String A_pcenter_sharetcoin = "A_pcenter_sharetcoin";//Pcenter页：推荐有奖点击事件
    static String A_pcenter_sharetcoin_share = "A_pcenter_sharetcoin_share";//Pcenter页：推荐有奖-分享点击事件
    static String A_pcenter_sharetcoin_phone = "A_pcenter_sharetcoin_phone";//Pcenter页：推荐有奖-填写手机号点击事件
    /**
     * The share-for-coin chain adds _number, _share_confirm, _share_tag and _share_taglist under
     * A_pcenter_sharetcoin. Of these, _share_taglist extends _share_tag.
     */
    static String A_pcenter_sharetcoin_number = "A_pcenter_sharetcoin_number";
    static String A_pcenter_sharetcoin_share_confirm = "A_pcenter_sharetcoin_share_confirm";
    static String A_pcenter_sharetcoin_share_tag = "A_pcenter_sharetcoin_share_tag";
    static String A_pcenter_sharetcoin_share_taglist = "A_pcenter_sharetcoin_share_taglist";


    static String A_pcenter_sharetcoin_buy = "A_pcenter_sharetcoin_buy";//Pcenter页：推荐有奖-去购买点击事件
    /**
     * This key is extended by _channel further down, so one value is a prefix of the other. Prefix
     * matching on this key would include both.
     */
    static String A_pcenter_sharetcoin_success_notice = "A_pcenter_sharetcoin_success_notice";
    static String A_pcenter_sharetcoin_content = "A_pcenter_sharetcoin_content";//Pcenter页：推荐有奖内容区域
    static String A_pcenter_sharetcoin_content_share = "A_pcenter_sharetcoin_content_share";

    static String A_pcenter_sharetcoin_login = "A_pcenter_sharetcoin_login";//Pcenter页：推荐有奖登录按钮点击事件
    static String A_pcenter_sharetcoin_login_success = "A_pcenter_sharetcoin_login_success";//Pcenter页：推荐有奖登录成功
    static String A_pcenter_sharetcoin_success_notice_channel = "A_pcenter_sharetcoin_success_notice_channel";


    /**
     * This is the only key here that starts with "A_share_". It belongs to none of the pcenter
     * share groups.
     */
    static String A_share_zmarealist_share = "A_share_zmarealist_share";

    /**
     * The value is "A_bar_pcenter", one letter away from A_bbar_pcenter above. Choose the constant
     * whose text matches the key already in use.
     */
    static String A_bar_pcenter = "A_bar_pcenter";
    static String A_pcenter_tbar_login = "A_pcenter_tbar_login";
    static String A_pcenter_tbar_portrait = "A_pcenter_tbar_portrait";
    static String A_pcenter_account = "A_pcenter_account";

    /**
     * This submit key extends A_pcenter_account_phone, which is declared further down in the
     * account block. The two are not next to each other.
     */
    static String A_pcenter_account_phone_submit = "A_pcenter_account_phone_submit";

    /**
     * The tc keys build on A_pcenter_tc. A_pcenter_tcoin_see_login is the exception: it uses
     * "tcoin" with no underscore, so it does not extend A_pcenter_tc_.
     */
    static String A_pcenter_tc = "A_pcenter_tc";
    static String A_pcenter_tcoin_see_login = "A_pcenter_tcoin_see_login";
    static String A_pcenter_tc_bx_see = "A_pcenter_tc_bx_see";

    static String A_pcenter_tc_coupon = "A_pcenter_tc_coupon";

    /**
     * The drive_use chain continues at the block starting with A_pcenter_tc_drive_used_see further
     * down. Note that "drive_used" there is a different stem from "drive_use".
     */
    static String A_pcenter_tc_drive_use = "A_pcenter_tc_drive_use";
    static String A_pcenter_tc_drive_use_mailreceived = "A_pcenter_tc_drive_use_mailreceived";
    static String A_pcenter_tc_drive_use_mailsubmit = "A_pcenter_tc_drive_use_mailsubmit";
    static String A_pcenter_tc_drive_use_kdwrite = "A_pcenter_tc_drive_use_kdwrite";
    static String A_pcenter_tc_drive_use_kdreceived = "A_pcenter_tc_drive_use_kdreceived";
    static String A_pcenter_tc_drive_use_name = "A_pcenter_tc_drive_use_name";
    static String A_pcenter_tc_drive_use_nameall = "A_pcenter_tc_drive_use_nameall";


    static String A_pcenter_scj = "A_pcenter_scj";//收藏夹

    /**
     * The chatlog keys under A_pcenter_scj_ come in two families. The "xq" keys, whose share
     * channels start just below, and the plain ones further down are different strings.
     */
    static String A_pcenter_scj_chatlog_see = "A_pcenter_scj_chatlog_see";

    static String A_pcenter_scj_chatlog_xq_share_wx = "A_pcenter_scj_chatlog_xq_share_wx";//wx 分享聊天记录;
    static String A_pcenter_scj_chatlog_xq_share_pyq = "A_pcenter_scj_chatlog_xq_share_pyq";//pyq分享聊天记录
    static String A_pcenter_scj_chatlog_xq_share_qq = "A_pcenter_scj_chatlog_xq_share_qq";//qq分享聊天记录
    static String A_pcenter_scj_chatlog_xq_share_wb = "A_pcenter_scj_chatlog_xq_share_wb";//wb分享聊天记录


    //aboutm
    static String A_pcenter_set_aboutm_ = "A_pcenter_set_aboutm_";

    /**
     * This value is the underscore-ended key above plus "call". The share key below is the same
     * key plus "share", which shows the pattern.
     */
    static String A_pcenter_set_aboutm_call = "A_pcenter_set_aboutm_call";

    static String A_pcenter_set_aboutm_share = "A_pcenter_set_aboutm_share";

    /**
     * The quit keys consist of a bare key and two outcomes, each formed by adding _confirm or
     * _cancel.
     */
    static String A_quit_app = "A_quit_app";
    static String A_quit_app_confirm = "A_quit_app_confirm";
    static String A_quit_app_cancel = "A_quit_app_cancel";

    /**
     * This value extends "A_voice_hello", the value of A_VOICE_HELLO below, even though the field
     * names differ in case.
     */
    static String A_voice_hello_speaking = "A_voice_hello_speaking";
    static String A_calling = "A_calling";
    static String A_calling_im_share = "A_calling_im_share";
    static String A_calling_press_speaking = "A_calling_press_speaking";//calling长按说话
    static String A_calling_press_copy = "A_calling_press_copy";//calling长按翻译复制
    /**
     * The three press keys share "A_calling_press_". Only speaking and copy carry a note, and
     * collection is the third.
     */
    static String A_calling_press_collection = "A_calling_press_collection";


    // android  语音接通界面

    static String A_VOICE_HELLO = "A_voice_hello";
    /**
     * The uppercase field names here map to lower-case values. For example, A_VOICE_BBAR_PIC holds
     * "A_voice_bbar_pic", and the value is what counts.
     */
    static String A_VOICE_BBAR_PIC = "A_voice_bbar_pic";
    static String A_VOICE_BBAR_WORDS = "A_voice_bbar_words";
    static String A_IM_TBAR_VOICE = "A_im_tbar_voice";
    static String A_IM_TBAR_VOICE_SUCCESS = "A_im_tbar_voice_success";
    static String A_VOICE_MUTE_ON = "A_voice_mute_on";//  静音打开按钮
    static String A_VOICE_MUTE_OFF = "A_voice_mute_off";//静音关闭按钮点击
    static String A_VOICE_NARROW = "A_voice_narrow";//窄屏按钮点击
    static String A_VOICE_SPEAKER_ON = "A_voice_speaker_on";//扬声器打开按钮
    static String A_VOICE_SPEAKER_OFF = "A_voice_speaker_off";//扬声器关闭按钮
    static String A_VOICE_HANGUP = "A_voice_hangup";//挂断按钮

    /**
     * The push pair differs only in the last word, _click or _show. A_Push_on and A_Push_off at
     * the end use a capital P, so their values do not start with "A_push".
     */
    static String A_app_push_click = "A_app_push_click";
    static String A_app_push_show = "A_app_push_show";
    /**
     * The collection tabs are article, chatlog and tr. Each tab value extends
     * "A_pcenter_scj_tab_".
     */
    static String A_pcenter_scj_tab_article = "A_pcenter_scj_tab_article";
    static String A_pcenter_scj_tab_chatlog = "A_pcenter_scj_tab_chatlog";
    static String A_pcenter_scj_tab_tr = "A_pcenter_scj_tab_tr";
    static String A_pcenter_scj_article_delete = "A_pcenter_scj_article_delete";
    /**
     * The value is "articlen", with a trailing n, so it does not match "A_pcenter_scj_article". It
     * is a separate key from the article_ keys next to it.
     */
    static String A_pcenter_scj_articlen = "A_pcenter_scj_articlen";
    static String A_pcenter_scj_article_see = "A_pcenter_scj_article_see";
    static String A_pcenter_scj_article_share = "A_pcenter_scj_article_share";

    /**
     * These six share channels use the suffixes wx, pyq, qq, wb, fb and tt. The same set appears
     * on the find article, shareapp, chatlog and calllog xq share keys.
     */
    static String A_pcenter_scj_article_share_wx = "A_pcenter_scj_article_share_wx";
    static String A_pcenter_scj_article_share_pyq = "A_pcenter_scj_article_share_pyq";
    static String A_pcenter_scj_article_share_qq = "A_pcenter_scj_article_share_qq";
    static String A_pcenter_scj_article_share_wb = "A_pcenter_scj_article_share_wb";
    static String A_pcenter_scj_article_share_fb = "A_pcenter_scj_article_share_fb";
    static String A_pcenter_scj_article_share_tt = "A_pcenter_scj_article_share_tt";


    /**
     * The wx, pyq, qq and wb keys of this xq share family are declared further up, after
     * A_pcenter_scj_chatlog_see. Only the parent key and fb and tt are here.
     */
    static String A_pcenter_scj_chatlog_xq_share = "A_pcenter_scj_chatlog_xq_share";

    static String A_pcenter_scj_chatlog_xq_share_fb = "A_pcenter_scj_chatlog_xq_share_fb";
    static String A_pcenter_scj_chatlog_xq_share_tt = "A_pcenter_scj_chatlog_xq_share_tt";

    //我翻译的tr
    static String A_pcenter_scj_tr = "A_pcenter_scj_tr";
    /**
     * The tr actions are leave, calling, delete, im and voice. Each extends A_pcenter_scj_tr.
     */
    static String A_pcenter_scj_tr_leave = "A_pcenter_scj_tr_leave";
    static String A_pcenter_scj_tr_calling = "A_pcenter_scj_tr_calling";
    static String A_pcenter_scj_tr_delete = "A_pcenter_scj_tr_delete";
    static String A_pcenter_scj_tr_im = "A_pcenter_scj_tr_im";
    static String A_pcenter_scj_tr_voice = "A_pcenter_scj_tr_voice";

    //收藏夹删除
    static String A_calllog_delete_cancel = "A_calllog_delete_cancel";
    /**
     * The delete outcomes extend A_calllog_delete_. Nothing in this interface defines a bare
     * A_calllog_delete.
     */
    static String A_calllog_delete_confirm = "A_calllog_delete_confirm";
    //收藏夹 edit
    static String A_calllog_edit = "A_calllog_edit";
    /**
     * The edit keys consist of the bare A_calllog_edit and its cancel, selectall and delete steps.
     */
    static String A_calllog_edit_cancel = "A_calllog_edit_cancel";
    static String A_calllog_edit_selectall = "A_calllog_edit_selectall";
    static String A_calllog_edit_delete = "A_calllog_edit_delete";

    /**
     * The login and find entry points within the collection use the same A_pcenter_scj_ prefix.
     */
    static String A_pcenter_scj_login = "A_pcenter_scj_login";
    static String A_pcenter_scj_find = "A_pcenter_scj_find";

    /**
     * The update keys are newv, oldv and force, all under A_update_.
     */
    static String A_update_newv = "A_update_newv";
    static String A_update_oldv = "A_update_oldv";
    static String A_update_force = "A_update_force";

    /**
     * This key belongs with the A_zc_ block further down. A_zc_yzcode_next there extends it.
     */
    static String A_zc_yzcode = "A_zc_yzcode";


    /**
     * The used_see key shows where "drive_used" is written with a "d". The keys after it go back
     * to "drive_use".
     */
    static String A_pcenter_tc_drive_used_see = "A_pcenter_tc_drive_used_see";
    static String A_pcenter_tc_drive_use_phone = "A_pcenter_tc_drive_use_phone";
    static String A_pcenter_tc_drive_use_album = "A_pcenter_tc_drive_use_album";
    static String A_pcenter_tc_drive_use_shot = "A_pcenter_tc_drive_use_shot";
    static String A_pcenter_tc_drive_use_pic = "A_pcenter_tc_drive_use_pic";
    static String A_pcenter_tc_drive_use_submit = "A_pcenter_tc_drive_use_submit";
    static String A_pcenter_tc_login = "A_pcenter_tc_login";
    static String A_pcenter_tc_tab_drive = "A_pcenter_tc_tab_drive";

    /**
     * This value starts with "A_m_" instead of "A_pcenter_". It therefore stays out of the
     * A_pcenter_scj_ family, despite containing "scj".
     */
    static String A_m_scj_article_tj = "A_m_scj_article_tj";//官方推荐点击-我翻译的tab
    static String A_find_listlowest_more = "A_find_listlowest_more";//find列表最下面更多
    static String A_find_listlowest_more_click = "A_find_listlowest_more_click";//find列表最下面更多点击
    /**
     * "mdestination" is written as a single segment in the value.
     */
    static String A_find_mdestination_calling = "A_find_mdestination_calling";

    /**
     * The rating keys consist of one show key and two answers, good and bad.
     */
    static String A_pj_app_show = "A_pj_app_show";
    static String A_pj_app_good = "A_pj_app_good";
    static String A_pj_app_bad = "A_pj_app_bad";


    /**
     * The hb keys split into share, shared_see, shared_get and close. The last segment is the one
     * that differs.
     */
    static String A_called_hb_share = "A_called_hb_share";
    static String A_called_hb_shared_see = "A_called_hb_shared_see";
    static String A_called_hb_shared_get = "A_called_hb_shared_get";
    static String A_called_hb_close = "A_called_hb_close";

    /**
     * The first-call tip keys extend A_firstcall_tip. A_firstcall_tipe_cancel below uses "tipe",
     * so it does not.
     */
    static String A_firstcall_tip = "A_firstcall_tip";
    static String A_firstcall_tip_call = "A_firstcall_tip_call";
    static String A_firstcall_tip_notips = "A_firstcall_tip_notips";
    static String A_firstcall_tipe_cancel = "A_firstcall_tipe_cancel";


    /**
     * The break-tip keys are close and calling, under A_break_tip_.
     */
    static String A_break_tip_close = "A_break_tip_close";
    static String A_break_tip_calling = "A_break_tip_calling";
    /*
        app被踢
     */
    static String A_kick_out = "A_kick_out";

    /**
     * These are the plain chatlog keys, which have no "xq" segment. They share endings with the xq
     * keys above but never equal them.
     */
    static String A_pcenter_scj_chatlog_delete = "A_pcenter_scj_chatlog_delete";
    static String A_pcenter_scj_chatlog = "A_pcenter_scj_chatlog";
    static String A_pcenter_scj_chatlog_share = "A_pcenter_scj_chatlog_share";

    static String A_pcenter_scj_chatlog_share_wx = "A_pcenter_scj_chatlog_share_wx";
    static String A_pcenter_scj_chatlog_share_pyq = "A_pcenter_scj_chatlog_share_pyq";
    static String A_pcenter_scj_chatlog_share_qq = "A_pcenter_scj_chatlog_share_qq";
    static String A_pcenter_scj_chatlog_share_wb = "A_pcenter_scj_chatlog_share_wb";
    static String A_pcenter_scj_chatlog_share_fb = "A_pcenter_scj_chatlog_share_fb";
    static String A_pcenter_scj_chatlog_share_tt = "A_pcenter_scj_chatlog_share_tt";


    /**
     * In this group, uppercase names map to lower-case values. For example, A_IM_ADD_ALBUM_LIST
     * holds "A_im_add_album_list".
     */
    static String A_IM_ADD = "A_im_add";
    static String A_IM_ADD_VOICE = "A_im_add_voice";
    static String A_IM_ADD_ALBUM = "A_im_add_album";
    static String A_IM_ADD_SHOT = "A_im_add_shot";
    static String A_IM_ADD_ALBUM_LIST = "A_im_add_album_list";
    static String A_IM_ADD_ALBUM_CANCEL = "A_im_add_album_cancel";
    static String A_IM_ADD_ALBUM_CONFIRM = "A_im_add_album_confirm";
    static String A_IM_ADD_SHOT_CONFIRM = "A_im_add_shot_confirm";
    static String A_IM_ADD_SHOT_AGAIN = "A_im_add_shot_again";
    static String A_IM_SENDVOICE = "A_im_sendvoice";
    static String A_IM_HANGUP_TBAR = "A_im_hangup_tbar";

    /**
     * "sc" in this value is its own segment after "tbar_".
     */
    static String A_calling_tbar_sc = "A_calling_tbar_sc";

    /*
        个人中心-收藏
     */
    static String A_calllog_xq_collection = "A_calllog_xq_collection";
    /**
     * The calllog xq share set has the parent key plus the usual six channel suffixes.
     */
    static String A_calllog_xq_share = "A_calllog_xq_share";
    static String A_calllog_xq_share_wx = "A_calllog_xq_share_wx";
    static String A_calllog_xq_share_pyq = "A_calllog_xq_share_pyq";
    static String A_calllog_xq_share_qq = "A_calllog_xq_share_qq";
    static String A_calllog_xq_share_wb = "A_calllog_xq_share_wb";
    static String A_calllog_xq_share_fb = "A_calllog_xq_share_fb";
    static String A_calllog_xq_share_tt = "A_calllog_xq_share_tt";


    static String A_bbar_find = "A_bbar_find";
    static String A_find_xq_tbar_share = "A_find_xq_tbar_share";
    /**
     * The calling steps extend A_calllog_xq_calling with cancel, im, leave, other and voice.
     */
    static String A_calllog_xq_calling = "A_calllog_xq_calling";
    static String A_calllog_xq_calling_cancel = "A_calllog_xq_calling_cancel";
    static String A_calllog_xq_calling_im = "A_calllog_xq_calling_im";
    static String A_calllog_xq_calling_leave = "A_calllog_xq_calling_leave";
    static String A_calllog_xq_calling_other = "A_calllog_xq_calling_other";
    static String A_calllog_xq_calling_voice = "A_calllog_xq_calling_voice";
    static String A_calllog_pj = "A_calllog_pj";

    /**
     * The tr totals are in mixed groups. This key starts with A_collect_, and the next starts with
     * A_im_.
     */
    static String A_collect_tr_total = "A_collect_tr_total";

    static String A_im_collect_tr = "A_im_collect_tr";
    static String A_calllog_login = "A_calllog_login";

    // 翻译详情
    static String A_im_Translation_more = "A_im_Translation_more";
    /**
     * The capital T in "Translation" is part of the value. A lower-case string would not equal it.
     */
    static String A_im_Translation_more_collection = "A_im_Translation_more_collection";


    /**
     * The account keys extend A_pcenter_account with login, nick, mail, phone, password and
     * portrait. Most of them add a _submit, _success or _confirm step.
     */
    static String A_pcenter_account_login = "A_pcenter_account_login";

    static String A_pcenter_account_nick = "A_pcenter_account_nick";

    static String A_pcenter_account_nick_submit = "A_pcenter_account_nick_submit";

    static String A_pcenter_account_mail = "A_pcenter_account_mail";

    static String A_pcenter_account_mail_submit = "A_pcenter_account_mail_submit";


    static String A_pcenter_account_phone = "A_pcenter_account_phone";

    static String A_pcenter_account_password = "A_pcenter_account_password";

    static String A_pcenter_account_password_success = "A_pcenter_account_password_success";

    static String A_pcenter_account_portrait = "A_pcenter_account_portrait";
    static String A_pcenter_account_portrait_confirm = "A_pcenter_account_portrait_confirm";

    /**
     * These two password keys extend A_pcenter_account_password with _phone and _yzcode.
     */
    static String A_pcenter_account_password_phone = "A_pcenter_account_password_phone";

    static String A_pcenter_account_password_yzcode = "A_pcenter_account_password_yzcode";

    /**
     * The zc chain grows by one segment per key. For example, A_zc_yzcode_next_password_zc is
     * A_zc_yzcode plus "_next_password_zc".
     */
    static String A_zc = "A_zc";

    static String A_zc_call = "A_zc_call";

    static String A_zc_yzcode_next = "A_zc_yzcode_next";

    static String A_zc_yzcode_next_password = "A_zc_yzcode_next_password";

    static String A_zc_yzcode_next_password_zc = "A_zc_yzcode_next_password_zc";

    static String A_zc_success = "A_zc_success";

    static String A_zc_zhanghao = "A_zc_zhanghao";


    /**
     * The tcshop key uses "tcshop" as a single segment, so it does not extend A_pcenter_tc_.
     */
    static String A_pcenter_tcshop = "A_pcenter_tcshop";
    static String A_pcenter_tcshop_jhcode = "A_pcenter_tcshop_jhcode";//pc->tcshop->jhcode

    static String A_pcenter_set = "A_pcenter_set";
    /**
     * The language values end in chinese or english after A_pcenter_set_language_.
     */
    static String A_pcenter_set_language = "A_pcenter_set_language";
    static String A_pcenter_set_language_chinese = "A_pcenter_set_language_chinese";
    static String A_pcenter_set_language_english = "A_pcenter_set_language_english";


    /**
     * The digit and the final letter both belong to the value. There are four distinct keys: 1 or
     * 2 paired with A or B.
     */
    static String A_select_1language_A = "A_select_1language_A";
    static String A_select_1language_B = "A_select_1language_B";
    static String A_select_2language_A = "A_select_2language_A";
    static String A_select_2language_B = "A_select_2language_B";

    /**
     * The name is uppercase, but the value is "A_order_hangup_total" in lower case. The other
     * order keys below use lower-case names.
     */
    static String A_ORDER_HANGUP_TOTAL = "A_order_hangup_total";
    static String A_order_leave = "A_order_leave";
    static String A_order_cancel_Bgo = "A_order_cancel_Bgo";
    static String A_order_cancel_Bstop = "A_order_cancel_Bstop";
    static String A_order_cancel_Ago = "A_order_cancel_Ago";
    /**
     * "5s" is written into the value as a single segment.
     */
    static String A_order_cancel_5s = "A_order_cancel_5s";
    static String A_order_cancel_Astop = "A_order_cancel_Astop";
    static String A_order_recall = "A_order_recall";

    //    推送设置
    static String A_Push_on = "A_Push_on";
    /**
     * The push values begin with "A_Push" and a capital P, so a case-sensitive match on "A_push"
     * misses them.
     */
    static String A_Push_off = "A_Push_off";


}
