/*
 * Receives a JSON info object with the flow id it belongs to.
 */
package com.te.iol8.telibrary.interf;

import org.json.JSONObject;

public interface CallbackListener {
    void callbackInfo(JSONObject info, String flowId);
}
