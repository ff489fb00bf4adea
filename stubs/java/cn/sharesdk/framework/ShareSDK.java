/*
 * Stand-in for ShareSDK's ShareSDK class (cn.sharesdk.framework): only the members the app calls.
 * It keeps one Platform object per platform name, the developer info registered for each, the
 * shares made (in memory) and the accounts a test has set up for sign-in.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> sPlatforms = new LinkedHashMap<>();
    private static final Map<String, HashMap<String, Object>> sDevInfo = new HashMap<>();
    private static final Map<String, String[]> sAccounts = new HashMap<>();
    private static final List<Object[]> sShares = new ArrayList<>();

    public static synchronized void initSDK(Context context) {
        if (!sPlatforms.isEmpty()) {
            return;
        }
        for (Platform platform : new Platform[]{new Wechat(), new WechatMoments(), new SinaWeibo(),
                new QQ(), new Twitter(), new Facebook()}) {
            sPlatforms.put(platform.getName(), platform);
        }
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }

    public static synchronized Platform getPlatform(String name) {
        initSDK(null);
        return sPlatforms.get(name);
    }

    public static synchronized void setPlatformDevInfo(String name, HashMap<String, Object> devInfo) {
        sDevInfo.put(name, new HashMap<>(devInfo));
    }

    /** The platforms in the order a share dialog lists them. */
    public static synchronized List<Platform> platforms() {
        initSDK(null);
        return new ArrayList<>(sPlatforms.values());
    }

    static synchronized String[] accountFor(String name) {
        return sAccounts.get(name);
    }

    static synchronized void recordShare(String name, Platform.ShareParams params) {
        sShares.add(new Object[]{name, params.toMap()});
    }

    /** For tests only: the account a sign-in on this platform returns. */
    public static synchronized void setAccountForTest(String platformName, String userId, String userName, String userIcon) {
        sAccounts.put(platformName, new String[]{userId, userName, userIcon});
    }

    /** Shares made so far as (platform name, parameter map) pairs, oldest first. */
    public static synchronized List<Object[]> sharedParams() {
        return new ArrayList<>(sShares);
    }
}
