/*
 * Numbers the two call kinds: 0 voice, 1 picture.
 */
package com.brarilin.te.constant;

public interface OrderCallType {
    int VOICE_CALL = 0;//通话类型0语音
    int PICTURE_CALL = 1;//1图片
}
