/*
 * Holds the insurance package list reply: getData().getList() yields InsuranceInfo rows, each
 * carrying a package id, a title and a status string.
 */
package com.brarilin.te.business.mypackage.data.model;

import com.brarilin.te.common.BaseHttpResultBean;

import java.util.List;

/**
 * Reply of the insurance package list.
 */
public class InsuranceEntity extends BaseHttpResultBean {

    private InsuranceBean data;

    public InsuranceBean getData() {
        return data;
    }

    public static class InsuranceBean {
        /**
         * Null unless filled in, so a caller checks it before iterating.
         */
        private List<InsuranceInfo> list;

        public List<InsuranceInfo> getList() {
            return list;
        }
    }

    /**
     * One insurance package; status is "SUCCESS" or "WAIT".
     */
    public static class InsuranceInfo {
        private String packageId;
        private String title;
        /**
         * Returned unchanged as a String; callers compare it with equals, and any value outside
         * the documented pair passes through unmapped.
         */
        private String status;

        public String getPackageId() {
            return packageId;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }
    }
}
