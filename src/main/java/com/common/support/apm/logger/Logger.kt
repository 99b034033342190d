/*
 * Declares one contract for writing structured log models and plain string messages, leaving
 * storage and reporting to implementers. Levels are plain Ints, and only writeMonitorLog defaults
 * its level to 5, so callers of the other level-taking writers must always pass one.
 */
package com.common.support.apm.logger

import com.common.support.sailfish_commons.logmodels.CustomLogModel
import com.common.support.sailfish_commons.logmodels.NetModel
import com.common.support.sailfish_commons.logmodels.SecModel
import com.common.support.sailfish_commons.logmodels.TrackModel

/**
 * 日志打印和上报
 */
interface Logger {
    /**
     * 写入监控日志
     */
    fun writeMonitorLog(customLogModel: CustomLogModel, level: Int = 5)
    /**
     * 写入自定义日志
     */
    fun writeCustomLog(logModel: CustomLogModel, level: Int)

    /**
     * 内部日志写入
     */
    fun writeInternalCustomLog(logModel: CustomLogModel, level: Int)


    /**
     * 网络请求上报
     */
    fun writeNetLog(netModel: NetModel)

    /**
     * 会话&功能上报
     */
    fun writeSecLog(secModel: SecModel)

    /**
     * 路由上报
     */
    fun writeTrackLog(trackModel: TrackModel)

    /**
     * KV记录
     */
    fun customLog(log: String, level: Int)

    /**
     * These single-letter helpers take only a string, and the level each implies is fixed by the
     * implementation.
     */
    fun logD(log: String)
    fun logI(log: String)
    fun logE(log: String)
    fun logV(log: String)
    fun logW(log: String)
    fun logF(log: String)

}
