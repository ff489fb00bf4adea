/*
 * Runs an on-demand network check. On the start button it probes a fixed list of API hosts and
 * then a list of SDK hosts, one request at a time, and shows each outcome as lines in a scrolling
 * list. Each OkHttp callback posts to mHandler, and the posted runnable logs the result and calls
 * startPing or startSDKPing again with the next index. Because of this, mData, urlIndex and
 * urlSDKIndex change only on the main thread. When the SDK list is exhausted, the IM connection
 * state is logged and the button is enabled again.
 */
package com.brarilin.te.business.usercenter.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brarilin.framework.base.BaseActivity;
import com.brarilin.framework.netutils.OkHttpUtils;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.framework.widget.CommonRecyclerListView;
import com.brarilin.framework.widget.RippleView;
import com.brarilin.te.R;
import com.brarilin.te.business.usercenter.view.adapter.PingItemAdapter;
import com.brarilin.te.common.BaseHttpResultBean;
import com.brarilin.te.config.AppConfig;
import com.brarilin.te.constant.UrlConstant;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.te.iol8.telibrary.base.APIConfig;
import com.te.iol8.telibrary.core.IolManager;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PingDataActivity extends BaseActivity {
    @BindView(R.id.common_title_rv_left)
    RippleView mCommonTitleRvLeft;
    @BindView(R.id.common_title_tv_title)
    TextView mCommonTitleTvTitle;
    @BindView(R.id.ping_rclv)
    CommonRecyclerListView mPingRclv;
    @BindView(R.id.ping_bt_start_ping)
    Button mPingBtStartPing;

    /**
     * Probe base URLs, rewritten in initData; startPing appends "v6/app/ping" to each one.
     */
    private ArrayList<String> mUrls = new ArrayList<>();
    /**
     * SDK probe base URLs, rewritten in initData; startSDKPing appends "app/server/ping" to each
     * one.
     */
    private ArrayList<String> mSDKUrls = new ArrayList<>();
    /**
     * The adapter holds this same list, so lines added here show up once refreshLogView calls
     * notifyDataSetChanged. Empty strings act as blank separator lines.
     */
    private ArrayList<String> mData = new ArrayList<>();
    /**
     * Index in mUrls of the request in flight. It is reset to 0 on each start and increased only
     * inside runnables posted to mHandler.
     */
    private int urlIndex;
    /**
     * Index in mSDKUrls of the SDK request in flight, with the same reset and advance rules as
     * urlIndex.
     */
    private int urlSDKIndex;
    /**
     * Created with the activity on the main thread, so posted runnables run there and may touch
     * views and mData.
     */
    private Handler mHandler = new Handler();
    private PingItemAdapter<String> mStringPingItemAdapter;
    /**
     * Set in onDestroy. Callbacks check it before posting anything, so once it is true they log no
     * more lines and start no further requests.
     */
    private boolean isfinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_data);
        // Binding must follow setContentView so the ids resolve, and must precede initView, which
        // uses the bound fields.
        ButterKnife.bind(this);
        initData();
        initView();
        initDateToView();
    }

    @Override
    public void initData() {
        mUrls.add("https://te.pingtarget.example/");
        mUrls.add("https://bjapi.pingtarget.example/");
        mUrls.add("https://usapi.pingtarget.example/");
        mUrls.add("https://sgpapi.pingtarget.example/");
        mUrls.add("https://jpapi.pingtarget.example/");
        mUrls.add("https://deuapi.pingtarget.example/");

        mSDKUrls.add("https://chsdk.pingtarget.example/");
        mSDKUrls.add("https://ussdk.pingtarget.example/");
        mSDKUrls.add("https://jpsdk.pingtarget.example/");
        mSDKUrls.add("https://sgpsdk.pingtarget.example/");
        mSDKUrls.add("https://deusdk.pingtarget.example/");
        // Each host is reached below the setting te.ping.url (config.AppConfig), by its name.
        for (int i = 0; i < mUrls.size(); i++) mUrls.set(i, AppConfig.PING_URL + Uri.parse(mUrls.get(i)).getHost() + "/");
        for (int i = 0; i < mSDKUrls.size(); i++) mSDKUrls.set(i, AppConfig.PING_URL + Uri.parse(mSDKUrls.get(i)).getHost() + "/");

    }

    @Override
    public void initView() {

        mCommonTitleRvLeft.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // finish is called from the ripple's completion callback rather than on touch, so
                // the ripple plays out before the screen closes.
                finish();
            }
        });
        mCommonTitleTvTitle.setText("网络检测");
        mStringPingItemAdapter = new PingItemAdapter<String>(getApplicationContext(), mData);
        // Any item click copies the whole log to the clipboard, not just the clicked row.
        mStringPingItemAdapter.setItemClickListener(new PingItemAdapter.ItemClickListener() {
            @Override
            public void onClick(int position) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                StringBuffer sb = new StringBuffer();
                // Non-empty lines are joined without separators and each empty line becomes a
                // newline, so ["a", "b", "", "c"] is copied as "ab\nc".
                for (String s : mData) {
                    if (TextUtils.isEmpty(s)) {
                        sb.append("\n");
                    } else {
                        sb.append(s);
                    }
                }
                cm.setText(sb.toString());
                ToastUtil.showMessage(R.string.copy_tip);
            }
        });
        mPingRclv.setAdapter(mStringPingItemAdapter);
    }

    @Override
    public void initDateToView() {

    }

    @OnClick({R.id.common_title_tv_title, R.id.ping_bt_start_ping})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            // Clicks on the title text do nothing here apart from the tracking call below.
            case R.id.common_title_tv_title:
                break;
            case R.id.ping_bt_start_ping:
                // Drops the previous run's log and writes a header with the current API host and
                // SDK address, followed by a blank line.
                mData.clear();
                mData.add("开始检测网络");
                mData.add("当前网络：" + UrlConstant.HOST);
                mData.add("当前SDK网络：" + APIConfig.API_URL);
                mData.add("");
                refreshLogView();
                // Both indexes restart at zero, so the API list is probed from its first entry and
                // the SDK list from its first entry after that.
                urlIndex = 0;
                urlSDKIndex = 0;
                // The button stays unclickable until startSDKPing reaches its end. This stops a
                // second tap from starting a parallel chain that would share mData and the
                // indexes.
                mPingBtStartPing.setClickable(false);
                mPingBtStartPing.setText("检测中…");
                startPing();

                break;
        }
        // Reports the click to Sensors Data analytics for both ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // Pings each API host in turn, then continues with the SDK hosts.
    private void startPing() {
        // Once the index passes the last API host, the chain moves on to the SDK list; with an
        // empty mUrls it goes there at once.
        if (urlIndex < mUrls.size()) {
            final String url = mUrls.get(urlIndex) + "v6/app/ping";

            mData.add(url);
            refreshLogView();
            // Start time for the elapsed figure. The end time is read when the posted runnable
            // runs, so queue delay is included: a start of 1000 and a runnable at 1250 gives
            // "250ms".
            final long currentTimeMillis = System.currentTimeMillis();
            OkHttpUtils.getOkHttp().post(url, null).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (isfinish) {
                        return;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mData.add(url + "  请求失败" + e.toString() );
                            mData.add("");
                            refreshLogView();
                            urlIndex++;
                            startPing();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (isfinish) {
                        return;
                    }
                    // Only HTTP 200 is parsed, and any other status logs its code. A 200 with a
                    // null body logs nothing, but the chain still advances.
                    if (response.code() == 200) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            Gson gson = new Gson();
                            try {
                                final String result = new String(body.bytes());
                                final BaseHttpResultBean retBean = gson.fromJson(result, BaseHttpResultBean.class);
                                // A body counts as success only when its result field is 1;
                                // otherwise the server's message is logged as the failure reason.
                                if (1 == retBean.getResult()) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mData.add(url + "   " + (System.currentTimeMillis() - currentTimeMillis) + "ms");
                                            mData.add("");
                                            refreshLogView();
                                        }
                                    });
                                } else {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mData.add(url + "  请求失败" + retBean.getMsg() );
                                            mData.add("");
                                            refreshLogView();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mData.add(url + "  请求失败" + e.toString() );
                                        mData.add("");
                                        refreshLogView();
                                    }
                                });
                            }
                        }
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mData.add(url + "  请求失败" + "response.code:" + response.code() );
                                mData.add("");
                                refreshLogView();
                            }
                        });
                    }
                    // Handler runs posts in order, so this advance runs after the result runnable
                    // and the result line appears before the next URL. It is posted on every path
                    // through onResponse.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            urlIndex++;
                            startPing();
                        }
                    });
                }
            });
        } else {
            startSDKPing();
        }
    }

    /**
     * Repeats startPing's request, parsing and logging over mSDKUrls with urlSDKIndex. When the
     * list is done, it writes the closing lines and re-enables the button, which ends the chain.
     */
    private void startSDKPing() {
        if (urlSDKIndex < mSDKUrls.size()) {
            final String url = mSDKUrls.get(urlSDKIndex) + "app/server/ping";

            mData.add(url);
            refreshLogView();
            final long currentTimeMillis = System.currentTimeMillis();
            OkHttpUtils.getOkHttp().post(url, null).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (isfinish) {
                        return;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mData.add(url + "  请求失败" + e.toString() );
                            mData.add("");
                            refreshLogView();
                            urlSDKIndex++;
                            startSDKPing();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (isfinish) {
                        return;
                    }
                    if (response.code() == 200) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            Gson gson = new Gson();
                            try {
                                final String result = new String(body.bytes());
                                final BaseHttpResultBean retBean = gson.fromJson(result, BaseHttpResultBean.class);
                                if (1 == retBean.getResult()) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mData.add(url + "   " + (System.currentTimeMillis() - currentTimeMillis) + "ms");
                                            mData.add("");
                                            refreshLogView();
                                        }
                                    });
                                } else {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mData.add(url + "  请求失败" + retBean.getMsg() );
                                            mData.add("");
                                            refreshLogView();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mData.add(url + "  请求失败" + e.toString() );
                                        mData.add("");
                                        refreshLogView();
                                    }
                                });
                            }
                        }
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mData.add(url + "  请求失败" + "response.code:" + response.code() );
                                mData.add("");
                                refreshLogView();
                            }
                        });
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            urlSDKIndex++;
                            startSDKPing();
                        }
                    });
                }
            });
        } else {
            // The IM state is read once, after the last SDK probe; it is not timed like the
            // probes.
            if (IolManager.getInstance().isConnected()){
                mData.add("IM已连接");
            }else {
                mData.add("IM未连接");
            }
            mData.add("已完成网络检测");
            mData.add("长按可复制数据");
            refreshLogView();
            // Undoes the disabling done when the run started, so a new check can begin.
            mPingBtStartPing.setClickable(true);
            mPingBtStartPing.setText("开始检测");
        }
    }

    /**
     * Refreshes the whole list and scrolls to the last line, so the newest result stays in view.
     */
    private void refreshLogView() {
        mStringPingItemAdapter.notifyDataSetChanged();
        // The size check avoids scrolling to position -1 when the log is empty.
        if (mData.size() > 0) {
            mPingRclv.linearLayoutManager.scrollToPosition(mData.size() - 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // From here on, arriving callbacks return before posting, so the chain stops at the
        // request already in flight.
        isfinish = true;
    }
}
