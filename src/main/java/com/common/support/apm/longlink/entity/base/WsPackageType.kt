/*
 * Message kinds, with the integer codes stored in WsPackage.type and the XMsg type field.
 */
package com.common.support.apm.longlink.entity.base

enum class WsPackageType(val type: Int) {
    UNKNOWN(0),

    // CONFIG
    CONFIG_SYNC(1),

    // ACK
    ACK(2),

    // NET_SRV
    NET_SRV(3),
    NET_ACK(4),


    // PING
    PING(5),

    PONG(6),

    NTP(7)
}
