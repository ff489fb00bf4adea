/*
 * Holds three recommended articles for a push: the most viewed one, the newest published one, and
 * the first one in the recommended list. Each is an ArticleBean reference that stays null if its
 * slot was never set.
 */
package com.brarilin.te.common.bean;

import com.brarilin.te.business.discovery.data.model.ArticleBean;

public class PushRecommendAritcalBean {
    private ArticleBean pvArticle; //浏览量最高的资讯
    private ArticleBean pubArticle;  //最新发布的资讯
    private ArticleBean importantArticle;  // 推荐资讯下的第一条资讯

    public ArticleBean getPvArticle() {
        return pvArticle;
    }

    public void setPvArticle(ArticleBean pvArticle) {
        this.pvArticle = pvArticle;
    }

    public ArticleBean getPubArticle() {
        return pubArticle;
    }

    public void setPubArticle(ArticleBean pubArticle) {
        this.pubArticle = pubArticle;
    }

    public ArticleBean getImportantArticle() {
        return importantArticle;
    }

    public void setImportantArticle(ArticleBean importantArticle) {
        this.importantArticle = importantArticle;
    }
}
