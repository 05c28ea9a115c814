package com.zenvivio.electric;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.xjauto.app.tmes";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "xuanji";
    public static final int VERSION_CODE = 1119;
    public static final String VERSION_NAME = "1.1.19";
}
