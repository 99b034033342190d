/*
 * Writes warnings and errors through android.util.Log, prefixing every tag with "DLog--- " so
 * these messages can be filtered together.
 */
package com.tortelix.plugin;

import android.util.Log;

public class DLog {
    private static final String HEAD = "DLog--- ";

    public static void w(String tag, String content) {
        Log.w(HEAD + tag, content);
    }

    public static void e(String tag, String content) {
        Log.e(HEAD + tag, content);
    }
}
