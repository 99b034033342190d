/*
 * Selects every log file whose level, read from its name, reaches reportLevel. It splits those
 * files into groups from fatal down to verbose and hands each group separately to
 * XlogFileMaintainHandler.doMaintain with provider.logs. The results are joined in that order, so
 * fatal files come first.
 */
package com.common.support.apm.xlog.filter

import com.common.support.apm.xlog.XlogFileMaintainHandler
import com.common.support.apm.xlog.XlogFileProvider
import java.io.File

internal class XlogFileFilterForCustomLogAll(private val reportLevel: Int) :
    XlogFileFilter {

    override fun logFiles(fileProvider: XlogFileProvider): List<File> {

        // A name with no marker has level 0 and passes only when reportLevel is 0 or less. Even
        // then it falls into none of the six groups below, so it never reaches the result.
        val logList = fileProvider.queryAllLogFilesAndCreateTime().filter {
            XlogFileFilter.aboveReportLevel(it.first.name, reportLevel)
        }.map {
            it.first
        }

        // Groups for levels below reportLevel come out empty because those files were already
        // filtered out.
        val logFiles1 = XlogFileFilter.specifyLogFFiles(logList)
        val logFiles2 = XlogFileFilter.specifyLogEFiles(logList)
        val logFiles3 = XlogFileFilter.specifyLogWFiles(logList)
        val logFiles4 = XlogFileFilter.specifyLogIFiles(logList)
        val logFiles5 = XlogFileFilter.specifyLogDFiles(logList)
        val logFiles6 = XlogFileFilter.specifyLogVFiles(logList)

        return XlogFileMaintainHandler.doMaintain(
            fileProvider.logs,
            logFiles1
        ) + XlogFileMaintainHandler.doMaintain(
            fileProvider.logs,
            logFiles2
        ) + XlogFileMaintainHandler.doMaintain(
            fileProvider.logs,
            logFiles3
        ) + XlogFileMaintainHandler.doMaintain(
            fileProvider.logs,
            logFiles4
        ) + XlogFileMaintainHandler.doMaintain(
            fileProvider.logs,
            logFiles5
        ) + XlogFileMaintainHandler.doMaintain(
            fileProvider.logs,
            logFiles6
        )
    }
}
