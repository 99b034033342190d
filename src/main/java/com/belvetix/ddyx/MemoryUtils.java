/*
 * Static helpers that report memory in whole megabytes: the device's total and available memory
 * from ActivityManager.MemoryInfo, and this process's proportional set size from Debug.MemoryInfo.
 * The device queries return 0 when the context or ActivityManager is null.
 */
package com.belvetix.ddyx;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

/**
 * 内存工具类
 */
public class MemoryUtils {
    /**
     * Bytes per megabyte; integer division truncates, e.g. 3,221,225,471 bytes gives 3071.
     */
    private static long mb = 1024 * 1024;

    /**
     * 获取系统总内存
     *
     * @return 单位为MB
     */
    public static long GetDeviceTotalMemory(Context context) {
        if (context == null) {
            return 0;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem / mb;
    }

    /**
     * 获取系统可用内存
     *
     * @return 单位为MB
     */
    public static long GetDeviceAvailableMemory(Context context) {
        if (context == null) {
            return 0;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem / mb;
    }

    /**
     * 获取app使用内存
     *
     * @return 单位为MB
     */
    public static long GetUseMemory(Context context) {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        // getTotalPss is in kilobytes, so dividing by 1024 gives megabytes, truncated.
        return info.getTotalPss() / 1024;
    }
}
