package com.brarilin.te.police.Utils;

import android.content.Context;

import com.brarilin.te.BuildConfig;
import com.te.iol8.telibrary.utils.DeviceInfoUtil;

/**
 * Version and device id of the installed app, as the server's default parameters carry them.
 */
public class TDevice {

    /** The version name this build was made with. */
    public static String getVersionName() {
        // The value fixed at build time, not read from the package manager.
        return BuildConfig.VERSION_NAME;
    }

    public static int getVersionCode(Context context) {
        return com.te.iol8.telibrary.utils.TDevice.getVersionCode(context);
    }

    /** The device id that the call library also sends (udid). */
    public static String getUniqueNumber(Context context) {
        // Delegates so that the app and the call library send the same id.
        return DeviceInfoUtil.getUniqueNumber(context);
    }
}
