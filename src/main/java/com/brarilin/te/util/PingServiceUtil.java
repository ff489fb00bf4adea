/*
 * Finds which host in a caller-supplied list answers a ping, and also runs a network diagnostic
 * whose text report is uploaded to the server. startPingService pings every listed host at once
 * and, through a Timer, one more time later. The first host whose reply has result 1 is handed to
 * the PingServiceListener. Each round also starts checkNet, which pings six fixed API hosts and
 * then six fixed SDK hosts one after another, chaining each request from the previous callback,
 * then uploads the report. The shared isPingService flag lets stopPingService halt that chain, and
 * mIsFristService limits listener reports to one host per round.
 */
package com.brarilin.te.util;

import android.content.Context;

import com.google.gson.Gson;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.netutils.OkHttpUtils;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.common.http.RetrofitUtlis;
import com.brarilin.te.constant.UrlConstant;
import com.te.iol8.telibrary.base.APIConfig;

import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PingServiceUtil {

    /**
     * Diagnostic report text. Every checkNet call replaces it with a new builder, and the ping
     * callbacks append to it.
     */
    private StringBuilder mPingData;
    private static PingServiceUtil sPingServiceUtil;
    private ArrayList<String> mServiceUrlList = new ArrayList<>();
    private Timer mTimer;
    private MyTimerTask mMyTimerTask;
    /**
     * Cleared by stopPingService. The diagnostic callbacks check it and stop advancing once it is
     * false; MyCallback does not read it.
     */
    private boolean isPingService = true;
    /**
     * Set once a host has been reported to the listener; while it is true, later successful
     * replies are ignored. Only the timer task clears it, and startPingService leaves it as it is.
     */
    private boolean mIsFristService;

    private PingServiceUtil() {

    }

    public boolean isPingService() {
        return this.isPingService;
    }

    public void setPingService(boolean isPingService) {
        this.isPingService = isPingService;
    }

    public ArrayList<String> getServiceUrlList() {
        return mServiceUrlList;
    }

    /**
     * Creates the single instance lazily; the second null check inside the class lock keeps two
     * racing callers from each building one.
     */
    public static PingServiceUtil getPingServiceUtil() {
        if (sPingServiceUtil == null) {
            synchronized (PingServiceUtil.class) {
                if (sPingServiceUtil == null) {
                    sPingServiceUtil = new PingServiceUtil();
                }
            }
        }
        return sPingServiceUtil;
    }

    /**
     * Hosts are appended as given, with no duplicate check. pingService adds the path directly
     * after them, so each host should end with a slash: "host/" yields "host/v6/app/ping".
     */
    public void addUrlToList(String url) {
        mServiceUrlList.add(url);
    }

    public void startPingService(Context context) {
        isPingService = true;
        // A cancelled Timer cannot schedule again, which is why stopPingService sets it to null
        // and a new one is made here.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mMyTimerTask != null) {
            mMyTimerTask.cancel();
        }
        mMyTimerTask = new MyTimerTask(context);
        // This is a one-shot run after 30 minutes (30 * 60 * 1000 = 1,800,000 ms), not a repeating
        // one. Calling this a second time before stop cancels the pending task and schedules a new
        // one.
        mTimer.schedule(mMyTimerTask, 30 * 60 * 1000);
        // Starts the first round now; the requests are only enqueued, so this returns before any
        // reply arrives.
        pingService(context);
    }


    private class MyTimerTask extends TimerTask {
        private Context mContext;

        public MyTimerTask(Context context) {
            mContext = context;
        }

        @Override
        public void run() {
            // Clearing the flag lets the listener hear again about the first host that answers in
            // this later round.
            mIsFristService = false;
            pingService(mContext);
        }
    }

    private void pingService(Context context) {
        // Every round also restarts the diagnostic chain, which runs alongside the host pings
        // below.
        checkNet(context);
        for (String serviceHost : mServiceUrlList) {
            String serviceUrl = serviceHost + "v6/app/ping";
            TLog.e("pingstart:" + serviceUrl);

            // Each host gets its own callback carrying the bare host, which is what the listener
            // receives, not the full ping URL; all requests are in flight together.
            Call call = OkHttpUtils.getOkHttp().post(serviceUrl, null);
            call.enqueue(new MyCallback(serviceHost));
        }
    }


    private class MyCallback implements Callback {
        private String mUrlHost;

        private MyCallback(String urlHost) {
            mUrlHost = urlHost;
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Only HTTP 200 with a body is considered. Other codes and unparsable JSON are dropped
            // without telling the listener.
            if (response.code() == 200) {
                ResponseBody body = response.body();
                if (body != null) {
                    String json = new String(body.bytes());
                    TLog.e("pingresult:" + json);
                    Gson gson = new Gson();
                    TLog.e("pingresult:" + mUrlHost);
                    try {
                        BaseHttpResultBean bean = gson.fromJson(json, BaseHttpResultBean.class);
                        // Replies arrive in any order, so the fastest host with result 1 wins. If
                        // hosts A and B both answer 1, whichever callback runs first is reported
                        // and the other is ignored.
                        if (1 == bean.getResult() && !mIsFristService) {//获取成功，说明可以联网api
                            TLog.e("pingresultsuceess:" + mUrlHost);
                            mPingServiceListener.onSuccess(mUrlHost);
                            mIsFristService = true;//值为true,说明已经有接口获取成功
                        }
                    } catch (Exception e) {
                        TLog.e("pingresultFail:");
                    }

                }
            }

        }

        @Override
        public void onFailure(Call call, IOException e) {

        }
    }


    private PingServiceListener mPingServiceListener;

    public interface PingServiceListener {
        void onSuccess(String host);

        void onFail();
    }

    public void setPingServiceListener(PingServiceListener pingServiceListener) {
        mPingServiceListener = pingServiceListener;
    }

    /**
     * Timer and task are set to null so that the next startPingService builds fresh ones, and the
     * listener is no longer held after stopping.
     */
    public void stopPingService() {
        isPingService = false;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mMyTimerTask != null) {
            mMyTimerTask.cancel();
            mMyTimerTask = null;
        }
        if (mPingServiceListener != null) {
            mPingServiceListener = null;
        }
    }


    /**
     * Each call resets the report and rebuilds both host lists, so only these twelve fixed hosts
     * are tested here, whatever addUrlToList received. urlIndex and urlSDKIndex are not reset
     * here; that happens only at the end of a completed run.
     */
    public void checkNet(Context context) {
        mPingData = new StringBuilder();
        mPingData.append("开始检测网络\n");
        // Header lines record the API and SDK base addresses in use at the time of the check.
        mPingData.append("当前网络：" + UrlConstant.HOST + "\n");
        mPingData.append("当前SDK网络：" + APIConfig.API_URL + "\n");
        mUrls = new ArrayList<String>();
        mSDKUrls = new ArrayList<>();
        mUrls.add("https://api1.service.example/");
        mUrls.add("https://api2.service.example/");
        mUrls.add("https://api3.service.example/");
        mUrls.add("https://api4.service.example/");
        mUrls.add("https://api5.service.example/");
        mUrls.add("https://api6.service.example/");
        mSDKUrls.add("https://sdk1.service.example/");
        mSDKUrls.add("https://sdk2.service.example/");
        mSDKUrls.add("https://sdk3.service.example/");
        mSDKUrls.add("https://sdk4.service.example/");
        mSDKUrls.add("https://sdk5.service.example/");
        mSDKUrls.add("https://sdk6.service.example/");
        startPing(context);
    }

    /**
     * 测试ping ip地址
     *
     * @param context
     */
    private void startPing(final Context context) {
        // Requests go out one at a time. Each callback advances urlIndex and calls this method
        // again, so the next host is tried only after the previous one answers or fails. With six
        // hosts, the seventh call finds urlIndex equal to 6 and moves on to the SDK chain.
        if (urlIndex < mUrls.size()) {
            final String url = mUrls.get(urlIndex) + "v6/app/ping";
            mPingData.append(url + "\n");
            // Timing starts just before the request is enqueued. If it starts at 1000 and the
            // reply arrives at 1250, the line reads "250ms".
            final long startTime = System.currentTimeMillis();
            OkHttpUtils.getOkHttp().post(url, null).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Returning without advancing ends the chain: nothing is uploaded, and
                    // urlIndex keeps its value for the next checkNet.
                    if (!isPingService) {
                        return;
                    }
                    mPingData.append(url + "  请求失败" + e.toString() + "\n");
                    ++urlIndex;
                    startPing(context);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!isPingService) {
                        return;
                    }
                    if (response.code() == 200) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String json = new String(body.bytes());
                            Gson gson = new Gson();
                            try {
                                BaseHttpResultBean bean = gson.fromJson(json, BaseHttpResultBean.class);
                                // A 200 reply counts as reachable only when result is 1; otherwise
                                // the server's message is written to the report.
                                if (1 == bean.getResult()) {
                                    mPingData.append(url + "   " + (System.currentTimeMillis() - startTime) + "ms\n");
                                } else {
                                    mPingData.append(url + "  请求失败" + bean.getMsg() + "\n");
                                }
                            } catch (Exception e) {
                                mPingData.append(url + "  请求失败" + e.toString() + "\n");
                            }
                        }
                    } else {
                        mPingData.append(url + "  请求失败" + "response.code:" + response.code() + "\n");
                    }
                    ++urlIndex;
                    startPing(context);
                }
            });
        } else {
            startSDKPing(context);
        }
    }

    private int urlIndex = 0;
    private ArrayList<String> mUrls;


    private int urlSDKIndex = 0;
    private ArrayList<String> mSDKUrls;

    private void startSDKPing(final Context context) {
        if (urlSDKIndex < mSDKUrls.size()) {
            // The SDK hosts use a different ping path from the API hosts, with the same
            // one-at-a-time chaining.
            final String url = mSDKUrls.get(urlSDKIndex) + "app/server/ping";
            mPingData.append(url + "\n");
            final long startTime = System.currentTimeMillis();
            OkHttpUtils.getOkHttp().post(url, null).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!isPingService) {
                        return;
                    }
                    mPingData.append(url + "  请求失败" + e.toString() + "\n");
                    ++urlSDKIndex;
                    startSDKPing(context);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!isPingService) {
                        return;
                    }
                    if (response.code() == 200) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String json = new String(body.bytes());
                            Gson gson = new Gson();
                            try {
                                BaseHttpResultBean bean = gson.fromJson(json, BaseHttpResultBean.class);
                                if (1 == bean.getResult()) {
                                    mPingData.append(url + "   " + (System.currentTimeMillis() - startTime) + "ms\n");
                                } else {
                                    mPingData.append(url + "  请求失败" + bean.getMsg() + "\n");
                                }
                            } catch (Exception e) {
                                mPingData.append(url + "  请求失败" + e.toString() + "\n");
                            }
                        }
                    } else {
                        mPingData.append(url + "  请求失败" + "response.code:" + response.code() + "\n");
                    }
                    ++urlSDKIndex;
                    startSDKPing(context);
                }
            });
        } else {
            // Setting both indices back to zero here lets the next checkNet start from the first
            // host; this is the only place that happens.
            urlIndex = 0;
            urlSDKIndex = 0;
            mPingData.append("已完成网络检测");
            TLog.e(mPingData.toString());
            // The report is uploaded only after all twelve hosts have been tried without the flag
            // being cleared.
            putPingData(context, mPingData.toString());
        }
    }


    private void putPingData(Context context, String data) {
        // The report is sent as the "data" field, alongside the default request parameters.
        HashMap<String, String> map = RetrofitUtlis.getDefaultParam(context);
        map.put("data", data);
        // The upload's outcome is only logged; nothing retries it or reports it back to the
        // caller.
        RetrofitUtlis.getInstance().getTeServceRetrofit().putPingData(map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(ThreadManager.getNetWorkScheduler())
                .subscribe(new FlexObserver<BaseHttpResultBean>() {
                    @Override
                    public boolean doInBackground(BaseHttpResultBean baseHttpResultBean) {
                        return false;
                    }

                    @Override
                    public void onNext(@NonNull BaseHttpResultBean baseHttpResultBean) {
                        if (1 == baseHttpResultBean.getResult()) {
                            TLog.d("上传成功");
                        } else {
                            TLog.d("上传失败");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        TLog.d("上传失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
