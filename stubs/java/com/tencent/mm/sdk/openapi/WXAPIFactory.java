/*
 * Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi). There is no WeChat app
 * on this device, so the API reports support level 0 (not installed) and no payment is ever made:
 * requests are only kept in memory. A test may call setSupportApiForTest to act as if a WeChat app
 * of that support level were installed; requests are still only recorded, never paid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    private static volatile int sSupportApi;
    private static final List<BaseReq> sSentRequests = new ArrayList<>();

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return id != null && id.length() > 0;
            }

            @Override
            public int getWXAppSupportAPI() {
                return sSupportApi;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // The WeChat SDK checks the request's fields before sending, but this stub does
                // not, so a PayReq with a missing field is still recorded.
                if (sSupportApi == 0 || req == null) {
                    return false;
                }
                synchronized (sSentRequests) {
                    sSentRequests.add(req);
                }
                return true;
            }
        };
    }

    /** For tests only: the support level an installed WeChat app would report (0 = none). */
    public static void setSupportApiForTest(int supportApi) {
        sSupportApi = supportApi;
    }

    /** Requests handed to sendReq, oldest first. */
    public static List<BaseReq> sentRequests() {
        synchronized (sSentRequests) {
            return new ArrayList<>(sSentRequests);
        }
    }
}
