/*
 * NtpTime's persisted sample in SharedPreferences: the NTP time, the device uptime it was taken at,
 * and the boot instant (wall clock minus uptime) that tells whether that uptime still counts.
 */
package com.common.support.apm.ntp

import android.content.Context
import android.os.SystemClock
import com.common.support.apm.ntp.INtpTimeCache.Companion.KEY_CACHED_BOOT_TIME
import com.common.support.apm.ntp.INtpTimeCache.Companion.KEY_CACHED_DEVICE_UPTIME
import com.common.support.apm.ntp.INtpTimeCache.Companion.KEY_CACHED_NTP_TIME
import com.common.support.apm.ntp.INtpTimeCache.Companion.SP_NAME
import kotlin.math.abs

internal class NtpTimeCache(context: Context) : INtpTimeCache {
    private val preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    override fun save(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    override fun get(key: String, default: Long): Long = preferences.getLong(key, default)

    override fun clear() = preferences.edit().clear().apply()

    fun cacheNtpTimeInfo(ntpTime: Long, deviceUptime: Long) {
        save(KEY_CACHED_NTP_TIME, ntpTime)
        save(KEY_CACHED_DEVICE_UPTIME, deviceUptime)
        save(KEY_CACHED_BOOT_TIME, bootTime())
    }

    fun clearNtpTimeInfo() = clear()

    fun getCachedNtpTime(): Long = get(KEY_CACHED_NTP_TIME)

    fun getCachedDeviceUptime(): Long = get(KEY_CACHED_DEVICE_UPTIME)

    /**
     * A sample cached by an earlier run is usable only while the device has not restarted since:
     * its boot instant is still the current one (within BOOT_TIME_TOLERANCE_MS of wall-clock drift).
     */
    fun isNtpTimeCachedFromPreviousBoot(): Boolean {
        val cachedBootTime = get(KEY_CACHED_BOOT_TIME)
        return getCachedNtpTime() != 0L && cachedBootTime != 0L && abs(bootTime() - cachedBootTime) < BOOT_TIME_TOLERANCE_MS
    }

    private fun bootTime(): Long = System.currentTimeMillis() - SystemClock.elapsedRealtime()

    private companion object {
        const val BOOT_TIME_TOLERANCE_MS = 60_000L
    }
}
