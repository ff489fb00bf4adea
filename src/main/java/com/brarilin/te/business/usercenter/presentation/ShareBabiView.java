/*
 * Callbacks that ShareBabiPresentation uses to switch the gift screen's states and dialogs, and
 * the getters it uses to read the entered phone number and coin amount.
 */
package com.brarilin.te.business.usercenter.presentation;

public interface ShareBabiView {
    //显示宝币不足
    void showBabiInsufficient();

    //显示赠送宝币
    void showShareBabi();

    //显示未登录
    void showUnlogin();

    //显示购买宝币的弹框
    void showBuyBabiDialog(String shareCoin);

    //赠送宝币弹框
    void showShareDialog();

    //生成中
    void createLoaing();

    void dismissLoading();

    //获取赠送宝币的数量
    String getShareBabiNum();

    //获取用户朋友的电话
    String getFriendPhone();

    //分享宝币的内容弹框
    void showShareConentDialog(String number ,String conent);
}
