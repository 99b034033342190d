/*
 * Holds app-wide settings: a logging flag, the request code for the notification permission, and
 * SDK identifiers and keys. The string values are computed when the class initialises, by
 * getString calls with fixed numeric arguments.
 */
package com.tortelix.plugin;

import io.michaelrocks.paranoid.Deobfuscator$unityLibrary$Release;

/**
 * 配置类
 */

public final class AppDeclare {
    /**
     * 开发时保持 日志打印
     */
    public static final int LOG_STATUS = 1;

    /* Permission requestCodes */
    public static final int NOTIFICATION_PERMISSION_REQUEST_CODE = 111;

    /* SDK初始化相关配置 */
    public static final String APPID = Deobfuscator$unityLibrary$Release.getString(-2822960526L);
    public static final String GOOGLECLIENTID = Deobfuscator$unityLibrary$Release.getString(-58657535374L);

    /**
     * Appflyer SDKKey
     */
    public static final String APPSFLYERSDEVKEY = Deobfuscator$unityLibrary$Release.getString(-372190147982L);


    /**
     * These three are not final, unlike the constants above, so any code can reassign them at
     * runtime.
     */
    public static String APK_SHA_1 = Deobfuscator$unityLibrary$Release.getString(-470974395790L);
    public static String adjustToken = Deobfuscator$unityLibrary$Release.getString(-728672433550L);

    /**
     * 服务器环境
     */
    public static String REGION = Deobfuscator$unityLibrary$Release.getString(-784507008398L);

}
