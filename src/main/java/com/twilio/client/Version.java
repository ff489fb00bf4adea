/*
 * Holds the client SDK version string as a constant on an abstract class.
 */
package com.twilio.client;

public abstract class Version {
    public static final String SDK_VERSION = "1.2.13";
}
