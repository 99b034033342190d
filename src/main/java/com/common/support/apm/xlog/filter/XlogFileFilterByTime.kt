/*
 * Selects the files the provider returns for the startTime to endTime window and keeps at most
 * limitCount of them.
 */
package com.common.support.apm.xlog.filter

import com.common.support.apm.xlog.XlogFileProvider
import java.io.File

internal class XlogFileFilterByTime(
    private val startTime: Long,
    private val endTime: Long,
    private val limitCount: Int // 选取文件即使数量有限制
) : XlogFileFilter {

    override fun logFiles(fileProvider: XlogFileProvider): List<File> {

        // Sorting newest first before take makes the cap keep the newest files, and a limitCount
        // of 0 yields an empty list.
        return fileProvider.queryLogFilesAndCreateTimeByTime(startTime, endTime)
            .sortedByDescending { it.second }
            .map {
                it.first
            }.take(limitCount)
    }
}
