/*
 * Selects the files that the provider returns for a fixed list of names, and discards the creation
 * time paired with each.
 */
package com.common.support.apm.xlog.filter

import com.common.support.apm.xlog.XlogFileProvider
import java.io.File

internal class XlogFileFilterByName(private val fileNameList: List<String>) : XlogFileFilter {

    override fun logFiles(fileProvider: XlogFileProvider): List<File> {
        return fileProvider.queryLogFilesAndCreateTimeByName(fileNameList).map {
            it.first
        }
    }
}
