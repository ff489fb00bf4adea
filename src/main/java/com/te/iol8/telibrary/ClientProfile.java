package com.te.iol8.telibrary;

/**
 * Who this device is to the Twilio client, and whether it takes incoming and places outgoing calls.
 */
public class ClientProfile {
    /**
     * Fields are final and set only in the constructor.
     */
    private final String name;
    private final boolean allowOutgoing;
    private final boolean allowIncoming;

    /**
     * Note the order: outgoing comes before incoming.
     */
    public ClientProfile(String name, boolean allowOutgoing, boolean allowIncoming) {
        this.name = name;
        this.allowOutgoing = allowOutgoing;
        this.allowIncoming = allowIncoming;
    }

    public String getName() {
        return name;
    }

    public boolean isAllowOutgoing() {
        return allowOutgoing;
    }

    public boolean isAllowIncoming() {
        return allowIncoming;
    }
}
