package com.brarilin.te.business.mypackage.data.model;

import com.brarilin.te.common.BaseHttpResultBean;

import java.util.List;

/**
 * Reply of the travel (phone card / data) package list.
 */
public class TravelEntity extends BaseHttpResultBean {

    /**
     * A wrapper object, so the packages are read at data.list.
     */
    private TravelBean data;

    public TravelBean getData() {
        return data;
    }

    public static class TravelBean {
        private List<TravelInfo> list;

        public List<TravelInfo> getList() {
            return list;
        }
    }

    /**
     * One bought travel package; buyTime is a millisecond timestamp.
     */
    public static class TravelInfo {
        private String title;
        private String content;
        /**
         * A millisecond timestamp held as a string, so it must be parsed before it is formatted.
         */
        private String buyTime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getBuyTime() {
            return buyTime;
        }
    }
}
