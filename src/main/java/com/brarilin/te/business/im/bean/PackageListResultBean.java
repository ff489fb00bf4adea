/*
 * Wraps a package list in the shared HTTP result base, one level down. getData or getList returns
 * null when that level is absent.
 */
package com.brarilin.te.business.im.bean;

import com.brarilin.te.common.BaseHttpResultBean;

import java.util.ArrayList;

/**
 * 套餐列表的结果
 */
public class PackageListResultBean extends BaseHttpResultBean {
    private PackageListBean data;

    public PackageListBean getData() {
        return data;
    }

    public static class PackageListBean {
        private ArrayList<PackageBean> list;

        public ArrayList<PackageBean> getList() {
            return list;
        }
    }
}
