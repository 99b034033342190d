/*
 * Gathers app, device, user and config-version details into a protobuf BodyAuth message that
 * authenticates the long link. createRaw runs two private create overloads in turn. The first
 * fills a WsAuth from SailfishEngineConfig, ConfigurationManager and android.os.Build. The second
 * copies each field into a BodyAuth builder, and the built message is serialized to bytes.
 * WsProtocol.packAuthHeader Base64-encodes those bytes into a header value.
 */
package com.common.support.apm.longlink.entity

import android.os.Build
import com.common.support.apm.ConfigurationManager
import com.common.support.apm.SailfishEngineConfig
import com.common.support.apm.protobuf.WsCommonProto

/**
 * 长连接验证实体类
 */
class WsAuth {
    /** 个人配置版本号 */
    var personalConfVer = 0
    /** 全局配置版本号 */
    var globalConfVer = 0
    /** 客户端平台 */
    var clientType = 0
    /** 操作系统版本信息 */
    var os: String = ""
    /** 设备唯一ID,不变设备识别号 */
    var deviceId: String = ""
    /** 用户唯一ID */
    var userIden: String = ""
    /** 应用的key */
    var appKey: String = ""
    /** 应用标识名 */
    var appId: String = ""
    /** 应用秘钥 */
    var appSecret: String = ""
    /** 应用命名空间 */
    var appNameSpace: String = ""
    /** 应用版本 */
    var appVer: String = ""
    /** sdk的版本号,此处请注意版本对齐 */
    var sdkVer: String = ""

    companion object {

        /**
         * 生成鉴权信息的protobuf字节数据
         */
        fun createRaw(engineConfig: SailfishEngineConfig): ByteArray {
            // Kotlin picks each overload by argument type: the inner call maps the config to a
            // WsAuth, and the outer call maps that WsAuth to the proto.
            return create(create(engineConfig)).toByteArray()
        }

        private fun create(engineConfig: SailfishEngineConfig): WsAuth {
            val auth = WsAuth()
            // The personal and global versions both come from the same configVersion; a new
            // ConfigurationManager is created for each of the two reads.
            auth.personalConfVer = ConfigurationManager(engineConfig.appId).configVersion
            auth.globalConfVer = ConfigurationManager(engineConfig.appId).configVersion
            auth.clientType = 1
            // For example, Android 13 gives "Android13/API33".
            auth.os = "Android${Build.VERSION.RELEASE}/API${Build.VERSION.SDK_INT}"
            // The config's uniqueId goes into userIden, not deviceId.
            auth.deviceId = engineConfig.deviceId
            auth.userIden = engineConfig.uniqueId
            auth.appKey = engineConfig.appKey
            auth.appId = engineConfig.appId
            auth.appSecret = engineConfig.appSecret
            auth.appNameSpace = engineConfig.appNameSpace
            auth.appVer = engineConfig.appVersion
            auth.sdkVer = "2.2.4"
            return auth
        }

        private fun create(entity: WsAuth): WsCommonProto.BodyAuth {
            val builder = WsCommonProto.BodyAuth.newBuilder()
            builder.personalconfver = entity.personalConfVer
            builder.globalconfver = entity.globalConfVer
            builder.clienttype = entity.clientType
            builder.os = entity.os
            builder.deviceid = entity.deviceId
            builder.useriden = entity.userIden
            builder.appkey = entity.appKey
            builder.appid = entity.appId
            builder.appsecret = entity.appSecret
            // Fields map one to one by name, except appNameSpace goes to namespace and appVer goes
            // to ver.
            builder.namespace = entity.appNameSpace
            builder.ver = entity.appVer
            builder.sdkver = entity.sdkVer
            return builder.build()
        }

    }

    override fun toString(): String {
        return "WsAuth(" +
                "personalConfVer=$personalConfVer, " +
                "globalConfVer=$globalConfVer, " +
                "clientType=$clientType, " +
                "os='$os', " +
                "deviceId='$deviceId', " +
                "userIden='$userIden', " +
                "appKey='$appKey', " +
                "appId='$appId', " +
                "appSecret='$appSecret', " +
                "appNameSpace='$appNameSpace', " +
                "appVer='$appVer', " +
                "sdkVer='$sdkVer'" +
                ")"
    }
}
