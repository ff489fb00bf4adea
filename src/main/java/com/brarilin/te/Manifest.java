/*
 * Declares the app's custom JPUSH_MESSAGE permission name as a string constant.
 */
package com.brarilin.te;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.brarilin.te.permission.JPUSH_MESSAGE";
    }
}
