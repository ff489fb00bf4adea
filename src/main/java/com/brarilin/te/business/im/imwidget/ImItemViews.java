/*
 * Static helpers for message rows that size a voice bubble from its duration, start or reset the
 * voice animation, and show the sending or failed marker. A private constructor keeps the class
 * from being instantiated.
 */
package com.brarilin.te.business.im.imwidget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.te.R;

/**
 * 消息项共用的显示：语音时长与气泡宽度、播放动画、发送状态
 */
final class ImItemViews {

    private ImItemViews() {
    }

    /**
     * 与 ImLeftPicture2VoiceItem.setVoiceTime 相同的宽度规则：10 秒以内 80dp，之后按屏宽加长
     */
    static void setVoiceTime(Context context, View bubble, TextView timeView, String playTime) {
        // The label keeps the raw string, while the width uses the parsed seconds. Text that will
        // not parse counts as 0 and gets the 80dp minimum.
        timeView.setText(playTime + "'");
        int seconds;
        try {
            seconds = Integer.parseInt(playTime);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        int width = SystemUtil.dip2qx(context, 80.0F);
        // Example on a 1080px wide screen with "30": 1080*30=32400, then /3=10800, then /60=180,
        // so the bubble is 80dp plus 180px. Exactly 10 seconds still gets 80dp.
        if (seconds > 10) {
            width = width + DeviceInfo.getDisplayMetrics(context).widthPixels * seconds / 3 / 60;
        }
        ViewGroup.LayoutParams layoutParams = bubble.getLayoutParams();
        layoutParams.width = width;
        bubble.setLayoutParams(layoutParams);
    }

    /**
     * 播放时启动语音动画，否则回到第一帧
     */
    static void setPlaying(ImageView animView, boolean playing) {
        // Clearing first makes the resource be applied anew on each call. The cast below needs
        // that resource to be an animation list.
        animView.setImageDrawable(null);
        animView.setImageResource(R.drawable.im_left_voice_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) animView.getDrawable();
        if (playing) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }
    }

    /**
     * 发送状态：0 发送中显示进度，-1 失败显示重发图标，1 已发送都隐藏
     */
    static void setSendState(View sendingView, View errorView, int sendState) {
        // Any value other than 0 and -1 hides both views.
        sendingView.setVisibility(sendState == 0 ? View.VISIBLE : View.GONE);
        errorView.setVisibility(sendState == -1 ? View.VISIBLE : View.GONE);
    }
}
