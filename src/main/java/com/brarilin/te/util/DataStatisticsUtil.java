/*
 * Sends analytics events to Sensors Data and TalkingData. Both methods build the same property
 * set: device id, channel, the user id when logged in, and an optional detail text. Any exception
 * is caught and printed, so analytics errors never reach the caller.
 */
package com.brarilin.te.util;

import android.content.Context;
import android.text.TextUtils;

import com.brarilin.framework.utlis.DeviceInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tendcloud.tenddata.TCAgent;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class DataStatisticsUtil {

    /**
     * 统计数据 同时上传到神策和talking data
     *
     * @param context
     * @param eventName 事件名称
     * @param detail    事件描述
     */
    public static void sendDataToSensorsAndTalkingData(Context context, String eventName, String detail) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("uuid", DeviceInfo.getUniqueNumber(context));
            properties.put("channelName", TeUtil.getTeApplication(context).getChannelName());
            if (TeUtil.isLogin(context)) {
                //登录后
                properties.put("userId", TeUtil.getTeApplication(context).getUserBean().getUserId());
            }
            // TalkingData gets the detail as its event label only when it is non-empty. Sensors
            // gets it as a property.
            if (!TextUtils.isEmpty(detail)) {
                properties.put("detail", detail);
                TCAgent.onEvent(context, eventName, detail);
            } else {
                TCAgent.onEvent(context, eventName);
            }
            // The Sensors call comes last, so an exception from the TalkingData call skips it.
            SensorsDataAPI.sharedInstance(context).track(eventName, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计数据 只上传到神策
     *
     * @param context
     * @param eventName 事件名称
     * @param detail    事件描述
     * @param type      为true时开始计时，否则上报事件
     */
    public static void sendDataToSensors(Context context, String eventName, String detail, boolean type) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("uuid", DeviceInfo.getUniqueNumber(context));
            properties.put("channelName", TeUtil.getTeApplication(context).getChannelName());
            if (TeUtil.isLogin(context)) {
                //登录后
                properties.put("userId", TeUtil.getTeApplication(context).getUserBean().getUserId());
            }
            if (!TextUtils.isEmpty(detail)) {
                properties.put("detail", detail);
            }
            // When type is true, only a seconds-based timer is started for the event, and the
            // properties built above are not sent. A later call with false and the same event name
            // sends them with the event.
            if (type) {
                SensorsDataAPI.sharedInstance(context).trackTimer(eventName, TimeUnit.SECONDS);
            } else {
                SensorsDataAPI.sharedInstance(context).track(eventName, properties);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
