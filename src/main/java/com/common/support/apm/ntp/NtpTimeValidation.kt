/*
 * Refuses NTP samples whose round trip or server hold time is too long (NtpTime's two limits) or
 * negative, or that lack the client's or the server's time.
 */
package com.common.support.apm.ntp

import com.common.support.apm.sync.SyncModel

internal object NtpTimeValidation {

    fun validate(ntpTime: SyncModel.ClockInfo) {
        if (ntpTime.originateTime <= 0 || ntpTime.receiveTime <= 0) {
            throw NtpTimeException("NTP sample without times: $ntpTime")
        }
        val elapsed = ntpTime.responseTime - ntpTime.originateTime
        if (elapsed !in 0..NtpTime.DEFAULT_MAX_TIME_ELAPSED_SINCE_REQUEST) {
            throw NtpTimeException("NTP answer came $elapsed ms after the request")
        }
        val serverDelay = ntpTime.transmitTime - ntpTime.receiveTime
        if (serverDelay !in 0..NtpTime.DEFAULT_MAX_SERVER_RESPONSE_DELAY) {
            throw NtpTimeException("NTP server held the request $serverDelay ms")
        }
    }
}
