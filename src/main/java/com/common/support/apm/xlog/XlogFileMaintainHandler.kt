/*
 * Limits a metric, trace or log directory to twenty log files, deleting the oldest by last
 * modification time. doMaintain asks needHandle whether the directory qualifies and holds more
 * than twenty files. If so, it sorts a copy newest first, keeps the first twenty and deletes the
 * rest.
 */
package com.common.support.apm.xlog

import java.io.File

object XlogFileMaintainHandler {

    private const val MAX_COUNT_LOG_FILE = 20

    internal fun doMaintain(logDir: File, logFiles: List<File>): List<File> {
        if (!needHandle(logDir, logFiles.size)) {
            return logFiles
        }
        val files = logFiles.toTypedArray()
        if (files.size > MAX_COUNT_LOG_FILE) {
            val newFiles = mutableListOf<File>()
            // Example with 25 files: after the newest-first sort, indices 0 to 19 are kept and
            // returned in that order, and indices 20 to 24 are deleted.
            files.sortWith(::compareLastModifiedDesc)
            files.forEachIndexed { index, file ->
                if (index < MAX_COUNT_LOG_FILE) {
                    newFiles.add(file)
                } else {
                    file.delete()
                }
            }
            return newFiles
        }
        return logFiles
    }

    private fun compareLastModifiedDesc(file1: File, file2: File): Int {
        return file2.lastModified().compareTo(file1.lastModified())
    }

    private fun needHandle(logDir: File, logFileCount: Int): Boolean {
        if (logFileCount <= MAX_COUNT_LOG_FILE) {
            return false
        }
        // The directory name is matched with or without a trailing separator; any other directory
        // is left untouched even when it holds more than twenty files.
        if (logDir.absolutePath.endsWith(File.separator)) {
            if (logDir.absolutePath.endsWith("metric${File.separator}")
                || logDir.absolutePath.endsWith("trace${File.separator}")
                || logDir.absolutePath.endsWith("log${File.separator}")
            ) {
                return true
            }
        } else {
            if (logDir.absolutePath.endsWith("metric")
                || logDir.absolutePath.endsWith("trace")
                || logDir.absolutePath.endsWith("log")
            ) {
                return true
            }
        }
        return false
    }
}
