package com.te.iol8.telibrary.data.bean;

/**
 * Identifies a log: the app key and the flow it belongs to.
 */
public class LogBean {
    /**
     * These names are the serialized keys; the class has setters only.
     */
    private String appkey;
    private String flowid;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setFlowid(String flowid) {
        this.flowid = flowid;
    }
}
