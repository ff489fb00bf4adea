/*
 * Sends text to the server's machine translation service through a lazily created singleton. The
 * caller's numeric target language id is converted to a two-letter code for the request. The
 * response is observed on the main thread and reported through OnMachineTranlateListener, with
 * onSuccess getting the translated text and onFail covering both errors and non-success results.
 */
package com.brarilin.te.util;

import android.content.Context;
import android.text.TextUtils;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.te.common.bean.TextMachineResultBean;
import com.brarilin.te.common.http.RetrofitUtlis;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class MachineTranslateUtil {

    /**
     * Set once by getIntance and then shared by every caller.
     */
    private static MachineTranslateUtil sMachineTranslateUtil;

    private MachineTranslateUtil() {
    }

    public static MachineTranslateUtil getIntance() {
        if (sMachineTranslateUtil == null) {
            // The outer check avoids locking once the instance exists. The inner check stops two
            // threads that both saw null from each creating one.
            synchronized (MachineTranslateUtil.class) { //避免多线程同时操作
                if (sMachineTranslateUtil == null) {
                    sMachineTranslateUtil = new MachineTranslateUtil();
                }
            }
        }
        return sMachineTranslateUtil;
    }

    public void tanslateTextContent(Context context, String srcLan, String tarLan, String source, final OnMachineTranlateListener machineTranlateListener) {
        HashMap<String, String> map = RetrofitUtlis.getDefaultParam(context);
        map.put("src", "");
        // The target id is converted first, so "3" is sent as "ja". An unmapped id is sent as "".
        map.put("tar", getCountryCodeByLanid(tarLan));
        map.put("text", source);
        Observable<TextMachineResultBean> apkUpdata = RetrofitUtlis.getInstance().getTeServceRetrofit().machineTextTranslate(map);
        apkUpdata.subscribeOn(ThreadManager.getNetWorkScheduler()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlexObserver<TextMachineResultBean>() {
            @Override
            public boolean doInBackground(TextMachineResultBean loginAccountReultBean) {
                return false;
            }

            @Override
            public void onError(Throwable e) {
                // A network error and a non-1 result both end in onFail, so the caller cannot tell
                // them apart. A null listener receives nothing.
                if (machineTranlateListener != null) {
                    machineTranlateListener.onFail();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(TextMachineResultBean machineResultBean) {
                // Only result 1 counts as success, and getData is passed on as the translated
                // text.
                if (1 == machineResultBean.getResult()) {
                    if (machineTranlateListener != null) {
                        machineTranlateListener.onSuccess(machineResultBean.getData());
                    }
                } else {
                    if (machineTranlateListener != null) {
                        machineTranlateListener.onFail();
                    }
                }
            }
        });
    }

    /**
     * 转换macchine 文本翻译的code
     *
     * @param countryCode
     * @return
     */
    private static String getCountryCodeByLanid(String countryCode) {
        // Empty input, and any id not in the table such as 8, 9, 14–19 or above 20, yields "". For
        // example, "20" gives "th". Non-numeric input such as "en" makes Integer.valueOf throw
        // NumberFormatException, which escapes tanslateTextContent before any request is made.
        String result = "";
        if (!TextUtils.isEmpty(countryCode)) {
            int languageId = Integer.valueOf(countryCode);
            switch (languageId) {
                case 1:
                    //中文
                    result = "zh";
                    break;
                case 2:
                    result = "en";
                    break;
                case 3:
                    //日语
                    result = "ja";
                    break;
                case 4:
                    //法语
                    result = "fr";
                    break;
                case 5:
                    //德语
                    result = "de";
                    break;
                case 6:
                    //俄语
                    result = "ru";
                    break;
                case 7:
                    //韩语
                    result = "ko";
                    break;
                case 10:
                    //意大利语
                    result = "it";
                    break;
                case 11:
                    //西班牙语
                    result = "es";
                    break;
                case 12:
                    //葡萄牙语
                    result = "pt";
                    break;
                case 13:
                    //阿拉伯语
                    result = "ar";
                    break;
                case 20:
                    //泰国
                    result = "th";
                    break;
            }
        }
        return result;
    }

    public interface OnMachineTranlateListener {
        void onSuccess(String result);

        void onFail();
    }
}
