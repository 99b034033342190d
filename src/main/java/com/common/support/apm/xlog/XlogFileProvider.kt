/*
 * Lists the log files of one directory that still wait for upload (not tagged as uploaded), each
 * with its creation time: local midnight of the date in its name, <...>_<yyyyMMdd>[_n].xlog. Lists
 * run oldest first. After an upload the files are deleted or tagged: a.xlog becomes
 * a.uploaded.xlog (a.uploaded1.xlog ... when that name is taken). Xlog writes straight into the
 * log directory, so logCacheDir holds nothing to list.
 */
package com.common.support.apm.xlog

import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class XlogFileProvider(val logs: File, logCacheDir: String, private val namePrefix: String) {

    companion object {
        private val NAME_PATTERN = Regex("_(\\d{8})(?:_(\\d+))?\\.xlog$")

        fun getLogsDir(logPath: String): File = File(logPath)

        fun getLastModifiedTimeInMillis(file: File): Long = file.lastModified()
    }

    fun queryAllLogFilesAndCreateTime(): List<Pair<File, Long>> {
        val files = logs.listFiles { file ->
            BaseLogFileProvider.isLogFile(file, namePrefix) && !BaseLogFileProvider.isUploaded(file)
        } ?: return emptyList()
        return files.sortedWith(compareBy({ createTime(it) }, { index(it) }, { it.name }))
            .map { Pair(it, createTime(it)) }
    }

    fun queryLogFilesAndCreateTimeByName(fileNames: List<String>): List<Pair<File, Long>> =
        queryAllLogFilesAndCreateTime().filter { it.first.name in fileNames }

    /**
     * The files written within the window: created at or before endTime, last modified at or
     * after startTime.
     */
    fun queryLogFilesAndCreateTimeByTime(startTime: Long, endTime: Long): List<Pair<File, Long>> =
        queryAllLogFilesAndCreateTime().filter {
            it.second <= endTime && getLastModifiedTimeInMillis(it.first) >= startTime
        }

    fun deleteAllFiles(files: List<File>) {
        files.forEach { file -> Xlog.settle(file) { file.delete() } }
    }

    fun allFilesAddUploadedTag(files: List<File>) {
        files.forEach { file ->
            val base = file.name.removeSuffix(BaseLogFileProvider.LOG_FILE_SUFFIX) + BaseLogFileProvider.UPLOADED_TAG
            Xlog.settle(file) {
                var tagged = File(file.parentFile, base + BaseLogFileProvider.LOG_FILE_SUFFIX)
                var n = 1
                while (tagged.exists()) {
                    tagged = File(file.parentFile, base + n++ + BaseLogFileProvider.LOG_FILE_SUFFIX)
                }
                file.renameTo(tagged)
            }
        }
    }

    private fun createTime(file: File): Long {
        val date = NAME_PATTERN.find(file.name)?.groupValues?.get(1) ?: return file.lastModified()
        return try {
            SimpleDateFormat("yyyyMMdd", Locale.US).parse(date)?.time ?: file.lastModified()
        } catch (e: ParseException) {
            file.lastModified()
        }
    }

    private fun index(file: File): Int =
        NAME_PATTERN.find(file.name)?.groupValues?.get(2)?.toIntOrNull() ?: 0
}
