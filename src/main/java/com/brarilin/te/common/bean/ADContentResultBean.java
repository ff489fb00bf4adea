/*
 * Wraps the start-screen ad reply: the base reply fields plus getData().getList(), an ArrayList of
 * AdContentBean; both levels stay null unless filled in.
 */
package com.brarilin.te.common.bean;

import com.brarilin.te.common.BaseHttpResultBean;
import java.util.ArrayList;

/**
 * Reply of v6/activity/getAllContent: the start-screen ads.
 */
public class ADContentResultBean extends BaseHttpResultBean {
    private ADContentData data;

    public ADContentData getData() {
        return data;
    }

    /**
     * The ad list.
     */
    public static class ADContentData {
        private ArrayList<AdContentBean> list;

        public ArrayList<AdContentBean> getList() {
            return list;
        }
    }
}
