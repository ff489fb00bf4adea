/*
 * Holds the driving-licence package list reply: getData().getList() yields DrivingInfo rows, each
 * carrying a package id, a title and a status string.
 */
package com.brarilin.te.business.mypackage.data.model;

import com.brarilin.te.common.BaseHttpResultBean;

import java.util.List;

/**
 * Reply of the driving-licence translation package list.
 */
public class DrivingEntity extends BaseHttpResultBean {

    private DrivingBean data;

    public DrivingBean getData() {
        return data;
    }

    public static class DrivingBean {
        /**
         * Null unless filled in, so a caller checks it before iterating.
         */
        private List<DrivingInfo> list;

        public List<DrivingInfo> getList() {
            return list;
        }
    }

    /**
     * One driving-licence package; status is "UNUSED", "USED" or "DONE".
     */
    public static class DrivingInfo {
        private String packageId;
        private String title;
        /**
         * Kept as a plain String and returned unchanged, so callers compare it with equals against
         * the status values; nothing here maps or validates it.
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
