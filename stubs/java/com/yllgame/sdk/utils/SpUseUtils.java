/*
 * Stand-in for the YllGame SDK's SpUseUtils: the device id, made once per process, and the
 * SharedPreferences where the stand-in keeps its own state (session, nickname, bindings, ...).
 */
package com.yllgame.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class SpUseUtils {
    public static final String KEY_OPEN_USER_ID = "open_user_id";
    private static String deviceId;

    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        return deviceId;
    }

    public static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("yllgame_sdk", Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        return prefs(context).contains(KEY_OPEN_USER_ID);
    }

    /** Whether the logged-in user has bound that account type (GameUserAccountBindEntity's types). */
    public static boolean isBound(Context context, int accountType) {
        return prefs(context).getBoolean("bound_" + accountType, false);
    }

    public static void setBound(Context context, int accountType) {
        prefs(context).edit().putBoolean("bound_" + accountType, true).apply();
    }
}
