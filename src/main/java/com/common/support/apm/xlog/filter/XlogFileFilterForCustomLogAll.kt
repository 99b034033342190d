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
        val logFFiles = XlogFileFilter.specifyLogFFiles(logList)
        val logEFiles = XlogFileFilter.specifyLogEFiles(logList)
        val logWFiles = XlogFileFilter.specifyLogWFiles(logList)
        val logIFiles = XlogFileFilter.specifyLogIFiles(logList)
        val logDFiles = XlogFileFilter.specifyLogDFiles(logList)
        val logVFiles = XlogFileFilter.specifyLogVFiles(logList)

        return XlogFileMaintainHandler.doMaintain(
            fileProvider.logs,
            logFFiles
        ) + XlogFileMaintainHandler.doMaintain(
            fileProvider.logs,
            logEFiles
        ) + XlogFileMaintainHandler.doMaintain(
            fileProvider.logs,
            logWFiles
        ) + XlogFileMaintainHandler.doMaintain(
            fileProvider.logs,
            logIFiles
        ) + XlogFileMaintainHandler.doMaintain(
            fileProvider.logs,
            logDFiles
        ) + XlogFileMaintainHandler.doMaintain(
            fileProvider.logs,
            logVFiles
        )
    }
}
