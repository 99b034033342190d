/*
 * Lists the log files of one directory that still wait for upload (not tagged as uploaded), each
 * with its creation time: local midnight of the date in its name, <...>_<yyyyMMdd>[_n].xlog. Lists
 * run oldest first. After an upload the files are deleted or tagged: a.xlog becomes
 * a.uploaded.xlog (a.uploaded1.xlog ... when that name is taken). Blocks that Xlog appended to a
 * file after it was listed were not uploaded with it: they stay under the file's name.
 */
package com.common.support.apm.xlog

import java.io.File
import java.io.RandomAccessFile
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class XlogFileProvider(val logs: File, logCacheDir: String, private val namePrefix: String) {

    companion object {
        private val NAME_PATTERN = Regex("_(\\d{8})(?:_(\\d+))?\\.xlog$")

        fun getLogsDir(logPath: String): File = File(logPath)

        fun getLastModifiedTimeInMillis(file: File): Long = file.lastModified()
    }

    /**
     * The length of each file when it was last listed: what an upload of it sends at least.
     */
    private val listedLengths = ConcurrentHashMap<String, Long>()

    fun queryAllLogFilesAndCreateTime(): List<Pair<File, Long>> {
        val files = logs.listFiles { file ->
            BaseLogFileProvider.isLogFile(file, namePrefix) && !BaseLogFileProvider.isUploaded(file)
        } ?: return emptyList()
        files.forEach { listedLengths[it.path] = it.length() }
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
        files.forEach { file -> keepingLaterBlocks(file) { file.delete() } }
    }

    fun allFilesAddUploadedTag(files: List<File>) {
        files.forEach { file ->
            keepingLaterBlocks(file) { uploadedLength ->
                val base = file.name.removeSuffix(BaseLogFileProvider.LOG_FILE_SUFFIX) + BaseLogFileProvider.UPLOADED_TAG
                var tagged = File(file.parentFile, base + BaseLogFileProvider.LOG_FILE_SUFFIX)
                var n = 1
                while (tagged.exists()) {
                    tagged = File(file.parentFile, base + n++ + BaseLogFileProvider.LOG_FILE_SUFFIX)
                }
                if (file.renameTo(tagged)) {
                    RandomAccessFile(tagged, "rw").use { it.setLength(uploadedLength) }
                }
            }
        }
    }

    /**
     * Runs settle (delete or tag) with the uploaded length while Xlog appends nothing, then puts
     * the blocks appended since the listing back under the file's name.
     */
    private fun keepingLaterBlocks(file: File, settle: (uploadedLength: Long) -> Unit) {
        synchronized(Xlog.fileLock) {
            val uploadedLength = listedLengths.remove(file.path) ?: file.length()
            val later = if (file.length() > uploadedLength) {
                RandomAccessFile(file, "r").use { input ->
                    ByteArray((input.length() - uploadedLength).toInt()).also {
                        input.seek(uploadedLength)
                        input.readFully(it)
                    }
                }
            } else {
                null
            }
            settle(uploadedLength)
            later?.let { file.writeBytes(it) }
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
