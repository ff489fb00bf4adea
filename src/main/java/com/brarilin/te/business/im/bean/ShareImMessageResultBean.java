/*
 * Adds a ShareBean payload to the common HTTP result base; data stays null when the reply carries
 * none.
 */
package com.brarilin.te.business.im.bean;

import com.brarilin.te.business.collection.data.model.ShareBean;
import com.brarilin.te.common.BaseHttpResultBean;

/**
 * 分享聊天消息的结果
 */
public class ShareImMessageResultBean extends BaseHttpResultBean {
    private ShareBean data;

    public ShareBean getData() {
        return data;
    }
}
