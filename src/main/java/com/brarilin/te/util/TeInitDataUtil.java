/*
 * Loads and refreshes the data the app needs at startup: UI language, service configuration, the
 * supported-language list, IP-based location, splash ads and package lists. init settles the
 * language on the calling thread, then runs the fetches on the application's executor. Most
 * fetches follow one pattern. JSON cached in the "service_config" preferences (or a bundled asset
 * when the cache is empty) is pushed into TeApplication first. A server request then runs, and on
 * result 1 it replaces that state and rewrites the cache. The shared mGson field is created in
 * init, so the callbacks that use it depend on init having run first.
 */
package com.brarilin.te.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.interf.OKFileCallBack;
import com.brarilin.framework.netutils.OkHttpUtils;
import com.brarilin.framework.utlis.FileUtil;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.te.TeApplication;
import com.brarilin.te.business.im.bean.PackageBean;
import com.brarilin.te.business.im.bean.PackageListResultBean;
import com.brarilin.te.common.ServiceConfigBean.ConfigDataBean;
import com.brarilin.te.common.ServiceConfigBean.ServiceConfigBean;
import com.brarilin.te.common.ServiceConfigBean.ServiceConfigResultBean;
import com.brarilin.te.common.bean.ADContentResultBean;
import com.brarilin.te.common.bean.AdContentBean;
import com.brarilin.te.common.bean.AliLocalBean;
import com.brarilin.te.common.bean.LanguageAbleResultBean;
import com.brarilin.te.common.bean.LanguageBean;
import com.brarilin.te.common.bean.LanguageIdSupportLans;
import com.brarilin.te.common.http.RetrofitUtlis;
import com.brarilin.te.config.AppConfig;
import com.brarilin.te.constant.UrlConstant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that holds one Gson instance and drives the startup data loading for a TeApplication.
 */
public class TeInitDataUtil {
    /**
     * Lazily created by getInstance and kept for the life of the process.
     */
    private static TeInitDataUtil sTeInitDataUtil;

    /**
     * Assigned only in init and null before that; getServiceConfig, getLanguageAble and the
     * getADContent callback all parse or serialize through it.
     */
    private Gson mGson;

    private TeInitDataUtil() {

    }

    /**
     * Double-checked creation, so later calls skip the class lock once the instance exists.
     */
    public static TeInitDataUtil getInstance() {
        if (sTeInitDataUtil == null) {
            synchronized (TeInitDataUtil.class) {
                if (sTeInitDataUtil == null) {
                    sTeInitDataUtil = new TeInitDataUtil();
                }
            }
        }
        return sTeInitDataUtil;
    }


    /**
     * The order here matters: the app language is set before the background task starts, because
     * getServiceConfig and getADContent branch on getAppLanguage(); mGson is assigned before
     * execute so the runnable sees it.
     */
    public void init(final TeApplication teApplication) {
        setAppLanguage(teApplication);
        mGson = new Gson();
        // The five calls run one after another in a single executor task, but each network request
        // completes asynchronously, so their responses can arrive in any order.
        teApplication.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                getServiceConfig(teApplication);
                getLanguageAble(teApplication);
                getLocalFormAli(teApplication);
                getADContent(teApplication);
                getPackageList(teApplication);
            }
        });
    }

    /**
     * 初始化app语言并存储系统语言
     */
    public void setAppLanguage(TeApplication teApplication) {
        /**
         *  首先讲系统语言存入沙盒
         */
        String lanSystem = PreferenceHelper.readString(teApplication, "sp_app_config", "system_language");
        // The system language is stored only when nothing is saved yet, so later launches keep the
        // first recorded value even if the device language changes.
        if (TextUtils.isEmpty(lanSystem)) {
            PreferenceHelper.write(teApplication, "sp_app_config", "system_language",
                    SystemUtil.getSystemLanguage(teApplication));
        }

        // With no saved choice, the current system language is used, but only if it contains "zh"
        // or "en"; for example "fr_FR" becomes "en_US" while "zh_CN" is kept as is.
        String language = PreferenceHelper.readString(teApplication, "sp_app_config", "app_language");
        if (TextUtils.isEmpty(language)) {
            String appLan = SystemUtil.getSystemLanguage(teApplication);
            if (!appLan.contains("zh") && !appLan.contains("en")) {
                appLan = "en_US";
                teApplication.setAppLanguage(appLan);
            } else {
                teApplication.setAppLanguage(appLan);
            }
        } else {
            // "follow_system" takes the system language stored at first run, not the current
            // device setting, and applies the same zh/en check with an en_US fallback.
            if ("follow_system".equals(language)) {
                String systemLanguage = PreferenceHelper.readString(teApplication, "sp_app_config", "system_language");
                if (!systemLanguage.contains("zh") && !systemLanguage.contains("en")) {
                    systemLanguage = "en_US";
                    teApplication.setAppLanguage(systemLanguage);
                } else {
                    teApplication.setAppLanguage(systemLanguage);
                }
            } else {
                // An explicitly saved language is applied unchanged, without the zh/en check.
                teApplication.setAppLanguage(language);
            }
        }
    }

    /**
     * 获取配置信息
     */

    private void getServiceConfig(final TeApplication teApplication) {
        //首先从本地缓存取，没有再从静态文件取
        String service_config = PreferenceHelper.readString(teApplication, "service_config", "service_config_zh");
        // The cache key is always service_config_zh, whatever the app language; the bundled asset
        // is read only when nothing is cached yet.
        if (TextUtils.isEmpty(service_config)) {
            AssetManager assetManager = teApplication.getResources().getAssets();
            try {
                service_config = FileUtil.readInStream(assetManager.open("serviceConfig_zh.txt"));
            } catch (IOException e) {
                // If the asset cannot be read, service_config stays empty and the local step below
                // is skipped.
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(service_config)) {
            // The stored JSON is a ConfigDataBean itself; its language-name fields hold JSON
            // strings of their own, which are parsed a second time into LanguageBean lists.
            ConfigDataBean configDataBean = mGson.fromJson(service_config, ConfigDataBean.class);
            teApplication.setConfigDataBean(configDataBean);
            // 设置语言ArrayList
            Type type = new TypeToken<ArrayList<LanguageBean>>() {
            }.getType();
            ArrayList<LanguageBean> languageNameBeans = null;
            // Any language containing "zh" gets the Chinese names; every other language gets the
            // English ones.
            if (teApplication.getAppLanguage().contains("zh")) {
                languageNameBeans = mGson.fromJson(configDataBean.getZhLanguageName(), type);
            } else {
                languageNameBeans = mGson.fromJson(configDataBean.getEnLanguageName(), type);
            }
            teApplication.setLanguageBeanArrayList(languageNameBeans);
        }


        // 再从服务器取
        Map<String, String> defaultParam = RetrofitUtlis.getDefaultParam(teApplication);
        // Asks the server for the "startConfig" entry on top of the common request parameters.
        defaultParam.put("keys", "startConfig");
        RetrofitUtlis.getInstance().getTeServceRetrofit().getServiceConfig(defaultParam)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlexObserver<ServiceConfigResultBean>() {
                    @Override
                    public boolean doInBackground(ServiceConfigResultBean serviceConfigResultBean) {
                        return false;
                    }

                    @Override
                    public void onNext(@NonNull ServiceConfigResultBean serviceConfigResultBean) {
                        // Only result 1 is treated as success, and only the first list entry is
                        // used as the configuration.
                        if (1 == serviceConfigResultBean.getResult()) {
                            ServiceConfigBean serviceConfigBean = serviceConfigResultBean.getData().getList().get(0);
                            teApplication.setConfigDataBean(serviceConfigBean.getConfigData());
                            // 设置语言ArrayList
                            Type type = new TypeToken<ArrayList<LanguageBean>>() {
                            }.getType();
                            ArrayList<LanguageBean> languageNameBeans = null;
                            if (teApplication.getAppLanguage().contains("zh")) {
                                languageNameBeans = mGson.fromJson(serviceConfigBean.getConfigData().getZhLanguageName(), type);
                            } else {
                                languageNameBeans = mGson.fromJson(serviceConfigBean.getConfigData().getEnLanguageName(), type);
                            }
                            teApplication.setLanguageBeanArrayList(languageNameBeans);
                            Gson gson = new Gson();
                            // The server config is serialized back to the same shape as the asset
                            // file and written under the same key, so the next launch's local step
                            // reads the newest server version.
                            String configString = gson.toJson(serviceConfigBean.getConfigData());
                            PreferenceHelper.write(teApplication, "service_config", "service_config_zh", configString);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed request only logs; the values set from cache or asset stay in
                        // place.
                        TLog.d("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * 获取配置里面的服务器列表
     */
    public ArrayList<String> getServiceUrlConfig(Context context) {
        // Same cache-then-asset lookup as getServiceConfig, but with its own Gson, so it works
        // whether or not init has run.
        String service_config = PreferenceHelper.readString(context, "service_config", "service_config_zh");
        if (TextUtils.isEmpty(service_config)) {
            AssetManager assetManager = context.getResources().getAssets();
            try {
                service_config = FileUtil.readInStream(assetManager.open("serviceConfig_zh.txt"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // serverList is another JSON string inside the config, parsed here into a list of strings.
        if (!TextUtils.isEmpty(service_config)) {
            Gson gson = new Gson();
            ConfigDataBean configDataBean = gson.fromJson(service_config, ConfigDataBean.class);
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            ArrayList<String> arrayList = gson.fromJson(configDataBean.getServerList(), type);
            return arrayList;
        }
        // Returned when neither the cache nor the asset yields any text.
        return null;
    }

    /**
     * 获取支持的语言信息
     */

    private void getLanguageAble(final TeApplication teApplication) {
        // The supported-language list is cached under language_able and falls back to the bundled
        // languageAble.txt.
        String languageAble = PreferenceHelper.readString(teApplication, "service_config", "language_able");
        //本地缓存为空时从静态文件取
        if (TextUtils.isEmpty(languageAble)) {
            AssetManager assetManager = teApplication.getResources().getAssets();
            try {
                languageAble = FileUtil.readInStream(assetManager.open("languageAble.txt"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(languageAble)) {
            Type type = new TypeToken<ArrayList<LanguageIdSupportLans>>() {
            }.getType();
            // The local list is applied immediately, so TeApplication has data before the network
            // request finishes.
            ArrayList<LanguageIdSupportLans> list = mGson.fromJson(languageAble, type);
            teApplication.setLanguageIdSupportLansArrayList(list);
        }

        // 再从网上拿数据更新
        RetrofitUtlis.getInstance().getTeServceRetrofit().getLanguageAble(RetrofitUtlis.getDefaultParam(teApplication))
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlexObserver<LanguageAbleResultBean>() {
                    @Override
                    public boolean doInBackground(LanguageAbleResultBean languageAbleResultBean) {
                        return false;
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(@NonNull LanguageAbleResultBean languageAbleResultBean) {
                        // On result 1 the server's languages replace the local list and are cached
                        // as JSON for the next launch.
                        if (1 == languageAbleResultBean.getResult()) {
                            ArrayList<LanguageIdSupportLans> languages = languageAbleResultBean.getData().getLanguages();
                            teApplication.setLanguageIdSupportLansArrayList(languages);
                            Gson gson = new Gson();
                            String s = gson.toJson(languages);
                            PreferenceHelper.write(teApplication, "service_config", "language_able", s);
                        }
                    }

                    // Errors are ignored, so the cached or bundled list stays in effect.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });

    }

    /**
     * 从淘宝获取当前区域信息
     */

    private void getLocalFormAli(final TeApplication teApplication) {
        // Location has no cache or fallback; TeApplication fields stay unset until this request
        // succeeds.
        RetrofitUtlis.getInstance().getTeServceRetrofit().getLocalFromAli(UrlConstant.HTTPURL_IP_LOCATION)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlexObserver<AliLocalBean>() {
                    @Override
                    public boolean doInBackground(AliLocalBean aliLocalBean) {
                        return false;
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(@NonNull AliLocalBean aliLocalBean) {
                        // Country, city and province are only updated when the response carries
                        // data.
                        if (aliLocalBean.getData() != null) {
                            teApplication.setCurrentCountry(aliLocalBean.getData().getCountry());
                            teApplication.setCurrentCity(aliLocalBean.getData().getCity());
                            teApplication.setProvince(aliLocalBean.getData().getRegion());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failures are only logged.
                        TLog.d(e.toString());
                    }
                });

    }

    /**
     * 获取 开机启动的广告图和链接
     */

    public void getADContent(final TeApplication teApplication) {
        // Ad code depends on the app language: "zh" sends 10000 and "en" sends 10301; a language
        // containing neither gets no code parameter.
        Map<String, String> param = RetrofitUtlis.getDefaultParam(teApplication);
        if (teApplication.getAppLanguage().contains("zh")) {
            param.put("code", "10000");
        } else if (teApplication.getAppLanguage().contains("en")) {
            param.put("code", "10301");
        }
        RetrofitUtlis.getInstance().getTeServceRetrofit().getADContent(param)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlexObserver<ADContentResultBean>() {
                    @Override
                    public boolean doInBackground(ADContentResultBean adContentResultBean) {
                        return false;
                    }

                    @Override
                    public void onNext(@NonNull final ADContentResultBean adContentResultBean) {
                        // On result 1 the ad list is handled on the main thread, because the chain
                        // observes on AndroidSchedulers.mainThread().
                        if (1 == adContentResultBean.getResult()) {
                            final ArrayList<AdContentBean> list = adContentResultBean.getData().getList();

                            // Image downloads are moved to the executor so file checks and network
                            // I/O stay off the main thread.
                            teApplication.getExecutorService().execute(new Runnable() {
                                @Override
                                public void run() {
                                    downADImage(list);
                                }
                            });
                            // The list is cached per language under splash_ad_zh or splash_ad_en;
                            // mGson must already exist here, which init ensures.
                            if (teApplication.getAppLanguage().contains("zh")) {
                                PreferenceHelper.write(teApplication, "service_config", "splash_ad_zh"
                                        , mGson.toJson(list));

                            } else if (teApplication.getAppLanguage().contains("en")) {
                                PreferenceHelper.write(teApplication, "service_config", "splash_ad_en"
                                        , mGson.toJson(list));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors are logged without a message, and any previously cached ad list
                        // is kept.
                        TLog.e("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Builds a local path for each ad from its content URL and downloads only the images that are
     * missing; an empty or null list does nothing.
     */
    private void downADImage(ArrayList<AdContentBean> list) {
        if (list != null && list.size() > 0) {
            for (AdContentBean adContentBean : list) {
                String path = adContentBean.getContent();
                String fileName = FileUtil.getFileName(path);
                // ".png" is appended when the name lacks "png"; for example, if getFileName yields
                // "splash", the local file is AppConfig.PHOTO_PATH + "splash.png".
                if (!fileName.contains("png")) {
                    fileName += ".png";
                }
                path = AppConfig.PHOTO_PATH + fileName;
                File file = new File(path);
                // A file that exists with non-zero length is reused; a missing or zero-length file
                // is downloaded again.
                if (!file.exists() || file.length() <= 0) {
                    //首先判断当前文件是否存在 如果不存在就下载
                    OkHttpUtils.getOkHttp().fileDownGet(adContentBean.getContent(), null, path, new OKFileCallBack() {
                        @Override
                        public void progress(int progress) {

                        }

                        @Override
                        public void success() {

                        }

                        @Override
                        public void fail() {

                        }
                    });
                }
            }
        }
    }

    /**
     * Makes two independent requests, type "Travel" and "TravelEn", and caches each result under
     * package_list_zh or package_list_en; nothing is pushed into TeApplication.
     */
    private void getPackageList(final Context applicationContext) {
        // A separate getDefaultParam call is made for each request so that each request is built
        // from its own parameter map.
        HashMap<String, String> param = RetrofitUtlis.getDefaultParam(applicationContext);
        param.put("type", "Travel");
        RetrofitUtlis.getInstance().getTeServceRetrofit().getPackageList(param)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .observeOn(Schedulers.io())
                .subscribe(new FlexObserver<PackageListResultBean>() {

                    @Override
                    public void onNext(@NonNull PackageListResultBean packageListResultBean) {
                        Gson gson = new Gson();
                        // Only result 1 is cached; on any other result the earlier cached list
                        // remains.
                        if (1 == packageListResultBean.getResult()) {
                            ArrayList<PackageBean> list = packageListResultBean.getData().getList();
                            // The full list JSON is logged before it is stored.
                            TLog.e(gson.toJson(list));
                            PreferenceHelper.write(applicationContext, "service_config", "package_list_zh", gson.toJson(list));
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors are logged with an empty message and leave the cache unchanged.
                        TLog.e("");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public boolean doInBackground(PackageListResultBean packageListResultBean) {
                        return false;
                    }
                });
        HashMap<String, String> param_en = RetrofitUtlis.getDefaultParam(applicationContext);
        // Same request as above with the English package type; it runs in parallel and may finish
        // before or after the Chinese one.
        param_en.put("type", "TravelEn");
        RetrofitUtlis.getInstance().getTeServceRetrofit().getPackageList(param_en)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .observeOn(Schedulers.io())
                .subscribe(new FlexObserver<PackageListResultBean>() {
                    @Override
                    public boolean doInBackground(PackageListResultBean packageListResultBean) {
                        return false;
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(@NonNull PackageListResultBean packageListResultBean) {
                        Gson gson = new Gson();
                        if (1 == packageListResultBean.getResult()) {
                            ArrayList<PackageBean> list = packageListResultBean.getData().getList();
                            TLog.e(gson.toJson(list));
                            // Stored under its own key, so the two lists never overwrite each
                            // other.
                            PreferenceHelper.write(applicationContext, "service_config", "package_list_en", gson.toJson(list));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failure here does not affect the Chinese list request.
                        TLog.e("");
                    }
                });

    }
}
