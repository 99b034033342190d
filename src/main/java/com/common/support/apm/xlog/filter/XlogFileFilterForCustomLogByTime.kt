/*
 * Works like the plain time-window filter, but first drops files whose level, read from the name,
 * is below reportLevel. As a result, limitCount counts only the qualifying files, newest first.
 */
package com.common.support.apm.xlog.filter

import com.common.support.apm.xlog.XlogFileProvider
import java.io.File

internal class XlogFileFilterForCustomLogByTime(
    private val reportLevel: Int,
    private val startTime: Long,
    private val endTime: Long,
    private val limitCount: Int // 选取文件即使数量有限制
) : XlogFileFilter {

    override fun logFiles(fileProvider: XlogFileProvider): List<File> {

        return fileProvider.queryLogFilesAndCreateTimeByTime(startTime, endTime)
            .filter {
                XlogFileFilter.aboveReportLevel(it.first.name, reportLevel)
            }
            .sortedByDescending { it.second }
            .map {
                it.first
            }.
            take(limitCount)
    }
}
