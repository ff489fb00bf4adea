/*
 * Response wrapper for the main-screen article list; the result code and message come from
 * BaseHttpResultBean, and data carries the articles that MainFgModel hands to its listener.
 */
package com.brarilin.te.business.main.bean;

import com.brarilin.te.business.discovery.data.model.ArticleBean;
import com.brarilin.te.common.BaseHttpResultBean;

import java.util.ArrayList;

public class MainFgArticleListResultBean extends BaseHttpResultBean {

    private ArrayList<ArticleBean> data;

    public ArrayList<ArticleBean> getData() {
        return data;
    }

    public void setData(ArrayList<ArticleBean> data) {
        this.data = data;
    }
}
