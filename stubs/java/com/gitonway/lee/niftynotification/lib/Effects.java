/*
 * Stand-in for the NiftyNotification library (not served on Maven Central): how a banner comes in.
 * Own code, written from the app's callers.
 */
package com.gitonway.lee.niftynotification.lib;

public enum Effects {
    /**
     * Only slideIn exists here; the library defines several effects.
     */
    slideIn
}
