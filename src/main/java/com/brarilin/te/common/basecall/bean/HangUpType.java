/*
 * Enum tying each hang-up constant to a fixed string code, "1" through "7" in declaration order,
 * returned by getHangUpType.
 */
package com.brarilin.te.common.basecall.bean;

public enum HangUpType {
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

    HangUpType(String hangUpType) {
        this.hangUpType = hangUpType;
    }
}
