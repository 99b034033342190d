/*
 * Carries the four timestamps of an NTP-style clock exchange, sent as a protobuf XmsgNtp body. On
 * send, createRaw writes only the originate time as ntpT1. On receive, fromRaw decodes ntpT1
 * through ntpT3 into the first three times, then passes the result with the parent package to
 * WsPackage.fromCommon. These methods never set responseTime, so it stays 0.
 */
package com.common.support.apm.longlink.entity

import com.common.support.apm.longlink.entity.base.WsPackage
import com.common.support.apm.longlink.entity.base.WsPackageType
import com.common.support.apm.protobuf.WsCommonProto

/**
 * 时间校准包
 */
class WsNtpTime : WsPackage() {

    override val packageType = WsPackageType.NTP

    /** 客户端发送时间戳 */
    var originateTime: Long = 0
    /** 服务端接收时间戳 */
    var receiveTime: Long = 0
    /** 服务端发送时间戳 */
    var transmitTime: Long = 0
    /** 本地接收时间戳 */
    var responseTime: Long = 0

    override fun createRaw(): ByteArray {
        return createRaw(this)
    }

    override fun toString(): String {
        return "WsNtpTime(${super.toString()}, " +
                "originateTime=$originateTime, " +
                "receiveTime=$receiveTime, " +
                "transmitTime=$transmitTime, " +
                "responseTime=$responseTime" +
                ")"
    }


    companion object {

        fun fromRaw(byteData: ByteArray, parent: WsPackage): WsNtpTime {
            return WsPackage.fromCommon(parent, fromRaw(byteData))
        }

        private fun fromRaw(byteData: ByteArray): WsNtpTime {
            return from(WsCommonProto.XmsgNtp.parseFrom(byteData))
        }

        private fun from(proto: WsCommonProto.XmsgNtp): WsNtpTime {
            val time = WsNtpTime()
            // ntpT1, ntpT2 and ntpT3 map in order to originate, receive and transmit.
            time.originateTime = proto.ntpT1
            time.receiveTime = proto.ntpT2
            time.transmitTime = proto.ntpT3
            return time
        }

        private fun createRaw(entity: WsNtpTime): ByteArray {
            val builder = WsCommonProto.XmsgNtp.newBuilder()
            // Only the originate time goes out; the other three fields stay unset in the request.
            builder.ntpT1 = entity.originateTime
            return builder.build().toByteArray()
        }
    }

}
