/* Stand-in for the YllGame SDK's LogUtils (vendor AAR): writes to logcat under the SDK's tag. */
package com.yllgame.sdk.utils;

import android.util.Log;

public class LogUtils {
    public static final String TAG = "YllGameSdkLog";

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }

    public static void logEForDeveloper(String msg) {
        Log.e(TAG, msg);
    }
}
