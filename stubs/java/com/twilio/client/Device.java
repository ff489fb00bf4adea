// Stand-in for the public API of the Twilio Client Android SDK 1.2.x, which is not served; written
// from the calls of the older call library (TwilioManager, interf listeners) and the police screens.
// Own code, called members only. No voice service is reached: a connection only changes state.
package com.twilio.client;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import org.json.JSONObject;

import java.util.EnumMap;
import java.util.Map;

public class Device implements Parcelable {
    public enum Capability {
        ACCOUNT_SID
    }

    private String capabilityToken;
    private final DeviceListener listener;
    private PendingIntent incomingIntent;

    Device(String capabilityToken, DeviceListener listener) {
        this.capabilityToken = capabilityToken;
        this.listener = listener;
    }

    public void setIncomingIntent(PendingIntent intent) {
        incomingIntent = intent;
    }

    public void updateCapabilityToken(String token) {
        capabilityToken = token;
    }

    public String getCapabilityToken() {
        return capabilityToken;
    }

    /** What the token grants: the issuing account ("iss" of the token's JSON payload). */
    public Map<Capability, Object> getCapabilities() {
        // Only the issuing account is read here; the Twilio SDK's map also holds other grants,
        // such as incoming, outgoing and expiration.
        Map<Capability, Object> capabilities = new EnumMap<>(Capability.class);
        if (capabilityToken != null) {
            String[] parts = capabilityToken.split("\\.");
            if (parts.length >= 2) {
                try {
                    String payload = new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP), "UTF-8");
                    String issuer = new JSONObject(payload).optString("iss", null);
                    if (issuer != null) {
                        capabilities.put(Capability.ACCOUNT_SID, issuer);
                    }
                } catch (Exception e) {
                    // not a token with a JSON payload: no capabilities
                }
            }
        }
        return capabilities;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(capabilityToken);
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel source) {
            return new Device(source.readString(), null);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
}
