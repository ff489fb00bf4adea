/*
 * Extends the library IolIMMessage with a voice playback state and a read text. It also adds
 * static int codes for the message type and for the sender side.
 */
package com.brarilin.te.business.im.bean;

import com.te.iol8.telibrary.http.bean.IolIMMessage;

/**
 * 用来控制我自己的IOL/IMMessage消息:播放语音时加了一个状态
 * 包裹类
 */

public class MyIolIMMessage extends IolIMMessage{

    //消息类型
    public static int TEXT;
    /**
     * TEXT has no initializer, so it is 0, which gives the type codes TEXT 0, IMAGE 1 and VOICE 2.
     */
    public static int IMAGE = 1;
    public static int VOICE = 2;

    //消息发送方
    public static int INTERPRETERS;
    /**
     * INTERPRETERS defaults to 0, so the sender codes run INTERPRETERS 0, USER 1 and SERVICE 2.
     */
    public static int USER = 1;
    public static int SERVICE = 2;

    //显示私有状态的变量
    private int isPlayVoiceState;//语音播放状态

    private String readText;

    public int getIsPlayVoiceState() {
        return isPlayVoiceState;
    }

    public void setIsPlayVoiceState(int isPlayVoiceState) {
        this.isPlayVoiceState = isPlayVoiceState;
    }

    public String getReadText() {
        return readText;
    }

    public void setReadText(String readText) {
        this.readText = readText;
    }
}
