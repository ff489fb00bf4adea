// Stand-in for the public API of the Twilio Client Android SDK 1.2.x, which is not served; written
// from the calls of the older call library (TwilioManager, interf listeners) and the police screens.
// Own code, called members only. No voice service is reached: a connection only changes state.
package com.twilio.client;

import android.content.Context;

public class Twilio {
    public interface InitListener {
        void onInitialized();

        void onError(Exception e);
    }

    private static boolean initialized;
    private static int logLevel;
    static Context context;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context ctx, InitListener listener) {
        if (ctx == null) {
            listener.onError(new IllegalArgumentException("context is null"));
            return;
        }
        context = ctx.getApplicationContext();
        initialized = true;
        listener.onInitialized();
    }

    /** A device listening for incoming calls with the capability token. */
    public static Device createDevice(String capabilityToken, DeviceListener listener) {
        if (!initialized) {
            throw new IllegalStateException("Twilio is not initialized");
        }
        // onStartListening runs here before createDevice returns, while the Twilio SDK reports it
        // later, once listening has started.
        Device device = new Device(capabilityToken, listener);
        if (listener != null) {
            listener.onStartListening(device);
        }
        return device;
    }

    public static String getVersion() {
        return Version.SDK_VERSION;
    }
}
