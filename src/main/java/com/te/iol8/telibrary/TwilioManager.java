/*
 * Manages one shared Twilio client for incoming calls. initTwilioSDK initializes the SDK, then
 * creates a Device from IolManager.token, or refreshes its token if a Device already exists, and
 * routes incoming calls to the given activity class through a PendingIntent. answer takes the
 * incoming Connection from an intent, records the caller account, attaches connectionListener and
 * accepts the call. Connection events are forwarded to mIolConnectListener and toggle
 * IolManager.isCalling, and any disconnect sends message 16 to handler, which reports the hang-up
 * to the server. disconnect ends the call locally and sends a hang-up tip message to the peer.
 */
package com.te.iol8.telibrary;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.te.iol8.telibrary.interf.ApiClientListener;
import com.te.iol8.telibrary.interf.IolConnectListener;
import com.te.iol8.telibrary.utils.TLog;
import com.twilio.client.Connection;
import com.twilio.client.ConnectionListener;
import com.twilio.client.Device;
import com.twilio.client.DeviceListener;
import com.twilio.client.PresenceEvent;
import com.twilio.client.Twilio;

public class TwilioManager {

    private Device clientDevice;
    public Connection pendingConnection;
    private ClientProfile clientProfile;
    /**
     * getInstant creates this on its first call without locking.
     */
    public static TwilioManager mTwilioManager = null;
    private static final String TOKEN_SERVICE_URL = "http://203.0.113.10:8080/CORE_SERVER/twilioClient/getTwilioToken?clientName=%s";
    public IolConnectListener mIolConnectListener;

    public static TwilioManager getInstant() {
        if (mTwilioManager == null) {
            mTwilioManager = new TwilioManager();
        }
        return mTwilioManager;
    }

    public void initTwilioSDK(final Context context, Class maccept) {
        clientProfile = new ClientProfile(IolManager.mUserId, true, true);
        initializeTwilioClientSDK(context, maccept);
    }

    private void initializeTwilioClientSDK(final Context context, final Class maccept) {
        Twilio.setLogLevel(Log.DEBUG);
        // When the SDK is already initialized nothing runs, so no Device is created or refreshed
        // on this path.
        if (!Twilio.isInitialized()) {
            Twilio.initialize(context, new Twilio.InitListener() {
                @Override
                public void onInitialized() {
                    // Device creation waits for the SDK to finish initializing.
                    retrieveCapabilityToken(clientProfile, context, maccept);
                }

                @Override
                public void onError(Exception e) {
                    // An initialization failure is uploaded and logged; no Device is created.
                    ApiClientHelper.uploadException("初始化TWilio",
                            "Failed to initialize the Twilio Client SDK", IolManager.flowId, null);
                    TLog.log(e.toString() + "   Failed to initialize the Twilio Client SDK");
                }
            });
        }
    }

    private void retrieveCapabilityToken(ClientProfile newClientProfile,
                                         final Context context, final Class maccept) {
        // Passes the token already stored in IolManager.token to createDevice on the shared
        // instance.
        getInstant().createDevice(IolManager.token, context, maccept);
    }

    /**
     * 销毁通话 挂断
     */
    public void disconnect() {
        // Does nothing when no call is pending; otherwise it hangs up, sends the hang-up tip to
        // the recorded peer account and clears the reference.
        if (pendingConnection != null) {
            pendingConnection.disconnect();
            WYIMManager.getInstance().sendTipMessage(IolManager.mAccout, IolManager.flowId, WYIMManager.HANGUPTWILLIO);
            pendingConnection = null;
        }
    }

    /**
     * 接听电话 通过intent
     */
    public void answer(Intent intent,IolConnectListener iolconnectionListener) {
        mIolConnectListener = iolconnectionListener;
        // A null intent is ignored, but the listener has already been replaced.
        if (intent != null){
            Device device = intent.getParcelableExtra("com.twilio.client.Device");
            Connection incomingConnection = intent.getParcelableExtra("com.twilio.client.Connection");
            // A device-only intent carries no connection to answer, so it is skipped.
            if (incomingConnection != null) {
                // Remove the extras so subsequent onResume calls don't default to the same values
                intent.removeExtra("com.twilio.client.Device");
                intent.removeExtra("com.twilio.client.Connection");
                // A From value such as client:abc is stored as abc, the account that disconnect
                // later sends its tip message to.
                IolManager.mAccout = ((String) incomingConnection.getParameters().get("From")).replace("client:", "");
                getInstant().pendingConnection = incomingConnection;
                // The listener is attached before accept, so events raised once the call is
                // accepted go to connectionListener.
                getInstant().pendingConnection.setConnectionListener(connectionListener);
                getInstant().pendingConnection.accept();
            }
        }
    }

    /**
     * 接听电话 通过activity
     */
    public void answer(Activity context,IolConnectListener iolconnectionListener) {
        mIolConnectListener = iolconnectionListener;
        // Follows the same steps as the intent version, using the activity's launch intent.
        Intent intent = context.getIntent();
        if (intent != null) {
            Device device = intent.getParcelableExtra("com.twilio.client.Device");
            Connection incomingConnection = intent.getParcelableExtra("com.twilio.client.Connection");
            if (incomingConnection != null) {
                // Remove the extras so subsequent onResume calls don't default to the same values
                intent.removeExtra("com.twilio.client.Device");
                intent.removeExtra("com.twilio.client.Connection");
                IolManager.mAccout = ((String) incomingConnection.getParameters().get("From")).replace("client:", "");
                getInstant().pendingConnection = incomingConnection;
                getInstant().pendingConnection.setConnectionListener(connectionListener);
                getInstant().pendingConnection.accept();
            }

        }
    }

    public void createDevice(final String capabilityToken, Context context, final Class maccept) {
        try {
            // The first call creates the Device and sets its incoming intent; later calls only
            // refresh the token, so the activity class from the first call stays in place.
            if (clientDevice == null) {
                clientDevice = Twilio.createDevice(capabilityToken, new DeviceListener() {
                    @Override
                    public void onStartListening(Device device) {
                        TLog.log("Device has started listening for incoming connections");
                    }

                    @Override
                    public void onStopListening(Device device) {
                        TLog.log("Device has stopped listening for incoming connections");
                    }

                    @Override
                    public void onStopListening(Device device, int errorCode, String error) {
                        TLog.log(String.format("Device has encountered an error and has stopped" +
                                " listening for" +
                                " incoming connections: %s", error));
                    }

                    @Override
                    public boolean receivePresenceEvents(Device device) {
                        return false;
                    }

                    @Override
                    public void onPresenceChanged(Device device, PresenceEvent presenceEvent) {
                    }
                });

                // Incoming calls launch the maccept activity; request code 0 with
                // FLAG_UPDATE_CURRENT reuses one PendingIntent slot for it.
                Intent intent = new Intent(context, maccept);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                clientDevice.setIncomingIntent(pendingIntent);
            } else {
                clientDevice.updateCapabilityToken(capabilityToken);
            }
        } catch (Exception e) {
            // If Twilio.createDevice throws, clientDevice stays null and the next call tries
            // creation again.
            TLog.log("An error has occured updating or creating a Device: \n" + e.toString());
        }
    }

    /**
     * Twilio通话监听
     */
    ConnectionListener connectionListener = new ConnectionListener() {
        // Each callback calls mIolConnectListener without a null check, so answer must have set it
        // before any event arrives.
        @Override
        public void onConnecting(Connection inConnection) {
            TLog.log("Attempting to connect");
            mIolConnectListener.onConnecting(inConnection);
        }

        @Override
        public void onConnected(Connection inConnection) {
            TLog.log("Connected");
            // isCalling becomes true only here; both disconnect callbacks set it back to false.
            IolManager.isCalling = true;
            mIolConnectListener.onConnected(inConnection);
        }

        @Override
        public void onDisconnected(Connection inConnection) {
            IolManager.isCalling = false;
            mIolConnectListener.onDisconnected(pendingConnection);
            TLog.log("Disconnect");
            // Both disconnect callbacks send message 16, so the server is told of the hang-up
            // whether the call ended normally or with an error.
            handler.sendEmptyMessage(16);
        }

        @Override
        public void onDisconnected(Connection conn, int errorCode, String errorMessage) {
            mIolConnectListener.onDisconnected(conn,errorCode,errorMessage);
            TLog.log(String.format("Connection error: %s", errorMessage));
            IolManager.isCalling = false;
            handler.sendEmptyMessage(16);
        }
    };

    /**
     * Created without an explicit looper, so messages run on the thread that first constructed the
     * manager.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 16) {
                // The hang-up report's outcome is only logged; failures are not retried.
                ApiClientHelper.hangCall(IolManager.mUserId, IolManager.flowId, new ApiClientListener() {
                    @Override
                    public void successDo(String json, int flag) {
                        TLog.log("tiancb", "挂断 = " + json);
                    }

                    @Override
                    public void errorDo() {
                        TLog.log("tiancb", "挂断 = errorDo");
                    }
                });
            }
        }
    };

}
