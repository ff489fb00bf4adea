/*
 * Serializable holder of five public String fields, with a toString that prints each one quoted,
 * so a null field shows as 'null'.
 */
package com.te.iol8.telibrary.http.bean;

import java.io.Serializable;

public class PushMessage implements Serializable {

    public String msgType;
    public String trType;
    public String flowId;
    public String linkType;
    public String tips;

    @Override
    public String toString() {
        return "PushMessage{" +
                "msgType='" + msgType + '\'' +
                ", trType='" + trType + '\'' +
                ", flowId='" + flowId + '\'' +
                ", linkType='" + linkType + '\'' +
                ", tips='" + tips + '\'' +
                '}';
    }
}
