package com.brarilin.te.common.basecall.bean;

/**
 * 下单的方式
 */
public enum OrderType {
    //机器人语音翻译
    Machine,
    //第一次发送消息为文字
    FirstContent,
    //默认是文字消息聊天（用户发起聊天请求-第一次传的是个文字，所以为Text）
    Text,
    //图片消息（用户发起聊天请求-第一次传的是一张图片，所以为Picture）
    Picture,
    //语音消息（用户发起聊天请求-第一次传的是一段语音，所以为Voice）
    Voice;

}
