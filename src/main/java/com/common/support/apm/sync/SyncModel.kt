/*
 * The server's sync answer: its clock sample, the configuration when the server has a newer one
 * than the request named, and a token for the SDK's later calls.
 */
package com.common.support.apm.sync

import com.common.support.apm.configuration.Configuration

class SyncModel(
    val clockInfo: ClockInfo? = null,
    val configuration: Configuration? = null,
    val token: String? = null
) {

    /**
     * The four NTP times: the request's ntpT1, the server's receive and transmit times, and the
     * client's receive time, which NtpTime fills in.
     */
    class ClockInfo(
        val originateTime: Long = 0,
        val receiveTime: Long = 0,
        val transmitTime: Long = 0,
        var responseTime: Long = 0
    ) {
        override fun toString(): String =
            "ClockInfo(originateTime=$originateTime, receiveTime=$receiveTime, transmitTime=$transmitTime, responseTime=$responseTime)"
    }

    override fun toString(): String =
        "SyncModel(clockInfo=$clockInfo, configVersion=${configuration?.configVersion}, token=${token != null})"
}
