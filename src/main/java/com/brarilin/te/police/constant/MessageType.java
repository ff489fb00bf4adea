/*
 * Int codes for a chat message's kind: text 0, image 1, voice recording 2.
 */
package com.brarilin.te.police.constant;

public class MessageType {
    //文本消息
    public static int TEXT = 0;
    //图片消息
    public static int IMAGE = 1;
    //录音消息
    public static int VOICE = 2;
}
