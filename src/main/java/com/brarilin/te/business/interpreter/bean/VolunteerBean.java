package com.brarilin.te.business.interpreter.bean;

import com.brarilin.te.common.BaseHttpResultBean;

import java.util.List;

/**
 * Answer of the volunteer list call: every volunteer with the number they can be called on.
 */
public class VolunteerBean extends BaseHttpResultBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Nothing here gives data or list a default, so either can be null. Check both before reading
     * a row.
     */
    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String name;
            private String phone;

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
