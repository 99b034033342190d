/* Stand-in for the SDK's long-link module (not published): when a dropped link connects again. */
package com.common.support.longlink.connection

interface ReconnectionConfig {
    /** Upper bound of each gap, in ms. */
    val maxReconnectionGap: Long

    /** Attempts after one drop; a successful connection starts the count again. */
    val maxReconnectionTimes: Int

    /** Called just before attempt retryTimes (from 1) connects. */
    fun beforeReconnection(retryTimes: Int)

    /** The wait in ms before attempt retryTimes (from 1). */
    fun reconnectionGap(retryTimes: Int): Long
}
