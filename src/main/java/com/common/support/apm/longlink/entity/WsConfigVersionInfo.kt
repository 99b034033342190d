/*
 * Holds a config-sync notice decoded from a protobuf SysConfigVersionInfo body: app and user
 * identifiers, client and config types, and the latest config version. Only receiving is
 * implemented. fromRaw parses the bytes and passes the result, with the parent package, to
 * WsPackage.fromCommon, while createRaw produces no body bytes.
 */
package com.common.support.apm.longlink.entity

import com.common.support.apm.longlink.entity.base.WsPackage
import com.common.support.apm.longlink.entity.base.WsPackageType
import com.common.support.apm.protobuf.WsCommonProto

/**
 * 配置版本同步信息
 */
class WsConfigVersionInfo : WsPackage() {

    /**
     * Tags packages of this kind as CONFIG_SYNC.
     */
    override val packageType = WsPackageType.CONFIG_SYNC

    /** App应用id */
    var appId: String = ""
    /** app唯一识别号 */
    var appKey: String = ""
    /** 用户唯一ID */
    var userIden: String = ""
    /** 客户端类型 */
    var clientType = 1
    /** 配置数据类型 */
    var configType = 1
    /** 最新的配置版本号 */
    var latestVersion: Int = 0

    override fun toString(): String {
        return "WsSysConfigVersionInfo(${super.toString()}, " +
                "appId='$appId', " +
                "appKey='$appKey', " +
                "userIden='$userIden', " +
                "clientType=$clientType, " +
                "dataType=$configType, " +
                "latestVersion=$latestVersion" +
                ")"
    }

    /**
     * Packing one of these through WsProtocol sets its body to this null.
     */
    override fun createRaw(): ByteArray? {
        return null
    }

    /**
     * TCP走的是自定义的协议包<但是有几个包需要用特定结构实体包>
     */
    companion object {

        fun fromRaw(byteData: ByteArray, parent: WsPackage): WsConfigVersionInfo {
            return WsPackage.fromCommon(parent, fromRaw(byteData))
        }

        private fun fromRaw(byteData: ByteArray): WsConfigVersionInfo {
            return from(WsCommonProto.SysConfigVersionInfo.parseFrom(byteData))
        }

        private fun from(proto: WsCommonProto.SysConfigVersionInfo): WsConfigVersionInfo {
            val info = WsConfigVersionInfo()
            info.appId = proto.appId
            info.appKey = proto.appKey
            info.userIden = proto.userIden
            info.clientType = proto.appClientType
            // The proto's dataType is stored as configType, and toString prints it under the
            // dataType label.
            info.configType = proto.dataType
            info.latestVersion = proto.latestVersion
            return info
        }
    }
}
