package com.brarilin.framework.utlis;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.UUID;

/**
 * Screen size and a stable device id.
 */
public class DeviceInfo {
    private static final String SP_NAME = "sp_device_info";
    private static final String KEY_UDID = "udid";
    /**
     * ANDROID_ID shared by many devices of one faulty build, so it identifies nothing.
     */
    private static final String BAD_ANDROID_ID = "9774d56d682e549c";

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Width and height of the app's display area in pixels.
     */
    public static int[] getAppScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return new int[]{size.x, size.y};
    }

    /**
     * ANDROID_ID when usable, else a random id made once and kept in preferences.
     */
    public static synchronized String getUniqueNumber(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String udid = sp.getString(KEY_UDID, null);
        // A stored id always wins, so the value stays the same even if ANDROID_ID later changes.
        if (!TextUtils.isEmpty(udid)) {
            return udid;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId) && !BAD_ANDROID_ID.equals(androidId)) {
            udid = androidId;
        } else {
            // 32 hex characters once the dashes are removed.
            udid = UUID.randomUUID().toString().replace("-", "");
        }
        // commit writes before returning. The method is synchronized, so two first calls cannot
        // store different random ids.
        sp.edit().putString(KEY_UDID, udid).commit();
        return udid;
    }
}
