// Stand-in for an internal class of the Twilio Client Android SDK 1.2.x (not served); only what the
// in-tree SDK copies (com/twilio/client/impl/MetricsPublisher, impl/useragent/Metric) call.
// Own code, called members only.
package com.twilio.client.impl.useragent;

import android.os.Build;

public final class AndroidDevices {
    /** For example "Google Pixel 7". */
    public static String getDeviceName() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        return model.startsWith(maker) ? model : (maker + " " + model).trim();
    }
}
