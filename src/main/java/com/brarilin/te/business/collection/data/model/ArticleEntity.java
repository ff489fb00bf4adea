package com.brarilin.te.business.collection.data.model;

import com.brarilin.te.common.BaseHttpResultBean;

import java.util.List;

/**
 * Reply of the favourite-article list: one page of the articles the user favourited.
 */
public class ArticleEntity extends BaseHttpResultBean {

    /**
     * The list is the page itself; unlike the discovery ArticleEntity, this reply carries no
     * cursor.
     */
    private List<ArticleInfo> data;

    public List<ArticleInfo> getData() {
        return data;
    }

    /**
     * One favourite article; favoriteTime comes already formatted for display, tagColor as "#RRGGBB".
     */
    public static class ArticleInfo {
        /**
         * Same name as the discovery ArticleEntity in another package; the import decides which
         * one is meant.
         */
        private String articleId;
        private String title;
        private List<String> imageList;
        private String favoriteTime;
        private String tagName;
        private String tagColor;
        private String articleURL;

        public String getArticleId() {
            return articleId;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public String getFavoriteTime() {
            return favoriteTime;
        }

        public String getTagName() {
            return tagName;
        }

        public String getTagColor() {
            return tagColor;
        }

        public String getArticleURL() {
            return articleURL;
        }
    }
}
