/*
 * Checks that WsProtocol.pack and unpack round-trip each package type. Each test package is built,
 * packed and unpacked, then checked for its type code, header, ids and body. The protocol gets a
 * fixed engine config.
 */
package com.common.support.apm.longlink

import com.common.support.apm.SailfishEngineConfig
import com.common.support.apm.base.Env
import com.common.support.apm.longlink.entity.WsBizResponse
import com.common.support.apm.longlink.entity.WsConfigVersionInfo
import com.common.support.apm.longlink.entity.WsNtpTime
import com.common.support.apm.longlink.entity.WsUploadNetDetect
import com.common.support.apm.longlink.entity.base.WsPackage
import com.common.support.apm.longlink.entity.base.WsPackageType
import com.common.support.apm.protobuf.UploadNetDetectPro
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WsProtocolTest {

    private val protocol = WsProtocol(
        SailfishEngineConfig("app-1", "key-1", "secret-1", false, "channel", Env.pro, "device-1", "ns", "service", "alias", false, "1.2.0")
    )

    /**
     * Every assertion below runs on the unpacked copy, so only what the wire format carries is
     * checked.
     */
    private fun roundTrip(message: WsPackage): WsPackage = protocol.unpack(protocol.pack(message))

    @Test
    fun eachPackageTypeSurvivesPackAndUnpack() {
        val ntp = roundTrip(WsNtpTime().apply { originateTime = 1234; mid = "earlier" })
        assertEquals(WsPackageType.NTP.type, ntp.type)
        assertEquals(1234, WsNtpTime.fromRaw(ntp.body!!, ntp).originateTime)
        // The mid set before packing does not survive: the unpacked NTP package has a mid of
        // kotlin- followed by 32 hex digits.
        assertTrue(ntp.mid.matches(Regex("kotlin-[0-9a-f]{32}")))

        val detect = roundTrip(WsUploadNetDetect("ws://localhost/link", 42))
        assertEquals(WsPackageType.NET_SRV.type, detect.type)
        assertEquals(WsUploadNetDetect.HEADER_ROUTE_VALUE, detect.header!![WsUploadNetDetect.HEADER_ROUTE_KEY])
        // The net-detect body is a protobuf request: the URL and 42 ms come from the constructor,
        // and the mode and count come from defaults.
        val request = UploadNetDetectPro.UploadNetDetectReq.parseFrom(detect.body)
        assertEquals(listOf("ws://localhost/link", "connect", "1", "42"),
            listOf(request.detectDomain, request.detectMode, "${request.detectNum}", "${request.spendTimeMs}"))
        // Two packed packages get different request ids.
        assertNotEquals(ntp.reqId, detect.reqId)

        val ack = roundTrip(WsBizResponse().apply { isAck = true; mid = "m-1"; code = 7; msg = "ok"; success = true })
        assertEquals(WsPackageType.NET_ACK.type, ack.type)
        // Unlike NTP, an ack keeps the mid it was given.
        assertEquals("m-1", ack.mid)
        val response = WsBizResponse.fromRaw(ack.body!!, ack)
        assertEquals(listOf("7", "ok", "true"), listOf("${response.code}", response.msg, "${response.success}"))

        val configSync = roundTrip(WsConfigVersionInfo())
        assertEquals(WsPackageType.CONFIG_SYNC.type, configSync.type)
        // A config sync package carries an empty body.
        assertEquals(0, configSync.body!!.size)
    }
}
