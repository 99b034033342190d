package com.common.support.apm.longlink

/**
 * Long link connection settings
 */
object WsConfig {

    /** The heartbeat packet interval is 20s */
    const val PULSE_INTERVAL_MS = 20000L

    /** Heartbeat packet timeout of 1 day */
    const val PULSE_TIMEOUT_MS = 24 * 60 * 60 * 1000L

    /** reconnection sets interval 2s */
    const val INITIAL_RECONNECTION_GAP = 1000 * 2L

    /** Set the maximum interval of reconnections to 8s */
    const val MAX_RECONNECTION_GAP = 1000 * 8L

    /** Maximum number of reconnections */
    const val MAX_RECONNECTION_TIMES = 5

    /** Auth identity information */
    const val WS_AUTH = "SAILFISHTCPAUTH"

    /** Route routing information */
    const val WS_ROUTE = "SAILFISHTCPROUTE"
}
