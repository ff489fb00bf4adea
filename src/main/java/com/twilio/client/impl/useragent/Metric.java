/*
 * Gathers one call's quality statistics with its call identity and device context and renders them
 * as a JSON object for metric reporting. The constructor only stores the given references; toJson
 * builds the object on demand from them. It pulls the account SID from the device's capabilities
 * and the SDK version and Android build details, then adds each stats entry's own JSON under a
 * quality array. Any exception during building is logged and toJson returns null.
 */
package com.twilio.client.impl.useragent;

import android.os.Build;

import com.twilio.client.Device;
import com.twilio.client.Twilio;
import com.twilio.client.impl.logging.Logger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Metric wrapper to hold all metric related info, handles helper
 * functions to convert metric object to JSON
 */
public class Metric {

    private Logger logger = Logger.getLogger(Metric.class);
    private List<StatsExtended> statsList;
    private Device device;
    private String callSid;
    private long startTime;
    private Direction direction;
    private String media_server_addr;

    private static final String PLATFORM = "ANDROID";

    public enum Direction {
        INBOUND, OUTBOUND
    }

    public Metric(List<StatsExtended> stats, Device device, String callsid, boolean incoming, long startTime, String media_server_addr) {
        this.statsList = stats;
        this.device = device;
        this.direction = incoming ? Direction.INBOUND: Direction.OUTBOUND;
        this.startTime = startTime;
        this.callSid = callsid;
        this.media_server_addr = media_server_addr;
    }

    public JSONObject toJson() {
        // Stays null if the helper throws, so callers must handle a null result.
        JSONObject obj = null;
        try {
            obj = toJsonHelper();
        } catch (Exception e) {
            logger.e(e.toString());
        }
        return obj;
    }

    private JSONObject toJsonHelper() throws Exception {
        JSONObject result = new JSONObject();

        result.put("callsid", callSid);
        // A null device throws here, and toJson turns that into a null result.
        result.put("accountsid", (String) device.getCapabilities().get(Device.Capability.ACCOUNT_SID));
        result.put("direction", this.direction);
        result.put("platform", PLATFORM);
        result.put("platformversion", AndroidDevices.getDeviceName() + " - Android Version: " + Build.VERSION.SDK_INT);
        result.put("sdkversion", Twilio.getVersion());
        result.put("starttime", this.startTime);
        result.put("media_server_addr", this.media_server_addr);

        JSONArray array = new JSONArray();
        // An empty list gives an empty quality array; a null list throws, which toJson turns into
        // a null result.
        for (StatsExtended stats: statsList) {
            array.put(stats.toJson());
        }

        result.put("quality", array);
        return result;
    }
}
