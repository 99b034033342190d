/*
 * Chooses which Xlog files to report, with a factory that builds a filter from a log category
 * policy. In getFileFilter, category "log" gets level-aware filters and any other category gets
 * plain ones. Report type 1 selects all files, type 2 selects a time window capped by a file
 * count, and any other type selects nothing. The level helpers read the marker in a file name,
 * _logv through _logf. aboveReportLevel maps these markers to levels 1 to 6, and the specify
 * functions use them to split a list by level.
 */
package com.common.support.apm.xlog.filter

import com.common.support.apm.configuration.Configuration
import com.common.support.apm.xlog.XlogFileProvider
import java.io.File

/**
 * 具体筛选 Xlog 文件的接口
 */
interface XlogFileFilter {

    fun logFiles(fileProvider: XlogFileProvider): List<File>

    companion object {

        fun getFileFilter(logPolicy: Configuration.LogCategoryPolicy): XlogFileFilter {
            if (logPolicy.logCategoryName == "log") {
                return when (logPolicy.logReportType) {

                    1 -> XlogFileFilterForCustomLogAll(
                        logPolicy.logReportLevel
                    )

                    2 -> XlogFileFilterForCustomLogByTime(
                        logPolicy.logReportLevel,
                        logPolicy.logHandReportStartMs,
                        logPolicy.logHandReportEndMs,
                        logPolicy.logHandReportFileCount
                    )

                    else -> XlogFileFilterNoop()
                }
            } else {

                return when (logPolicy.logReportType) {

                    1 -> XlogFileFilterAll()

                    2 -> XlogFileFilterByTime(
                        logPolicy.logHandReportStartMs,
                        logPolicy.logHandReportEndMs,
                        logPolicy.logHandReportFileCount
                    )

                    else -> XlogFileFilterNoop()
                }
            }
        }


        // The first marker found wins, checked from v to f. A name with no marker gets level 0, so
        // it passes only when reportLevel is 0 or less. For example, app_logw_1 is level 4, so it
        // passes a reportLevel of 3 but not one of 5.
        fun aboveReportLevel(fileName: String, reportLevel: Int):Boolean {
            /*
        VERBOSE = 1
        DEBUG = 2
        INFO = 3
        WARNING = 4
        ERROR = 5
        FATAL_ERROR = 6
         */
            val logLevel = when {
                fileName.contains("_logv") -> 1
                fileName.contains("_logd") -> 2
                fileName.contains("_logi") -> 3
                fileName.contains("_logw") -> 4
                fileName.contains("_loge") -> 5
                fileName.contains("_logf") -> 6
                else -> 0
            }
            return logLevel >= reportLevel
        }

        fun specifyLogVFiles(logFiles: List<File>): List<File> {
            return specifyLogFiles(logFiles, "_logv")
        }

        fun specifyLogDFiles(logFiles: List<File>): List<File> {
            return specifyLogFiles(logFiles, "_logd")
        }

        fun specifyLogIFiles(logFiles: List<File>): List<File> {
            return specifyLogFiles(logFiles, "_logi")
        }

        fun specifyLogWFiles(logFiles: List<File>): List<File> {
            return specifyLogFiles(logFiles, "_logw")
        }

        fun specifyLogEFiles(logFiles: List<File>): List<File> {
            return specifyLogFiles(logFiles, "_loge")
        }

        fun specifyLogFFiles(logFiles: List<File>): List<File> {
            return specifyLogFiles(logFiles, "_logf")
        }

        // The marker may appear anywhere in the name, and input order is kept. A name that holds
        // several markers lands in every matching list.
        private fun specifyLogFiles(logFiles: List<File>, namePrefixMarker: String): List<File> {
            return logFiles.filter {
                it.name.contains(namePrefixMarker)
            }
        }
    }
}
