/*
 * Selects every log file the provider lists, drops the creation times, and passes the files with
 * provider.logs through XlogFileMaintainHandler.doMaintain.
 */
package com.common.support.apm.xlog.filter

import com.common.support.apm.xlog.XlogFileMaintainHandler
import com.common.support.apm.xlog.XlogFileProvider
import java.io.File

internal class XlogFileFilterAll : XlogFileFilter {

    override fun logFiles(fileProvider: XlogFileProvider): List<File> {
        return XlogFileMaintainHandler.doMaintain(
            fileProvider.logs,
            fileProvider.queryAllLogFilesAndCreateTime().map {
                it.first
            }
        )
    }
}
