/*
 * Wraps one shared Qiniu UploadManager that sends every file to a single fixed upload address. The
 * private constructor builds the manager once through UploadManagerInit. The two updata overloads
 * pass a File or a path straight to its put, leaving the outcome to the caller's
 * UpCompletionHandler.
 */
package com.brarilin.te.util;

import com.brarilin.te.constant.UrlConstant;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

public class QiNiuUtil {
    private static QiNiuUtil mQiNiuUtil;
    private UploadManager mUploadManager;

    private QiNiuUtil() {
        UploadManagerInit();
    }

    /**
     * Lazily creates the single instance; the second null check inside the class lock stops racing
     * callers from building two.
     */
    public static QiNiuUtil getmQiNiuUtil() {
        if (mQiNiuUtil == null) {
            synchronized (QiNiuUtil.class) {
                if (mQiNiuUtil == null) {
                    mQiNiuUtil = new QiNiuUtil();
                }
            }
        }
        return mQiNiuUtil;
    }

    /**
     * Calling this again replaces mUploadManager with a new manager. The address is read once
     * here, and the zone keeps returning that captured value.
     */
    public void UploadManagerInit() {
        // Uploads go to the storage address of the setting te.upload.url (UrlConstant.HTTPURL_UPLOAD).
        final String upUrl = UrlConstant.HTTPURL_UPLOAD;
        Zone zone = new Zone() {
            @Override
            public String upHost(String token, boolean useHttps, String frozenDomain) {
                // The same host comes back whatever token or https choice is passed, so uploads
                // never switch hosts.
                return upUrl;
            }

            @Override
            public void frozenDomain(String upHostUrl) {
            }

            @Override
            public void preQuery(String token, QueryHandler complete) {
                // The region lookup is skipped: both forms of preQuery report success at once.
                complete.onSuccess();
            }

            @Override
            public boolean preQuery(String token) {
                return true;
            }
        };
        // 256 * 1024 = 262,144 bytes per chunk, so a chunked 1 MB file goes up in four pieces.
        Configuration config = new Configuration.Builder()
                .zone(zone)
                .chunkSize(256 * 1024)  //分片上传时，每片的大小
                .connectTimeout(10)
                .responseTimeout(60) //服务器响应超时
                .build();
        mUploadManager = new UploadManager(config);
    }

    public void updata(File file, String key, String token, UpCompletionHandler completionHandler, UploadOptions options) {
        mUploadManager.put(file, key, token, completionHandler, options);
    }

    public void updata(String file, String key, String token, UpCompletionHandler completionHandler, UploadOptions options) {
        mUploadManager.put(file, key, token, completionHandler, options);
    }
}
