/*
 * What counts as a log file: a regular file <namePrefix>...xlog. An uploaded file that was kept
 * carries the uploaded tag before its extension and still counts.
 */
package com.common.support.apm.xlog

import java.io.File

object BaseLogFileProvider {
    internal const val LOG_FILE_SUFFIX = ".xlog"
    internal const val UPLOADED_TAG = ".uploaded"

    fun isLogsValid(logs: File): Boolean = logs.isDirectory

    fun isLogFile(file: File, namePrefix: String): Boolean =
        file.isFile && file.name.startsWith(namePrefix) && file.name.endsWith(LOG_FILE_SUFFIX)

    internal fun isUploaded(file: File): Boolean = file.name.contains(UPLOADED_TAG)
}
