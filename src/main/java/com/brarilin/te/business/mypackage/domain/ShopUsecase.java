/*
 * Creates a goods order through MainFgModel and, if that succeeds, opens the mall page in
 * CommonWebViewActivity with the new order id added to the given URL. getGoodsOrderId returns
 * nothing; the outcome appears to the user as a new activity or a network-busy toast.
 */
package com.brarilin.te.business.mypackage.domain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.te.AndroidContext;
import com.brarilin.te.R;
import com.brarilin.te.business.commonweb.CommonWebViewActivity;
import com.brarilin.te.business.main.bean.GoodsOrderIdResultBean;
import com.brarilin.te.business.main.model.MainFgModel;
import com.brarilin.te.util.TeUtil;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopUsecase {

    private static ShopUsecase instance;
    /**
     * Taken from AndroidContext once, at construction, and used both for the order request and for
     * starting the activity.
     */
    private Context mContext;

    public static ShopUsecase getInstance() {

        if (instance != null) {
            return instance;
        }
        synchronized (ShopUsecase.class) {
            if (instance == null) {
                instance = new ShopUsecase();
            }
        }
        return instance;
    }

    public ShopUsecase() {
        mContext = AndroidContext.instance().get();
    }


    List<String> mPhotoInfos = new ArrayList<>();
    /**
     * url is the page to open; it is used only after the order request reports success.
     */
    public void getGoodsOrderId(String goodsId, final String url) {

        new MainFgModel().getGoodsOrderId(mContext, goodsId, new FlexObserver<GoodsOrderIdResultBean>() {
            @Override
            public boolean doInBackground(GoodsOrderIdResultBean goodsOrderIdResultBean) {
                return false;
            }

            @Override
            public void onNext(@NonNull GoodsOrderIdResultBean value) {
                // Any other result code ends without opening a page or showing a toast.
                if (1 == value.getResult()) {//返回成功
                    HashMap<String, String> headParams = new HashMap<String, String>();
                    headParams.put("orderId", value.getData());
                    // formatUrl combines url with headParams, which carry the orderId of the order
                    // just created.
                    final String urlWithHead = TeUtil.formatUrl(mContext, url, headParams, true);
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", urlWithHead);//h5商城地址 + 生成订单的orderId
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    // startActivity is called on a stored context rather than from inside an
                    // Activity; if that context is not an Activity, Android requires this flag or
                    // throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("bundle", bundle);
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Every failure of the order request shows the same network-busy message.
                ToastUtil.showMessage(R.string.common_net_busy);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
