package com.brarilin.te.police.bean;

/**
 * The picture attachment of an IM message, read from its JSON (name, url, size).
 */
public class WYMessageAccessory {
    private String name;
    private String url;
    /**
     * Stays 0 when the JSON has no size.
     */
    private long size;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String toString() {
        // Absent strings show as null.
        return "WYMessageAccessory{name='" + name + "', url='" + url + "', size=" + size + "}";
    }
}
