/*
 * Stand-in for the YllGame SDK's ToastUtil: shows a short toast with a string of the app, on the
 * context that the SDK calls last handed it (init).
 */
package com.yllgame.sdk.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void showShort(int resId) {
        if (context == null) {
            LogUtils.logEForDeveloper("ToastUtil: no context for toast " + resId);
            return;
        }
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
