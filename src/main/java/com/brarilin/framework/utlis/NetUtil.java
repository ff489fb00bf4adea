/*
 * Keeps one process-wide record of the current network type and passes changes to a single
 * listener. Callers report types through netChange, which stores the new type and calls the
 * listener only when a listener is set and the type differs. setCurrentNetType changes the stored
 * type without telling the listener.
 */
package com.brarilin.framework.utlis;

import com.brarilin.framework.bean.NetType;

public class NetUtil {
    private NetType mCurrentNetType;
    private NetChangeListner mNetChangeListner;
    private static NetUtil mNetUtil;

    public NetType getCurrentNetType() {
        return mCurrentNetType;
    }

    public void setCurrentNetType(NetType currentNetType) {
        this.mCurrentNetType = currentNetType;
    }

    private NetUtil() {
    }

    public static NetUtil getInstance() {
        if (mNetUtil == null) {
            synchronized (NetUtil.class) {
                if (mNetUtil == null) {
                    mNetUtil = new NetUtil();
                }
            }
        }
        return mNetUtil;
    }

    public void netChange(NetType type) {
        if (mNetChangeListner != null) {
            // Without a listener the stored type is not updated either, so a type reported while
            // none is set still counts as a change when it is reported again after a listener is
            // added.
            if (type != mCurrentNetType) {
                mCurrentNetType = type;
                mNetChangeListner.onChange(type);
            }
        }
    }

    public void setNetChangeListner(NetChangeListner mNetChangeListner) {
        this.mNetChangeListner = mNetChangeListner;
    }

    public void removeNetChangeListner() {
        this.mNetChangeListner = null;
    }

    public interface NetChangeListner {
        void onChange(NetType type);
    }
}
