package com.brarilin.te.business.discovery.data.model;

import com.brarilin.te.common.BaseHttpResultBean;

import java.util.List;

/**
 * Reply carrying one page of feed articles and the cursor of the next page.
 */
public class ArticleEntity extends BaseHttpResultBean {

    private ArticleInfo data;

    public ArticleInfo getData() {
        return data;
    }

    /**
     * One page of articles; page is the cursor to ask for next (a number as text).
     */
    public static class ArticleInfo {
        private List<ArticleBean> articleList;
        /**
         * Cursor kept as text; send it back as received, e.g. "2", to fetch the next page.
         */
        private String page;

        public List<ArticleBean> getArticleList() {
            return articleList;
        }

        public String getPage() {
            return page;
        }
    }
}
