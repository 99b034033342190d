/*
 * Static helpers that report memory in megabytes. Device totals come from
 * ActivityManager.MemoryInfo, and this process's proportional set size comes from
 * Debug.MemoryInfo.
 */
package com.belvetix.boom;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

public class MemoryUtils {

    /**
     * totalMem and availMem are in bytes, so integer division truncates; for example,
     * 3,221,225,472 bytes gives 3072.
     */
    private static long mb = 1024 * 1024;

    //获取设备总内存大小
    public static long GetDeviceTotalMemory(Context context){
        // A null context or a missing ActivityManager gives 0 rather than an error.
        if (context == null) return 0;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(manager == null) {
            return 0;
        }else {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            return info.totalMem / mb;  //总内存
        }
    }

    //获取设备可用内存大小
    public static long GetDeviceAvailableMemory(Context context){
        if (context == null) return 0;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(manager == null) {
            return 0;
        }else {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            return info.availMem / mb;  //可用内存
        }
    }

    //使用的内存
    public static long GetUseMemory(Context context) {

        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        //返回MB
        return memoryInfo.getTotalPss()/1024;
    }
}
