/*
 * Callbacks the main-screen presenter uses to drive its UI: red points, the article list and ad
 * banner, loading state, guides, and the purchase hand-off. getSrcLanId and getTarLanId run the
 * other way, supplying the language pair that the presenter sends when it requests recommended
 * translators.
 */
package com.brarilin.te.business.main.presenter;

import com.brarilin.te.business.discovery.data.model.ArticleBean;
import com.brarilin.te.common.bean.CommenedTranslatorInfo;

import java.util.ArrayList;

public interface MainFragementView {
    void showTranslateRedPoint(boolean show);

    void showVoiceCallRedPoint(boolean show);

    void showShakeRedPoint(boolean show);

    void showRecordsRedPoint(boolean show);

    void loadArticleListData(ArrayList<ArticleBean> datas);

    void showAD(ArticleBean ad);

    void creadLoading();

    void dimissLoading();

    void firstBuyGotoShoping(String source);

    void showOnlineTranslator(ArrayList<CommenedTranslatorInfo> source);

    void showBindPhoneGuide();

    void showFristBuyGuide();

    void showTranslatorGuide();

    void startAppPush();

    void showNewUserGuide();

    String getSrcLanId();

    String getTarLanId();

}
