package com.brarilin.te.common.ServiceConfigBean;

import com.brarilin.te.common.BaseHttpResultBean;
import java.util.ArrayList;

/**
 * Reply of v6/cfg/getConfig.
 */
public class ServiceConfigResultBean extends BaseHttpResultBean {
    private ServiceConfigData data;

    public ServiceConfigData getData() {
        return data;
    }

    /**
     * The config entries; the app uses the first.
     */
    public static class ServiceConfigData {
        /**
         * Callers take the first entry, so the list must be checked for null or empty before
         * indexing.
         */
        private ArrayList<ServiceConfigBean> list;

        public ArrayList<ServiceConfigBean> getList() {
            return list;
        }
    }
}
