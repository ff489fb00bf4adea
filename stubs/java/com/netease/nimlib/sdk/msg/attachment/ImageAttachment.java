// Stand-in for the NetEase IM (NIM) Android SDK 3.x with its AVChat module, which is not served;
// written from the calls of the older call library (IolManager, WYIMManager) and the police
// screens. Own code, called members only. It keeps state in this process: the logged-in account,
// registered observers, and a local message store that queries read back; no NetEase cloud is reached.
// A picture: its file, its display name, its size; its url is where the picture can be read.
package com.netease.nimlib.sdk.msg.attachment;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class ImageAttachment implements MsgAttachment {
    private final String path;
    private final String name;
    private final long size;

    public ImageAttachment(File file, String name) {
        this.path = file.getAbsolutePath();
        this.name = name;
        this.size = file.length();
    }

    public String getPath() {
        return path;
    }

    /**
     * A file: uri of the local copy; the SDK gives the uploaded picture's web address.
     */
    public String getUrl() {
        return Uri.fromFile(new File(path)).toString();
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("url", getUrl());
            json.put("size", size);
            if (!send) {
                json.put("path", path);
            }
        } catch (JSONException ignored) {
            // plain values
        }
        return json.toString();
    }
}
