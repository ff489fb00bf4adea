/*
 * Makes a storage key for a local file and uploads it with the Qiniu SDK, sending the request to
 * the upload host from IolConfig with IolConfig.qiNiuToken. Progress and the final result go to an
 * OKFileCallBack.
 */
package com.te.iol8.telibrary.utils;

import android.text.TextUtils;

import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.te.iol8.telibrary.core.IolConfig;
import com.te.iol8.telibrary.core.IolManager;
import com.te.iol8.telibrary.interf.OKFileCallBack;

import java.io.File;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Picture upload to the storage named by the login reply (token, upload URL); the file is then
 * found under qiNiuBaseUrl + key.
 */
public class UpdateFileUtil {

    /**
     * A new storage key for the file: the user id, a random part and the file's extension; "" when
     * the file is missing or empty.
     */
    public static String productKey(String path) {
        if (TextUtils.isEmpty(path)) return "";
        File file = new File(path);
        if (!file.isFile() || file.length() == 0) return "";
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Only the last dot counts: "a.tar.gz" gives ".gz", and a name without a dot gives no
        // extension.
        String ext = dot >= 0 ? name.substring(dot) : "";
        // For user "u1" and "photo.jpg" the key is "u1", then 32 hex characters, then ".jpg".
        return IolManager.getUserId() + UUID.randomUUID().toString().replace("-", "") + ext;
    }

    public static void updateFile(String path, String key, final OKFileCallBack callBack) {
        // Read once here, so the host for this upload is fixed at call time.
        final String upUrl = IolConfig.qiNiuUploadImageUrl;
        // The zone returns that URL for every host request and completes each pre-query at once.
        Zone zone = new Zone() {
            @Override
            public String upHost(String token, boolean useHttps, String frozenDomain) {
                return upUrl;
            }

            @Override
            public void frozenDomain(String upHostUrl) {
            }

            @Override
            public void preQuery(String token, QueryHandler complete) {
                complete.onSuccess();
            }

            @Override
            public boolean preQuery(String token) {
                return true;
            }
        };
        // With retryMax(0) a failed upload is reported once through fail, not retried.
        UploadManager uploadManager = new UploadManager(new Configuration.Builder().zone(zone).retryMax(0).build());
        UploadOptions options = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // The SDK's fraction becomes a truncated percent: 0.457 gives 45.
                callBack.progress((int) (percent * 100));
            }
        }, null);
        uploadManager.put(path, key, IolConfig.qiNiuToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Any response that is not OK ends in fail.
                if (info.isOK()) {
                    callBack.success();
                } else {
                    TLog.error("upload failed " + info);
                    callBack.fail();
                }
            }
        }, options);
    }
}
