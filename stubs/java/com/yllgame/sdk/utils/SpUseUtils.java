/* Stand-in for the YllGame SDK's SpUseUtils: the device id, made once per process. */
package com.yllgame.sdk.utils;

import java.util.UUID;

public class SpUseUtils {
    private static String deviceId;

    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        return deviceId;
    }
}
