/*
 * Models an ack package that carries a result code, a message, a success flag and an optional
 * payload, encoded as a protobuf BodyAck body. To send, createRaw builds the body bytes that
 * WsProtocol stores in body. On receive, fromRaw parses the body bytes and passes the result,
 * together with the parent package, to WsPackage.fromCommon.
 */
package com.common.support.apm.longlink.entity

import com.common.support.apm.longlink.entity.base.WsPackage
import com.common.support.apm.longlink.entity.base.WsPackageType
import com.common.support.apm.protobuf.WsCommonProto
import com.google.protobuf.ByteString

/**
 * 请求响应信息
 */
class WsBizResponse : WsPackage() {

    /** 编码值 */
    var code: Int = 0
    /** 编码描述 */
    var msg: String = ""
    /** 是否成功 */
    var success: Boolean = false
    /** 响应的byte数据 */
    var data: ByteArray? = null

    /**
     * packPackage writes this NET_ACK type into the package's type field.
     */
    override val packageType = WsPackageType.NET_ACK

    override fun createRaw(): ByteArray {
        return createRaw(this)
    }

    companion object {

        fun fromRaw(byteData: ByteArray, parent: WsPackage): WsBizResponse {
            return WsPackage.fromCommon(parent, fromRaw(byteData))
        }

        private fun fromRaw(byteData: ByteArray): WsBizResponse {
            return from(WsCommonProto.BodyAck.parseFrom(byteData))
        }

        private fun from(proto: WsCommonProto.BodyAck): WsBizResponse {
            val response = WsBizResponse()
            response.code = proto.code
            response.msg = proto.message
            response.success = proto.success
            // Protobuf returns an empty ByteString for an unset bytes field, so in practice this
            // gives an empty array, not null.
            response.data = proto.data?.toByteArray()
            return response
        }

        private fun createRaw(entity: WsBizResponse): ByteArray {
            val builder = WsCommonProto.BodyAck.newBuilder()
            builder.code = entity.code
            builder.message = entity.msg
            builder.success = entity.success
            // When data is null the field is left out, so a receiver reads it as empty.
            if (null != entity.data) {
                builder.data = ByteString.copyFrom(entity.data)
            }
            return builder.build().toByteArray()
        }

    }

    override fun toString(): String {
        return "WsBizResponse(${super.toString()}, " +
                "code=$code, " +
                "msg='$msg', " +
                "success=$success, " +
                "data=${data?.contentToString()}" +
                ")"
    }

}
