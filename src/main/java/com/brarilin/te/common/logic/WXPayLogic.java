/*
 * Launches a WeChat app payment through the WeChat SDK. The constructor creates an IWXAPI and
 * registers it with the configured app id. WxPay then checks which API level the installed WeChat
 * supports before it builds a PayReq from the order bean and sends it.
 */
package com.brarilin.te.common.logic;

import android.content.Context;

import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.te.R;
import com.brarilin.te.common.bean.WXPayBean;
import com.brarilin.te.config.AppConfig;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * des 微信支付逻辑
 */

public class WXPayLogic {
    private Context mConText;
    private IWXAPI api;

    public WXPayLogic(Context mContext) {
        mConText = mContext;
        initWXPay();
    }

    /**
     * 初始化微信支付
     */

    private void initWXPay() {
        api = WXAPIFactory.createWXAPI(mConText, AppConfig.WX_PAT_ID, false);
        api.registerApp(AppConfig.WX_PAT_ID);
    }

    public void WxPay(WXPayBean.WXPayInfo wxPayInfo) {
        // A level of 0 is treated as WeChat not installed, and any level below the fixed threshold
        // counts as too old. Both cases show a toast and return without sending.
        int wxSdkVersion = api.getWXAppSupportAPI();
        TLog.e("WxPay" + "wxAppSupportAPI：" + wxSdkVersion);
        if (wxSdkVersion == 0) {
            ToastUtil.showMessage(R.string.common_please_install_wx);
            return;
        }
        // 微信版本过低，不支持支付
        if (wxSdkVersion < 570425345) {
            ToastUtil.showMessage(R.string.common_wx_version_low);
            return;
        }
        try {
            PayReq req = new PayReq();
            req.appId = wxPayInfo.getAppid();
            req.partnerId = wxPayInfo.getPartnerid();
            req.prepayId = wxPayInfo.getPrepayid();
            req.nonceStr = wxPayInfo.getNoncestr();
            req.timeStamp = wxPayInfo.getTimestamp();
            // Only packageValue and extData are fixed strings; every other request field is copied
            // unchanged from wxPayInfo.
            req.packageValue = "Sign=WXPay";
            req.sign = wxPayInfo.getSign();
            req.extData = "app data";
            api.sendReq(req);
        } catch (Exception e) {
            TLog.e("WxPay异常：" + e.getMessage());
        }
    }

}
