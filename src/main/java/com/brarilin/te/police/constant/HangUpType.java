/*
 * Hang-up and order-cancel reasons. Each carries a numeric string code from "1" to "7", which
 * getHangUpType returns.
 */
package com.brarilin.te.police.constant;

public enum  HangUpType {
    NORMAL_CANCLE_ORDER("1"),
    OVERTIME_CANCLE_ORDER("2"),
    ORDER_EXCEPTION("3"),
    NORMAL_HANGUPTYPE("4"),
    PASSIVE_HANGUPTYPE("5"),
    ABNORMAL_HANGUPTYPE("6"),
    OTHER_ABNORMAL_HANGUPTYPE("7");

    private String hangUpType;

    public String getHangUpType() {
        return hangUpType;
    }

    HangUpType(String type) {
        hangUpType = type;
    }
}
