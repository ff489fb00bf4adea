// Stand-in for the NetEase IM (NIM) Android SDK 3.x with its AVChat module, which is not served;
// written from the calls of the older call library (IolManager, WYIMManager) and the police
// screens. Own code, called members only. It keeps state in this process: the logged-in account,
// registered observers, and a local message store that queries read back; no NetEase cloud is reached.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class AttachmentProgress implements Serializable {
    private final String uuid;
    private final long transferred;
    private final long total;

    public AttachmentProgress(String uuid, long transferred, long total) {
        this.uuid = uuid;
        this.transferred = transferred;
        this.total = total;
    }

    public String getUuid() {
        return uuid;
    }

    public long getTransferred() {
        return transferred;
    }

    public long getTotal() {
        return total;
    }
}
