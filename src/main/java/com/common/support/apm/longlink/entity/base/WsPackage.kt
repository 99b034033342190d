/*
 * Base long-link message that mirrors the XMsg protobuf envelope. createRaw copies flags, IDs,
 * type, body and header into an XMsg and returns its bytes, and fromRaw parses bytes back into a
 * plain WsPackage. fromCommon then moves those parsed common fields onto a specific subclass
 * instance so it can be read as that type.
 */
package com.common.support.apm.longlink.entity.base

import com.common.support.apm.protobuf.XMsgProto
import com.google.protobuf.ByteString

/**
 * description: base实体类
 *
 * 如需要添加其他体系 请继承该类
 */
open class WsPackage : IWsPackage {

    /**
     * 是否为Ack
     */
    var isAck: Boolean = false

    /**
     * 标志位
     */
    var flags: Int = 0


    /**
     * 请求ID
     */
    var reqId: String = ""

    /**
     * Message ID
     */
    var mid: String = ""

    /**
     * Msg类型
     * 具体类型枚举[WsPackageType]
     */
    var type: Int = WsPackageType.UNKNOWN.type


    var body: ByteArray? = null


    open var header: Map<String, String>? = null

    override open val packageType: WsPackageType
        get() = WsPackageType.UNKNOWN

    override fun createRaw(): ByteArray? {
        return createRaw(this)
    }

    companion object {

        /**
         * create byteArray to Protobuf
         */
        internal fun createRaw(entity: WsPackage): ByteArray {
            return create(entity).toByteArray()
        }

        private fun create(entity: WsPackage): XMsgProto.XMsg {
            return XMsgProto.XMsg.newBuilder().apply {
                flags = entity.flags
                reqId = entity.reqId
                mid = entity.mid
                type = entity.type
                // A null body is left unset, so after a round trip through fromRaw it comes back
                // as an empty array, not null.
                entity.body?.let {
                    body = ByteString.copyFrom(it)
                }
                entity.header?.let {
                    putAllHeader(it)
                }
            }.build()
        }

        internal fun fromRaw(byteData: ByteArray): WsPackage {
            return XMsgProto.XMsg.parseFrom(byteData).let {
                from(it)
            }
        }

        internal fun from(proto: XMsgProto.XMsg): WsPackage {
            return proto.let {
                WsPackage().apply {
                    flags = it.flags
                    reqId = it.reqId
                    mid = it.mid
                    type = it.type
                    body = it.body?.toByteArray()

                    // Protobuf returns a read-only map here, unlike the mutable map that
                    // subclasses such as WsUploadNetDetect start with.
                    header = it.headerMap
                }
            }
        }

        /**
         * Copies only the common envelope fields, and the child's own fields keep their defaults.
         * The body and header become the same objects as the parent's, not copies, so changing one
         * changes both.
         */
        internal fun <T : WsPackage> fromCommon(parent: WsPackage, child: T): T {
            return child.apply {
                flags = parent.flags
                reqId = parent.reqId
                mid = parent.mid
                type = parent.type
                body = parent.body
                header = parent.header
            }
        }

    }

    override fun toString(): String {
        return "WsPackage(flags=$flags, reqId='$reqId', mid='$mid', type=$type, body=${body?.contentToString()}, header=$header)"
    }


}
