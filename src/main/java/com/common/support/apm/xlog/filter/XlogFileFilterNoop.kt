/*
 * Selects no files; the factory uses it for any unrecognised report type.
 */
package com.common.support.apm.xlog.filter

import com.common.support.apm.xlog.XlogFileProvider
import java.io.File

internal class XlogFileFilterNoop : XlogFileFilter {

    override fun logFiles(fileProvider: XlogFileProvider): List<File> {
        return emptyList()
    }
}
