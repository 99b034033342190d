/*
 * Builds the upload message for a network quality check result. The checked domain and time spent
 * are packed with a fixed mode of "connect" and a count of 1 into an UploadNetDetectReq protobuf,
 * and createRaw returns that protobuf's bytes. The package type is NET_SRV, and the header routes
 * the message to the UploadNetDetect service path.
 */
package com.common.support.apm.longlink.entity

import com.common.support.apm.longlink.entity.base.WsPackage
import com.common.support.apm.longlink.entity.base.WsPackageType
import com.common.support.apm.protobuf.UploadNetDetectPro

/**
 * description: 上传网络质量检测结果
 *
 * @param detectDomain 检测域名
 * @param spendTimeMs 检测耗时 ms
 */
class WsUploadNetDetect(
    var detectDomain: String = "",
    var spendTimeMs: Int = 0
) : WsPackage() {

    /**
     * 检测方式
     */
    private val detectMode = "connect"

    /**
     * 检测次数
     */
    private val detectNum = 1

    /**
     * A mutable map holding only the route entry; the base serializer copies it into the XMsg
     * header map.
     */
    override var header: Map<String, String>? = mutableMapOf(HEADER_ROUTE_KEY to HEADER_ROUTE_VALUE)

    override val packageType: WsPackageType
        get() = WsPackageType.NET_SRV

    override fun createRaw(): ByteArray {

        // Resolves to the companion overload that takes WsUploadNetDetect, so the result is the
        // bare request bytes, not an XMsg envelope from WsPackage.
        return createRaw(this)
    }

    override fun toString(): String {
        return "WsUploadNetDetect(${super.toString()}, detectDomain='$detectDomain', detectMode='$detectMode', detectNum=$detectNum, spendTimeMs=$spendTimeMs)"
    }


    companion object {

        const val HEADER_ROUTE_KEY = "x-route"
        const val HEADER_ROUTE_VALUE =
            "/SailFish.AppBiz.Grpc.GrpcNetService/UploadNetDetect"

        /**
         * create byteArray to Protobuf
         */
        private fun createRaw(entity: WsUploadNetDetect): ByteArray {
            val uploadNetDetectReq = UploadNetDetectPro.UploadNetDetectReq.newBuilder().apply {
                this.detectDomain = entity.detectDomain
                this.detectMode = entity.detectMode
                this.detectNum = entity.detectNum
                this.spendTimeMs = entity.spendTimeMs
            }.build()

            return uploadNetDetectReq.toByteArray()
        }
    }
}
