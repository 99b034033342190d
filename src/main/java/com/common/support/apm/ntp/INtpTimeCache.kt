/*
 * Declares a Long-valued key-value store for NTP timing data, with the storage name and the three
 * keys used against it.
 */
package com.common.support.apm.ntp

internal interface INtpTimeCache {
    companion object {
        const val SP_NAME = "sailfish_ntp_time"
        internal const val KEY_CACHED_NTP_TIME = "cached_ntp_time"
        internal const val KEY_CACHED_DEVICE_UPTIME = "cached_device_uptime"
        internal const val KEY_CACHED_BOOT_TIME = "cached_boot_time"
    }

    fun save(key: String, value: Long)
    fun get(key: String, default: Long = 0): Long
    fun clear()
}
