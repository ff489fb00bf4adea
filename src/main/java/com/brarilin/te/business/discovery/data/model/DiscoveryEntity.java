/*
 * Response wrapper that pairs the shared BaseHttpResultBean fields with one DiscoveryBean payload;
 * getCacheData also parses stored JSON into this type.
 */
package com.brarilin.te.business.discovery.data.model;

import com.brarilin.te.common.BaseHttpResultBean;

public class DiscoveryEntity extends BaseHttpResultBean {

    private DiscoveryBean data;

    public DiscoveryBean getData() {
        return data;
    }

    public void setData(DiscoveryBean data) {
        this.data = data;
    }
}
