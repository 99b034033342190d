/* Stand-in for the SDK's long-link module (not published): the pulse watch of a connected link. */
package com.common.support.longlink.pulse

interface PulseAdapter {
    /** True: the watch starts at the first pulse message; false: as soon as the link connects. */
    val isLazyStart: Boolean

    val pulseStrategy: PulseStrategy

    /** A link that receives no message for this long counts as dropped. */
    val pulseTimeoutMillis: Long

    /** The expected pulse period in ms; the watch checks the timeout at this period. */
    fun pulseInterval(): Long
}
