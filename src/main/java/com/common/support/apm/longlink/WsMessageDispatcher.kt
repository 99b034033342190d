package com.common.support.apm.longlink

import com.common.support.apm.longlink.entity.WsConfigVersionInfo
import com.common.support.apm.longlink.entity.WsNtpTime
import kotlinx.coroutines.flow.Flow

/**
 * Message consumer
 */
interface WsMessageDispatcher {

    /**
     * 订阅时间校准包
     */
    fun subscribeNtpTime(): Flow<WsNtpTime>

    /**
     * 订阅配置同步包
     */
    fun subscribeSysConfigVersionInfo(): Flow<WsConfigVersionInfo>

}
