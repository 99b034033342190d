/*
 * Keeps a network-corrected clock by pairing one server time sample with the device uptime at the
 * moment it arrived. Callers run init, then getNtpT1 just before sending a sync request, then
 * handleNtpTimeInfo with the reply; requestTicks carries the send uptime between those two calls.
 * The reply is turned into an NTP time and stored both in memory and through NtpTimeCache. now()
 * adds the uptime elapsed since then, and uses the persisted values until a reply has been handled
 * in this process.
 */
package com.common.support.apm.ntp

import android.content.Context
import android.os.SystemClock
import com.common.support.apm.Sailfish
import com.common.support.apm.sync.SyncModel
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

internal object NtpTime {
    /**
     * Uptime captured by getNtpT1; handleNtpTimeInfo subtracts it from the reply uptime to measure
     * the round trip.
     */
    private var requestTicks = AtomicLong(0)
    const val DEFAULT_MAX_TIME_ELAPSED_SINCE_REQUEST = 10000L // 10 seconds
    const val DEFAULT_MAX_SERVER_RESPONSE_DELAY = 750L // 750 ms.

    private val cachedDeviceUptime = AtomicLong(0)
    private val cachedNtpTime = AtomicLong(0)
    /**
     * Set only after a reply is cached; while false, the getters read ntpTimeCache instead of the
     * in-memory atomics.
     */
    private val ntpTimeInitialized = AtomicBoolean(false)

    @Volatile
    private var isInitialized: Boolean = false
    private lateinit var ntpTimeCache: NtpTimeCache

    /**
     * Must run before anything touches ntpTimeCache, since it is lateinit; later calls keep the
     * first cache.
     */
    fun init(context: Context) {
        if (isInitialized) {
            return
        }

        isInitialized = true
        ntpTimeCache = NtpTimeCache(context)
    }

    /**
     * Returns the wall-clock send time T1 and records the uptime at the same instant, so it must
     * be called right before the request goes out.
     */
    fun getNtpT1(): Long {
        this.setRequestTicks(SystemClock.elapsedRealtime())
        return System.currentTimeMillis()
    }

    fun currentTimeMillis(): Long {
        return this.now()?.time ?: 0
    }

    fun now(): Date? {
        if (!isNtpTimeFetched()) {
            Sailfish.logD { "NtpTime now() method should not be called before NTP time has been fetched." }
            return null
        }

        return try {
            // Example: cached NTP time 1660, cached uptime 5100 and current uptime 8100 give 4660.
            Date(this.getCachedNtpTime() + (SystemClock.elapsedRealtime() - this.getCachedDeviceUptime()))
        } catch (e: Exception) {
            e.printStackTrace()
            Sailfish.logE(e) { "NtpTime now() failed: ${e.message}" }
            null
        }
    }

    private fun cacheNtpTimeInfo(cachedNtpTime: Long, cachedDeviceUptime: Long) {
        this.ntpTimeCache.cacheNtpTimeInfo(cachedNtpTime, cachedDeviceUptime)
    }

    internal fun clearNtpTimeInfo() {
        this.ntpTimeCache.clearNtpTimeInfo()
    }

    private fun getCachedNtpTime(): Long {
        val cachedTime = if (ntpTimeInitialized.get()) cachedNtpTime.get() else ntpTimeCache.getCachedNtpTime()
        if (cachedTime == 0L) {
            throw RuntimeException("NtpTime expected NTP time from last boot to be cached. couldn't find it.")
        }
        return cachedTime
    }

    private fun getCachedDeviceUptime(): Long {
        val cachedTime = if (ntpTimeInitialized.get()) cachedDeviceUptime.get() else ntpTimeCache.getCachedDeviceUptime()
        if (cachedTime == 0L) {
            throw RuntimeException("NtpTime expected device time from last boot to be cached. couldn't find it.")
        }
        return cachedTime
    }

    private fun isNtpTimeFetched(): Boolean {
        return ntpTimeInitialized.get() || ntpTimeCache.isNtpTimeCachedFromPreviousBoot()
    }

    private fun setRequestTicks(requestTicks: Long) {
        NtpTime.requestTicks.set(requestTicks)
    }

    /**
     * If any step throws NtpTimeException, ntpTimeInitialized stays false and now() keeps relying
     * on persisted values.
     */
    fun handleNtpTimeInfo(ntpTime: SyncModel.ClockInfo) {
        try {
            cacheNtpTimeInfo(ntpTime)
            ntpTimeInitialized.set(true)
            Sailfish.logD { "NtpTime NTP time has been fetched successfully. now() method can be called from this point on." }
        } catch (e: NtpTimeException) {
            e.printStackTrace()
            Sailfish.logE { "NtpTime NTP time is invalid." }
        }
    }

    private fun cacheNtpTimeInfo(ntpTime: SyncModel.ClockInfo) {
        val responseTicks = SystemClock.elapsedRealtime()
        // T4 is rebuilt in T1's wall-clock base from elapsed uptime: originateTime 1000,
        // requestTicks 5000, responseTicks 5100 give 1100. This mutates the passed model.
        ntpTime.responseTime = ntpTime.originateTime + (responseTicks - NtpTime.requestTicks.get()) // response timestamp. ( Destination timestamp )

        // If this throws, nothing below runs, so in-memory and persisted values stay untouched.
        NtpTimeValidation.validate(ntpTime)

        this.cachedNtpTime.set(calcNtpTime(ntpTime))
        // The reply uptime is the anchor now() measures elapsed time from.
        this.cachedDeviceUptime.set(responseTicks)
        this.cacheNtpTimeInfo(cachedNtpTime.get(), cachedDeviceUptime.get())
    }

    private fun calcNtpTime(ntpTime: SyncModel.ClockInfo): Long {
        return calcNtpTime(ntpTime.originateTime, ntpTime.receiveTime, ntpTime.transmitTime, ntpTime.responseTime)
    }

    /**
     * Returns the NTP time at the moment of the response: the response time plus the clock offset.
     *
     * offset = ((T2-T1) + (T3-T4)) / 2 =  ((receiveTime - originateTime)
     * + (transmitTime - responseTime)) / 2
     * currentNtpTime = responseTime + offset
     *
     *     [client]                        [Server]
     *        |                               |
     *        |       — ==Request==>          |
     *(T1) -> o                               |
     *    originateTime(client)               |
     *                                    (T2)o<- receiveTime(server)
     *        |                               |
     *        |           transfer            |
     *        |          ~~~~~>                |
     *        |                               |
     *(T4)o   |                        (T3)   o<- transmitTime(server)
     *    responseTime(client)                |
     *        |          <== Response==       |
     *        |                               |
     *        |                               |
     * offset = ((T2-T1) + (T3-T4)) / 2
     */
    private fun calcNtpTime(originateTime: Long, receiveTime: Long, transmitTime: Long, responseTime: Long): Long {
        return responseTime + getClockOffset(originateTime, receiveTime, transmitTime, responseTime)
    }

    private fun getClockOffset(originateTime: Long, receiveTime: Long, transmitTime: Long, responseTime: Long): Long {
        // Example: T1 1000, T2 1600, T3 1620, T4 1100 give (600 + 520) / 2 = 560, so calcNtpTime
        // returns 1660; odd sums truncate.
        return ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2
    }

}
