/*
 * Carries what a payment message displays: the source content and the translated content, each
 * either a voice path or text, plus a message type and optional voice durations. Two constructors
 * exist. The five-argument one fills every field, while the three-argument one leaves both
 * duration fields null.
 */
package com.brarilin.te.business.im.bean;

/**
 * 用来显示支付语音和支付文本
 */

public class PaymentMessageBean {

    private String srcMessageContent;//源语言语音路径或文本
    /**
     * Durations are Strings, so any arithmetic or comparison on them needs parsing first.
     */
    private String srcVoiceTime;//源语音时长
    private String paymentMessageType;//支付消息类型
    private String translateContent;//译文语音路径或文本
    private String translateVoiceTime;//译文语音时长

    /**
     * Argument order is source content, source time, type, translation, translation time. Every
     * parameter is a String, so swapping two still compiles but stores wrong values.
     */
    public PaymentMessageBean(String srcMessageContent, String srcVoiceTime, String paymentMessageType, String translateContent, String translateVoiceTime) {
        this.srcMessageContent = srcMessageContent;
        this.srcVoiceTime = srcVoiceTime;
        this.paymentMessageType = paymentMessageType;
        this.translateContent = translateContent;
        this.translateVoiceTime = translateVoiceTime;
    }

    /**
     * srcVoiceTime and translateVoiceTime stay null here, so code that reads them must allow null
     * for messages built this way.
     */
    public PaymentMessageBean(String srcMessageContent, String paymentMessageType, String translateContent) {
        this.srcMessageContent = srcMessageContent;
        this.paymentMessageType = paymentMessageType;
        this.translateContent = translateContent;
    }

    public String getSrcMessageContent() {
        return srcMessageContent;
    }

    public void setSrcMessageContent(String srcMessageContent) {
        this.srcMessageContent = srcMessageContent;
    }

    public String getSrcVoiceTime() {
        return srcVoiceTime;
    }

    public void setSrcVoiceTime(String srcVoiceTime) {
        this.srcVoiceTime = srcVoiceTime;
    }

    public String getPaymentMessageType() {
        return paymentMessageType;
    }

    public void setPaymentMessageType(String paymentMessageType) {
        this.paymentMessageType = paymentMessageType;
    }

    public String getTranslateContent() {
        return translateContent;
    }

    public void setTranslateContent(String translateContent) {
        this.translateContent = translateContent;
    }

    public String getTranslateVoiceTime() {
        return translateVoiceTime;
    }

    public void setTranslateVoiceTime(String translateVoiceTime) {
        this.translateVoiceTime = translateVoiceTime;
    }
}
