/*
 * Contract every message type meets: serialize itself and report its package type.
 */
package com.common.support.apm.longlink.entity.base

/**
 * description: Message格式定义
 *
 * 所有序列化都必须遵循此定义
 */
interface IWsPackage {

    fun createRaw(): ByteArray?


    val packageType: WsPackageType
}
