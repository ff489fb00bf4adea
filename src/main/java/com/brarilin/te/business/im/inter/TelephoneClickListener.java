/*
 * Callbacks for the buttons of a call screen, such as hang up, full text, translation, say hello
 * and photo upload; the microphone and speaker toggles each pass a boolean off flag.
 */
package com.brarilin.te.business.im.inter;

import android.view.View;

public interface TelephoneClickListener {
    //点击了全转文字
    void onClickSentText();

    //点击了加入翻译
    void onClickThree();

    //点击了挂断
    void onClickHangup();

    //点击了说你好
    void onClickSayHello();

    //点击了麦克风
    void onClickSilence(boolean off);

    //点击了扬声器
    void onClickSpeaker(boolean off);

    //点击了拍照上传
    void onClickSendImage(View user);
}
