/*
 * Fetches the discovery page data from the service and reads a locally cached copy of it. Both
 * fetch methods send the default parameter map; the refresh variant also adds a page number. Each
 * request runs on the network scheduler and delivers a DiscoveryEntity to the caller's
 * FlexObserver on the main thread. getCacheData works without the network: it picks a preference
 * store by app language and parses the JSON saved there.
 */
package com.brarilin.te.business.discovery.data.provider;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.te.AndroidContext;
import com.brarilin.te.business.discovery.data.model.DiscoveryBean;
import com.brarilin.te.business.discovery.data.model.DiscoveryEntity;
import com.brarilin.te.common.http.RetrofitUtlis;
import com.brarilin.te.util.TeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class DiscoveryDataProvider {
    private static DiscoveryDataProvider instance;

    private DiscoveryBean mDiscoveryBean = new DiscoveryBean();

    public static DiscoveryDataProvider getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (DiscoveryDataProvider.class) {
            if (instance == null) {
                instance = new DiscoveryDataProvider();
            }
        }
        return instance;
    }

    public void getDiscoveyData(String url, FlexObserver<DiscoveryEntity> observer) {
        // Logs the URL at error level on every call.
        Log.e("devtag", "" + url);
        Map<String, String> map = RetrofitUtlis.getDefaultParam(AndroidContext.instance().get());
        RetrofitUtlis.getInstance().getTeServceRetrofit().getDiscoveryData(url, map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Differs from getDiscoveyData only by the added page entry and by not logging the URL.
     */
    public void refreshDiscoveyData(String url,String page, FlexObserver<DiscoveryEntity> observer) {
        Map<String, String> map = RetrofitUtlis.getDefaultParam(AndroidContext.instance().get());
        map.put("page",page);
        RetrofitUtlis.getInstance().getTeServceRetrofit().getDiscoveryData(url, map)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public DiscoveryEntity getCacheData() {
        String cache;
        // Any app language containing zh, such as zh or zh-CN, reads the cache_zh store; every
        // other language reads cache_en. Both stores use dicovery_data as the key.
        if (TeUtil.getTeApplication(AndroidContext.instance().get()).getAppLanguage().contains("zh")) {
            cache = PreferenceHelper.readString(AndroidContext.instance().get(), "cache_zh", "dicovery_data", "");
        } else {
            cache = PreferenceHelper.readString(AndroidContext.instance().get(), "cache_en", "dicovery_data", "");
        }
        // An empty or missing entry returns null rather than an empty entity, so callers must
        // check for null before using the cache.
        if (TextUtils.isEmpty(cache)) {
            return null;
        }
        Gson gson = new Gson();
        // Gson throws JsonSyntaxException on malformed stored text; it is not caught here, so it
        // reaches the caller.
        DiscoveryEntity data = gson.fromJson(cache, DiscoveryEntity.class);
        return data;
    }
}
