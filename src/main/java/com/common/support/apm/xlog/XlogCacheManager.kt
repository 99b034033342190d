/*
 * Checks free storage space before log writes, and deletes older log files when space runs low.
 * start launches a loop on the shared scope that caches the free space of the data and SD card
 * volumes and today's midnight timestamp, then waits five minutes. canWrite reads these cached
 * values for the volume that holds the log path. When space is short it refuses the write and
 * launches one background pass that deletes matching log files modified before midnight. startLock
 * and deleteLock guard the flags that stop the refresh loop and the deletion pass from running
 * twice.
 */
package com.common.support.apm.xlog

import android.os.Build
import com.common.support.apm.Sailfish
import com.common.support.apm.utils.SDCardUtil
import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.util.Calendar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object XlogCacheManager {

    private const val CHECK_GAP_MS = 5 * 60 * 1000L

    private const val MIN_AVAILABLE_SIZE = 500 * 1024 * 1024L

    /**
     * This is set while the refresh loop refreshes and waits, so a start call made during that
     * time launches a coroutine that ends at once.
     */
    private var isStart: Boolean = false

    /**
     * These hold cached free bytes and stay zero until the first refresh; canWrite treats zero as
     * unknown and allows the write.
     */
    private var internalAvailableSize = 0L

    private var externalAvailableSize = 0L

    // 今天的起始时间戳
    private var startOfDayTimestamp = 0L

    /**
     * This is set during a deletion pass, so canWrite calls made meanwhile do not start another
     * pass.
     */
    private var isDeleteFile = false

    private val startLock = Object()
    private val deleteLock = Object()

    fun start() {
        Sailfish.sailfishScope.launch {
            while (true) {
                synchronized(startLock) {
                    if (!isStart) {
                        isStart = true
                    } else {
                        return@launch
                    }
                }
                // The refresh runs before the delay, so the cached values are filled right after
                // start.
                updateCacheInfo()
                // 每5分钟更新一次
                delay(checkGap())
                synchronized(startLock) {
                    isStart = false
                }
            }
        }
    }

    internal fun updateCacheInfo() {
        updateAvailableSize()
        updateStartOfDayTimestamp()
    }

    private fun updateAvailableSize() {
        internalAvailableSize = SDCardUtil.getFsAvailableSize(SDCardUtil.getDataDirectoryPath())
        externalAvailableSize = SDCardUtil.getFsAvailableSize(SDCardUtil.getSDCardPathByEnvironment())
    }

    private fun updateStartOfDayTimestamp() {
        // This is midnight of the current day in the device's default time zone, found through
        // java.time from API 26 and through Calendar before that.
        startOfDayTimestamp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val zoneId = ZoneId.systemDefault()
            val startOfDay = LocalDate.now(zoneId)
            val startOfDayDateTime = LocalDateTime.of(startOfDay, LocalTime.MIDNIGHT)
            startOfDayDateTime.atZone(zoneId).toInstant().toEpochMilli()
        } else {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            calendar.timeInMillis
        }
    }

    /**
     * @param xlogType 日志级别
     * @param logPath 日志目录
     * @param namePrefix 日志文件前缀
     * @return true 可以写入
     *         false 不可以写入
     */
    internal fun canWrite(
        xlogType: XlogType,
        logPath: String,
        namePrefix: String
    ): Boolean {
        // 排在 Trace 之前的日志类型必须写入
        if (mustWrite(xlogType)) {
            return true
        }
        // A zero size means the path lies on neither known volume or was not measured yet. In that
        // case, and before the first midnight calculation, the write is allowed. Example: a
        // Trace-or-later log on the data volume with 300 MiB free is refused, because 300 MiB is
        // not above the 500 MiB limit, and cleanup starts.
        val currentAvailableSize = getCurrentAvailableSize(logPath)
        if (currentAvailableSize == 0L
            || startOfDayTimestamp == 0L
            || currentAvailableSize > MIN_AVAILABLE_SIZE
        ) {
            return true
        }
        deleteRedundant(logPath, namePrefix)
        return false
    }

    private fun mustWrite(xlogType: XlogType): Boolean {
        // This relies on XlogType declaration order: every type declared before Trace is always
        // written, whatever the free space.
        return xlogType.ordinal < XlogType.Trace.ordinal
    }

    private fun getCurrentAvailableSize(logPath: String): Long {
        // The substring match is case-sensitive, and the data directory is checked first, so a
        // path containing both roots counts as internal.
        if (logPath.contains(SDCardUtil.getDataDirectoryPath(), false)) {
            return internalAvailableSize
        } else if (logPath.contains(SDCardUtil.getSDCardPathByEnvironment(), false)) {
            return externalAvailableSize
        }
        return 0L
    }

    private fun deleteRedundant(logPath: String, namePrefix: String) {
        Sailfish.sailfishScope.launch {
            var readyToDelete = false
            synchronized(deleteLock) {
                if (!isDeleteFile) {
                    isDeleteFile = true
                    readyToDelete = true
                }
            }
            // Calls that arrive while a pass is running end here, so only one pass walks the
            // directory at a time.
            if (!readyToDelete) return@launch
            val logs = XlogFileProvider.getLogsDir(logPath)
            deleteLogFilesByModifyTime(logs, startOfDayTimestamp, namePrefix)
            synchronized(deleteLock) {
                isDeleteFile = false
            }
        }
    }

    private fun deleteLogFilesByModifyTime(
        logs: File,
        startOfDayTimestamp: Long,
        namePrefix: String
    ) {
        if (startOfDayTimestamp <= 0) return
        if (!BaseLogFileProvider.isLogsValid(logs)) return
        val files = logs.listFiles() ?: return
        for (file in files) {
            // Only non-empty regular files with the prefix and modified before today's midnight
            // are removed; today's files stay, so space may remain low.
            if (file.isFile
                && file.length() > 0
                && BaseLogFileProvider.isLogFile(file, namePrefix)
                && XlogFileProvider.getLastModifiedTimeInMillis(file) < startOfDayTimestamp
            ) {
                file.delete()
            }
        }
    }

    internal fun checkGap(): Long {
        return CHECK_GAP_MS
    }
}
