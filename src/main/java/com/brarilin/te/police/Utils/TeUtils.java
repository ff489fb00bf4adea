/*
 * Runs background requests through ClienHelper.HttpPost, handling each reply in a callback, and
 * builds request parameters and web page URLs. The country list and the ad content are stored as
 * raw JSON in one preferences file. The ad image is saved under AppConfig.COMPRESS_PHOTO_PATH, and
 * the stored ad index decides when a newer image is fetched. getDefaultParam supplies the device
 * and user fields that linkH5Url and linkH5UrlDetail turn into a query string.
 */
package com.brarilin.te.police.Utils;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.brarilin.framework.AppConfig;
import com.brarilin.te.police.TeApplication;
import com.brarilin.te.police.bean.AdContentBean;
import com.brarilin.te.police.constant.SPConstant;
import com.brarilin.te.police.constant.UrlConstant;
import com.brarilin.te.police.http.ClienHelper;
import com.brarilin.te.police.interf.TeAsyncHttpCallBack;
import com.brarilin.te.police.logic.AppLogic;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.KJBitmap;
import com.te.iol8.telibrary.utils.TLog;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.FileUtil;

public class TeUtils {


    /**
     * Sends an empty parameter map and stores the raw reply string, not parsed, under
     * COUNTRY_LIST; failures are only logged, so the last stored list stays in place.
     */
    public static void getCountryList(final Context mContext) {
        HashMap<String, String> paramMap = new HashMap<>();
        ClienHelper.HttpPost(mContext, UrlConstant.HTTP_COUNTRY_LIST, paramMap, new TeAsyncHttpCallBack() {
            @Override
            public void OnSuccess(int statusCode, String result) {
                TLog.error("OnSuccess" + result);
                PreferenceHelper.write(mContext, SPConstant.SP_FILE_NAME, SPConstant.COUNTRY_LIST, result);

            }

            @Override
            public void onFailure(int statusCode, String msg, String error) {
                TLog.error("onFailure" + statusCode + msg + error);
            }
        });

    }

    /**
     * Downloads the ad image when it is not on disk or when the server's index is higher than the
     * stored one, then stores the new index.
     */
    public static void getADContent(final Context mContext) {
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("code", "10000");
        ClienHelper.HttpPost(mContext, UrlConstant.HTTPURL_AD_CONTENT, mHashMap, new TeAsyncHttpCallBack() {
            @Override
            public void OnSuccess(int statusCode, String result) {
                TLog.error("OnSuccess" + result);
                Gson gson = new Gson();
                AdContentBean adContentBean = gson.fromJson(result, AdContentBean.class);
                // The raw JSON is saved before the image checks, so readers of AD_CONTNET see the
                // new content even while the image is still downloading.
                PreferenceHelper.write(mContext, SPConstant.SP_FILE_NAME, SPConstant.AD_CONTNET, result);

                //比较保存的广告图和服务器最新的图
                int adIndex = PreferenceHelper.readInt(mContext, SPConstant.SP_FILE_NAME, SPConstant.AD_INDEX);
                String fileName = FileUtil.getFileName(adContentBean.getContent());
                String localePath = AppConfig.COMPRESS_PHOTO_PATH + File.separator + fileName;
                File file = new File(localePath);
                // An empty file counts as missing, so a download that left a zero-length file is
                // tried again.
                if (!file.exists() || (file.length() <= 0)) {
                    saveADPicture(mContext, adContentBean.getContent());
                }
                // Example: stored index 3 and server index 4 start a download; equal or lower
                // indexes do not.
                if (adContentBean.getContentData().getIndex() > adIndex) {
                    saveADPicture(mContext, adContentBean.getContent());
                }
                // The server's index is stored even when it is lower, so a later higher index is
                // compared against this value.
                PreferenceHelper.write(mContext, SPConstant.SP_FILE_NAME, SPConstant.AD_INDEX, adContentBean.getContentData().getIndex());
            }

            @Override
            public void onFailure(int statusCode, String msg, String error) {
                TLog.error("onFailure" + statusCode + msg + error);
            }
        });
    }

    /**
     * Derives the local file name from the URL with FileUtil.getFileName, so two URLs with the
     * same file name share one local file.
     */
    private static void saveADPicture(Context context, String AD_URL) {
        String fileName = FileUtil.getFileName(AD_URL);
        KJBitmap kjBitmap = new KJBitmap();
        String localePath = AppConfig.COMPRESS_PHOTO_PATH + File.separator + fileName;
        File file = new File(localePath);
        // The download starts only when the target file is absent or empty; if a non-empty file
        // already exists, the call does nothing.
        if (!file.exists()||file.length()<=0) {
            kjBitmap.saveImage(context, AD_URL, localePath);
        }
    }

    /**
     * Concatenating with an empty string turns the version values into strings for the map.
     */
    public static Map<String, String> getDefaultParam(Context context){
        Map<String, String> paramMapLogin = new HashMap<>();
        paramMapLogin.put("appVersion",""+ TDevice.getVersionName());
        paramMapLogin.put("appVersionB",""+TDevice.getVersionCode(context));
        paramMapLogin.put("udid",TDevice.getUniqueNumber(context));
        paramMapLogin.put("deviceModel", Build.MODEL);
        paramMapLogin.put("sysVersion",Build.VERSION.RELEASE);
        paramMapLogin.put("system","2");
        String userId="";
        // When no user is logged in, userId is sent as an empty string, not left out.
        if(AppLogic.isLogined(TeApplication.user)){
            userId=TeApplication.user.getUserId();
        }
        paramMapLogin.put("userId",userId);
        return  paramMapLogin;
    }

    /**
     * Logs the report locally, then posts it; success is only logged.
     */
    public static void sendErrorToService(final Context mContext, final String expTitle, final String expContent, final String flowId) {
        TLog.error(expTitle + "   " + expContent + "    " + flowId);
        HashMap<String, String> mMaps = new HashMap<>();
        mMaps.put("expTitle", expTitle);
        mMaps.put("expContent", expContent);
        mMaps.put("flowId", flowId);
        ClienHelper.HttpPost(mContext, UrlConstant.HTTP_ONLINETRANSLATOR, mMaps, new TeAsyncHttpCallBack() {
            @Override
            public void OnSuccess(int statusCode, String result) {
                TLog.error("发送异常报告成功" + result + statusCode);
            }

            @Override
            public void onFailure(int statusCode, String msg, String error) {
                // If the post fails, the same three values go to Utils.sendErrorToTCAgent instead,
                // so the report is not lost.
                Utils.sendErrorToTCAgent(mContext, expTitle, expContent, flowId);
            }
        });

    }

    /**
     * The caller builds the whole parameter map; the result is only logged and nothing is returned
     * to the caller.
     */
    public static void saveMessageRecord(final Context mContext, HashMap<String, String> mHashMap) {
        ClienHelper.HttpPost(mContext, UrlConstant.HTTPURL_SAVECHATHISTORY, mHashMap, new TeAsyncHttpCallBack() {
            @Override
            public void OnSuccess(int statusCode, String result) {
                TLog.error("聊天记录保存成功");
            }

            @Override
            public void onFailure(int statusCode, String msg, String error) {
                TLog.error("聊天记录保存失败");
            }
        });
    }

    /**
     * Any other type, including null, falls back to the report page, because the string literal is
     * the receiver of each equals call.
     */
    public static String linkH5Url(String userServiceType, Map<String, String> defaultParam){
        String url = "";
        if ("REPORT".equals(userServiceType)){
            url=UrlConstant.POLICE_REPORT;
        }else if ("VISIT".equals(userServiceType)){
            url=UrlConstant.POLICE_VISIT;
        }else if ("CHECK".equals(userServiceType)){
            url=UrlConstant.POLICE_CHECK;
        }else if ("HOTEL".equals(userServiceType)){
            url=UrlConstant.POLICE_HOTEL;
        }else if("VISA".equals(userServiceType)){
            url=UrlConstant.POLICE_VISA;
        }else if("APPOINTMENT".equals(userServiceType)){
            url=UrlConstant.HTTP_APPOINTMENT;
        }else{
            url = UrlConstant.POLICE_REPORT;
        }
        // UrlConstant.HOST is a format string, and the chosen path is put into its placeholder.
        String host = String.format(UrlConstant.HOST,url);
        RequestParams requestParams = new RequestParams(defaultParam);
        // Example: a map holding userId=7 gives the host URL followed by "?" and RequestParams'
        // string form, such as userId=7.
        String allUrl= new StringBuilder(host).append("?").append(requestParams).toString();
        return  allUrl;
    }

    /**
     * Only REPORT, VISIT and CHECK have detail pages; every other type gets the report detail
     * page, and the URL is built the same way as in linkH5Url.
     */
    public static String linkH5UrlDetail(String userServiceType, Map<String, String> defaultParam){
        String url = "";
        if ("REPORT".equals(userServiceType)){
            url=UrlConstant.POLICE_REPORT_DETAIL;
        }else if ("VISIT".equals(userServiceType)){
            url=UrlConstant.POLICE_VISIT_DETAIL;
        }else if ("CHECK".equals(userServiceType)){
            url=UrlConstant.POLICE_CHECK_DETAIL;
        }else{
            url = UrlConstant.POLICE_REPORT_DETAIL;
        }
        String host = String.format(UrlConstant.HOST,url);
        RequestParams requestParams = new RequestParams(defaultParam);
        String allUrl= new StringBuilder(host).append("?").append(requestParams).toString();
        return  allUrl;
    }
}
