/*
 * The two storage volumes' paths and their free space.
 */
package com.common.support.apm.utils

import android.os.Environment
import android.os.StatFs

object SDCardUtil {
    fun getDataDirectoryPath(): String = Environment.getDataDirectory().absolutePath

    fun getSDCardPathByEnvironment(): String = Environment.getExternalStorageDirectory().absolutePath

    /**
     * Free bytes available to the app on the volume holding path; 0 when it cannot be measured.
     */
    fun getFsAvailableSize(path: String): Long = try {
        StatFs(path).availableBytes
    } catch (e: IllegalArgumentException) {
        0L
    }
}
