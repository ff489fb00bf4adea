// Stand-in for the public API of the Twilio Client Android SDK 1.2.x, which is not served; written
// from the calls of the older call library (TwilioManager, interf listeners) and the police screens.
// Own code, called members only. No voice service is reached: a connection only changes state.
package com.twilio.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class Connection implements Parcelable {
    public enum State {
        PENDING, CONNECTING, CONNECTED, DISCONNECTED
    }

    private final Map<String, String> parameters;
    private ConnectionListener listener;
    private State state = State.PENDING;
    private boolean muted;

    public Connection(Map<String, String> parameters) {
        this.parameters = new HashMap<>(parameters);
    }

    /** The call's parameters, e.g. "From" = "client:" plus the caller. */
    public Map<String, String> getParameters() {
        return parameters;
    }

    public void setConnectionListener(ConnectionListener listener) {
        this.listener = listener;
    }

    public State getState() {
        return state;
    }

    public void accept() {
        if (state != State.PENDING) {
            return;
        }
        state = State.CONNECTING;
        if (listener != null) {
            listener.onConnecting(this);
        }
        state = State.CONNECTED;
        if (listener != null) {
            listener.onConnected(this);
        }
    }

    public void disconnect() {
        if (state == State.DISCONNECTED) {
            return;
        }
        state = State.DISCONNECTED;
        if (listener != null) {
            listener.onDisconnected(this);
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> e : parameters.entrySet()) {
            bundle.putString(e.getKey(), e.getValue());
        }
        dest.writeBundle(bundle);
    }

    public static final Creator<Connection> CREATOR = new Creator<Connection>() {
        @Override
        public Connection createFromParcel(Parcel source) {
            Bundle bundle = source.readBundle(Connection.class.getClassLoader());
            Map<String, String> params = new HashMap<>();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    params.put(key, bundle.getString(key));
                }
            }
            return new Connection(params);
        }

        @Override
        public Connection[] newArray(int size) {
            return new Connection[size];
        }
    };
}
