package com.brarilin.te;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.brarilin.te.police";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "guanggutranslator";
    public static final int VERSION_CODE = 216;
    public static final String VERSION_NAME = "2.1.6";
}
