package com.brarilin.te.common.basecall.bean;

/**
 * How a translator is chosen for a call; getType is the service type code sent with the call
 * (v6 call: serviceType).
 */
public enum CallType {
    //匹配所有在线译员
    All_Translator_Match_P10F("All_Translator_Match_P10F"),
    //呼叫指定译员
    SPECIFIES("SPECIFIES"),
    //译员回呼用户
    TranslatorCall("TranslatorCall");

    /**
     * Sent as serviceType, so the text must match the server's code; renaming a constant does not
     * change it.
     */
    private String type;

    public String getType() {
        return type;
    }

    CallType(String type) {
        this.type = type;
    }
}
