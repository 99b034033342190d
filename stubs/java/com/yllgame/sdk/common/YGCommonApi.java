/* Stand-in for the YllGame SDK's YGCommonApi (vendor AAR): its version and activity results. */
package com.yllgame.sdk.common;

import android.content.Intent;

import com.yllgame.sdk.utils.LogUtils;

public class YGCommonApi {
    public static final String SDK_VERSION_NAME = "0.0.0-stand-in";

    public static String getSDKVersionName() {
        return SDK_VERSION_NAME;
    }

    public static void setCallback(int requestCode, int resultCode, Intent data) {
        LogUtils.logD("setCallback requestCode=" + requestCode + " resultCode=" + resultCode);
    }
}
