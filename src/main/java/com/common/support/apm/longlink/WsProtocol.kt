/*
 * Turns WsPackage objects into wire bytes and back, and builds the auth headers for the long-link
 * handshake. On send, packPackage fills in body, flags, reqId, mid and type on the message itself,
 * and then WsPackage.createRaw serializes it. On receive, the bytes go straight to
 * WsPackage.fromRaw.
 */
package com.common.support.apm.longlink

import com.common.support.apm.SailfishEngineConfig
import com.common.support.apm.longlink.entity.WsAuth
import com.common.support.apm.longlink.entity.base.WsPackage
import com.common.support.apm.utils.IdGenerator
import com.common.support.longlink.Protocol
import java.util.UUID
import okio.ByteString.Companion.toByteString

/**
 * 长连接自己的传包协议规范
 * msg如果是ack数据包，要维持原来的mid，不然无法验证是哪个请求得回应
 */
class WsProtocol(private val engineConfig: SailfishEngineConfig) : Protocol<WsPackage, WsPackage> {

    companion object {
        private const val MID_PREFIX = "kotlin-"
    }

    override fun pack(message: WsPackage): ByteArray {
        return WsPackage.createRaw(packPackage(message))
    }

    override fun unpack(message: ByteArray): WsPackage {
        return WsPackage.fromRaw(message)
    }

    /**
     * Returns false for every package, whatever its code, so this layer never treats a received
     * package as a heartbeat.
     */
    override fun isPulseMessage(message: WsPackage): Boolean {
        //不区分心跳包
        return false
    }

    override fun pingMessage(): WsPackage? {
        return super.pingMessage()
    }

    override fun pongMessage(): WsPackage? {
        return super.pongMessage()
    }

    /**
     * Changes the given instance and returns it. Every send gets a new reqId, and a package that
     * is not an ack also gets a new mid.
     */
    private fun packPackage(message: WsPackage): WsPackage {
        //如果类型不一样，说明是具体的子类实体，需要生成body
        if (WsPackage::class.java != message.javaClass) {
            message.body = message.createRaw()
        }
        // A plain WsPackage keeps whatever body it already had; flags are always reset to 0.
        message.flags = 0
        message.reqId = createReqId()
        message.mid = if (message.isAck) message.mid else createMid()
        message.type = message.packageType.type
        engineConfig.logD { "SailfishLongLink pack all msg: $message" }
        return message
    }

    /**
     * The auth value is the protobuf auth bytes in Base64, and the route value is the appKey.
     */
    internal fun packAuthHeader(): Map<String, String> {
        return mapOf(
            WsConfig.WS_AUTH to WsAuth.createRaw(engineConfig).toByteString().base64(),
            WsConfig.WS_ROUTE to engineConfig.appKey
        )
    }

    private fun createReqId(): String {
        return IdGenerator.randomShortId().toString()
    }

    /**
     * For example, a 36-character UUID loses its 4 hyphens, which gives "kotlin-" plus 32 hex
     * characters, 39 in all.
     */
    private fun createMid(): String {
        return MID_PREFIX + UUID.randomUUID().toString().replace("-", "")
    }

}
