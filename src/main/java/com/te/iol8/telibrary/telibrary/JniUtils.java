package com.te.iol8.telibrary.telibrary;

/**
 * The voice engine's app key is kept in the native library "te"; it is used only when the call
 * reply brings none.
 */
public class JniUtils {
    /**
     * Native method; the static block below must load "te" before it is called.
     */
    public native String getAgoraAPPKey();

    static {
        // Loads the native library "te" when the class is first used; where it is missing,
        // UnsatisfiedLinkError is thrown here.
        System.loadLibrary("te");
    }
}
