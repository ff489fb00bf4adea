/*
 * Carries the detail reply for one insurance package: getData() returns an InsuranceItem holding
 * the title, policy holder, a list of insured names, start and end times, policy number and
 * insurer name, all read-only through getters.
 */
package com.brarilin.te.business.mypackage.data.model;

import com.brarilin.te.common.BaseHttpResultBean;

import java.util.List;

/**
 * Reply with the details of one insurance package; startTime/endTime are millisecond timestamps.
 */
public class InsuranceItemInfo extends BaseHttpResultBean {

    private InsuranceItem data;

    public InsuranceItem getData() {
        return data;
    }

    public static class InsuranceItem {
        private String title;
        private String policyHolder;
        /**
         * Null unless filled in, so a caller checks it before iterating.
         */
        private List<String> insurers;
        /**
         * Both times are kept as Strings, so a caller parses them, for example with
         * Long.parseLong, before building a Date; a non-numeric value would throw
         * NumberFormatException there.
         */
        private String startTime;
        private String endTime;
        private String insuranceNo;
        private String insuranceCompany;

        public String getTitle() {
            return title;
        }

        public String getPolicyHolder() {
            return policyHolder;
        }

        public List<String> getInsurers() {
            return insurers;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getInsuranceNo() {
            return insuranceNo;
        }

        public String getInsuranceCompany() {
            return insuranceCompany;
        }
    }
}
