/*
 * Turns a JSON server list into ServerBean entries and picks a server by ping time. addServer
 * reads data.list, splits it into addresses and stores each with a trailing %s so a path can be
 * formatted in later. choiceSocket pings every address in the list it is given. Each reply no
 * slower than the best time so far becomes the new best and is reported through successDo, and in
 * the product environment it also becomes APIConfig.API_URL. Failed pings are counted in index,
 * and errorDo is reported once that count reaches the list size.
 */
package com.te.iol8.telibrary;

import android.content.Context;

import com.te.iol8.telibrary.http.bean.ServerBean;
import com.te.iol8.telibrary.interf.ApiClientListener;
import com.te.iol8.telibrary.utils.TLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择最优服务器逻辑
 */
public class ServerLocationLogic {
    public static String FILENAME = "appconfig";
    public static String SERVERLIST = "serverList";

    private long endTime;
    private long subtime;
    private Context context;
    /**
     * Best round trip so far in milliseconds; the 10000 start means a reply slower than ten
     * seconds is never reported.
     */
    private long time;
    private int index = 0;

    //服务器地址列表
    private ArrayList<ServerBean> locationBeanList = new ArrayList<>();

    public ServerLocationLogic(Context context) {
        endTime = Long.MAX_VALUE;
        time = 10000;
        this.context = context;
    }

    /**
     * 添加服务器地址
     */
    public void addServer(String result, ApiClientListener apiClientListener) {
        JSONArray jsonArray = null;
        String[] split = null;
        try {
            // A reply without data.list, or one that is not JSON, leaves jsonArray null and falls
            // through to errorDo.
            jsonArray = new JSONObject(result).getJSONObject("data").getJSONArray("list");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonArray != null && jsonArray.length() != 0) {
            // Flattens the array as text: for entries s1 and s2, toString gives ["s1","s2"], the
            // replacements leave s1","s2, and the comma split yields s1" and "s2, whose quotes are
            // stripped below.
            split = jsonArray.toString().replace("[\"", "").replace("\"]", "").replace("\\", "").split(",");
        } else {
            apiClientListener.errorDo();
        }
        if (split != null) {
            for (int i = 0; i < split.length; i++) {
                ServerBean serverJapan = new ServerBean();
                // The trailing %s is the slot String.format fills with an endpoint path, as
                // choiceSocket does with the ping path.
                serverJapan.ip = split[i].replace("\"", "") + "%s";
                serverJapan.status = "0";
                locationBeanList.add(serverJapan);
            }
        } else {
            apiClientListener.errorDo();
        }
    }

    public void pingServers() {

    }

    public void getSocket(final ApiClientListener apiClientListener) {
    }

    /**
     * 测试socket连通性回调
     */
    public void choiceSocket(final ApiClientListener apiClientListener, final ArrayList<String> locationBeanList) {
        if (locationBeanList != null) {
            for (int i = 0; i < locationBeanList.size(); i++) {
                final String bean = locationBeanList.get(i);
                // Captured per address, so each reply measures its own round trip even when
                // replies arrive in any order.
                final long beginTime = System.currentTimeMillis();
                String api_url = String.format(bean, APIConfig.HTTPURL_PING);
                ApiClientHelper.pingServer(api_url, new ApiClientListener() {
                    @Override
                    public void successDo(String json, int flag) {
                        endTime = System.currentTimeMillis();
                        subtime = endTime - beginTime;
                        TLog.log("subtime = " + subtime);
                        // Ties count as faster, and every qualifying reply reports, so the
                        // listener can be called several times: replies at 300 ms then 200 ms both
                        // report, while a later 400 ms reply is ignored.
                        if (subtime <= time && subtime >= 0) {
                            time = subtime;
                            // Outside the product environment the chosen server is not stored, and
                            // the existing API_URL is reported instead.
                            if (APIConfig.ConfEnvType == APIConfig.EnvType.Product) {
                                APIConfig.API_URL = bean;
                                apiClientListener.successDo(APIConfig.API_URL, 1);
                                TLog.analytics("APIConfig.API_URL = " + APIConfig.API_URL);
                            } else {
                                apiClientListener.successDo(APIConfig.API_URL, 1);
                            }
                        }
                    }

                    @Override
                    public void errorDo() {
                        if (locationBeanList.size() != 0) {
                            index++;
                        }
                        // With index starting at 0 on a fresh object, errorDo reaches the caller
                        // only after every ping in the list has failed.
                        if (index == locationBeanList.size()) {
                            apiClientListener.errorDo();
                        }
                    }
                });
            }
        }
    }
}
