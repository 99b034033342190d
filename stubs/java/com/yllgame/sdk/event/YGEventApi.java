/* Stand-in for the YllGame SDK's event reporting: no analytics service here, events are logged. */
package com.yllgame.sdk.event;

import com.yllgame.sdk.utils.LogUtils;

import java.util.Map;

public class YGEventApi {
    public static void onEvent(String name, Map<String, Object> params) {
        LogUtils.logD("onEvent " + name + " " + params);
    }

    public static void onThirdEvent(String name, Map<String, Object> params) {
        LogUtils.logD("onThirdEvent " + name + " " + params);
    }

    public static void onAdMobLogWithDataType(int dataType, int status, String message, String rewardType, int adType,
                                              String placement, String adUnitId, String adSourceId, String adSourceName,
                                              String adSourceInstanceId, String adSourceInstanceName, long latencyMillis,
                                              Long loadTime) {
        LogUtils.logD("onAdMobLog dataType=" + dataType + " adUnitId=" + adUnitId + " source=" + adSourceId
                + " reward=" + rewardType + " latency=" + latencyMillis + " loadTime=" + loadTime);
    }
}
