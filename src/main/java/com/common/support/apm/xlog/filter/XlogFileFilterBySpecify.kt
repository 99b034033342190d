/*
 * Returns the file list given at construction unchanged and never queries the provider.
 */
package com.common.support.apm.xlog.filter

import com.common.support.apm.xlog.XlogFileProvider
import java.io.File

internal class XlogFileFilterBySpecify(private val uploadFileList: List<File>) : XlogFileFilter {

    override fun logFiles(fileProvider: XlogFileProvider): List<File> {
        return uploadFileList
    }
}
