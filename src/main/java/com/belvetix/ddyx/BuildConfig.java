package com.belvetix.ddyx;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.belvetix.ddyx";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 25041819;
    public static final String VERSION_NAME = "1.2.0";
}
