/*
 * Builds and caches one log instance per XlogType, each writing under a directory derived from the
 * app id, environment and configured log directory. createDefaultLogInstance makes Track, Trace,
 * Sec and LogE instances up front, and getInstance makes Net, Metric and the other custom levels
 * on first request. Each common instance gets the cache directory and delete flag directly, while
 * all custom level instances share one NormalUploader that is started once. Types the factory
 * cannot build resolve to a shared no-op instance, which is never stored in the map.
 */
package com.common.support.apm.xlog.instance

import com.common.support.apm.ConfigurationManager
import com.common.support.apm.SailfishEngineConfig
import com.common.support.apm.configuration.Configuration
import com.common.support.apm.uploader.NormalUploader
import com.common.support.apm.xlog.FileLogConfig
import com.common.support.apm.xlog.Xlog
import com.common.support.apm.xlog.XlogType
import com.common.support.apm.xlog.XlogWriter

class XlogInstanceFactory(private val engineConfig: SailfishEngineConfig,
                          private val fileLogConfig: FileLogConfig,
                          private val xlog: Xlog) {

    private val appId = engineConfig.appId

    private val parentLogDir = FileLogConfig.parentLogDir(appId, engineConfig.env(), fileLogConfig.logDir)

    /**
     * 得到日志的cacheDir
     */
    private val logCacheDir = FileLogConfig.logCacheDir(appId, fileLogConfig.logDir)

    internal val namePrefix = fileLogConfig.namePrefix

    /**
     * Holds at most one instance per type, so later requests for the same type return the stored
     * object instead of building another.
     */
    private val instanceMap: MutableMap<XlogType, XlogInstance> = mutableMapOf()

    private val noopXlogInstance = NoopXlogInstance(engineConfig.env(), xlog)

    /**
     * Created and started by the first custom instance and reused by all later ones, so one
     * uploader serves every custom level.
     */
    private var uploaderForCustomLog: NormalUploader? = null

    /**
     * 初始化默认的日志实例
     */
    fun createDefaultLogInstance() {
        // Acts only while no instance exists, so repeated calls add nothing; a call made after
        // getInstance has already stored an instance also skips these defaults.
        if (instanceMap.isEmpty()) {
            // 创建默认的日志
            createTrackLogInstance()
            createTraceLogInstance()
            createSecLogInstance()

            createCustomLogEInstance()
        }
    }

    private fun createSecLogInstance(): XlogInstance {
        val info = XlogInfo(XlogType.Sec, CommonXlogInstance.LOG_DIR_NAME_SEC,
                CommonXlogInstance.NAME_PREFIX_MARKER_SEC, ConfigurationManager(appId).secLogPolicy)
        return createCommonLogInstance(info)
    }

    private fun createNetLogInstance(): XlogInstance {
        val info = XlogInfo(XlogType.Net, CommonXlogInstance.LOG_DIR_NAME_NET,
                CommonXlogInstance.NAME_PREFIX_MARKER_NET, ConfigurationManager(appId).netLogPolicy)
        return createCommonLogInstance(info)
    }

    private fun createCustomLogEInstance(): XlogInstance {
        return createCustomLogInstance(XlogType.LogE, CustomXlogInstance.NAME_PREFIX_MARKER_LOG_E)
    }

    private fun createCustomLogInstance(type: XlogType, prefixMarker: String): CustomXlogInstance {
        val info = XlogInfo(type, CustomXlogInstance.LOG_DIR_NAME_LOG, prefixMarker,
                ConfigurationManager(appId).customLogPolicy)
        val ins = object : CustomXlogInstance(
                engineConfig,
                info.logPolicy,
                xlog,
                parentLogDir,
                fileLogConfig.namePrefix
        ) {
            override fun currentLogDirName(): String {
                return info.logDirName
            }

            override fun namePrefixMarker(): String {
                return info.prefixMarker
            }
        }
        instanceMap[info.type] = ins

        // The uploader is bound to the directory path of whichever custom instance is built first,
        // which is LogE in the default flow.
        if (uploaderForCustomLog == null) {
            uploaderForCustomLog = CustomXlogInstance.createUploader(
                    engineConfig,
                    info.logPolicy,
                    logCacheDir,
                    ins.currentLogDirFullPath(),
                    fileLogConfig.namePrefix,
                    fileLogConfig.isDeleteLogWhenUploadSucceeded
            )
            uploaderForCustomLog?.start()
        }
        // Reassigned on every custom creation, so the report level comes from the policy of the
        // most recently created custom instance.
        uploaderForCustomLog?.beforeUpload = {
            flushCustomLogBeforeUpload(info.logPolicy.logReportLevel)
        }
        ins.uploader = uploaderForCustomLog

        return ins
    }

    // Flushes every existing custom log instance at or above the report level before uploading
    private fun flushCustomLogBeforeUpload(reportLevel: Int) {
        // The list runs from most to least severe, so the prefix up to the matched type covers
        // that level and every more severe one; a level mapping to LogW gives index 2 and flushes
        // LogF, LogE and LogW. A level whose type is not in the list flushes nothing.
        val reportType = XlogWriter.level2XlogType(reportLevel)

        val types = listOf(XlogType.LogF, XlogType.LogE, XlogType.LogW, XlogType.LogI, XlogType.LogD, XlogType.LogV)
        val idx = types.indexOf(reportType)
        if (idx >= 0) {
            for (item in types.subList(0, idx + 1)) {
                instanceMap[item]?.flush()
            }
        }
    }

    private fun createTrackLogInstance(): XlogInstance {
        val info = XlogInfo(XlogType.Track, CommonXlogInstance.LOG_DIR_NAME_TRACK,
                CommonXlogInstance.NAME_PREFIX_MARKER_TRACK, ConfigurationManager(appId).trackLogPolicy)
        val ins = TrackXlogInstance(engineConfig, info.logPolicy, xlog, parentLogDir, logCacheDir,
                fileLogConfig.namePrefix, fileLogConfig.isDeleteLogWhenUploadSucceeded)
        instanceMap[info.type] = ins
        return ins
    }

    private fun createTraceLogInstance(): XlogInstance {
        val info = XlogInfo(XlogType.Trace, CommonXlogInstance.LOG_DIR_NAME_TRACE,
                CommonXlogInstance.NAME_PREFIX_MARKER_TRACE, ConfigurationManager(appId).traceLogPolicy)
        return createCommonLogInstance(info)
    }

    private fun createMetricLogInstance(): XlogInstance {
        val info = XlogInfo(XlogType.Metric, CommonXlogInstance.LOG_DIR_NAME_METRIC,
                CommonXlogInstance.NAME_PREFIX_MARKER_METRIC, ConfigurationManager(appId).metricLogPolicy)
        return createCommonLogInstance(info)
    }

    /**
     * Unlike custom instances, each common instance gets its own cache directory and delete flag
     * and no shared uploader.
     */
    private fun createCommonLogInstance(xlogInfo: XlogInfo): XlogInstance {
        val ins = object : CommonXlogInstance(engineConfig, xlogInfo.logPolicy, xlog, parentLogDir,
                logCacheDir,
                fileLogConfig.namePrefix,
                fileLogConfig.isDeleteLogWhenUploadSucceeded
        ) {
            override fun currentLogDirName(): String {
                return xlogInfo.logDirName
            }

            override fun namePrefixMarker(): String {
                return xlogInfo.prefixMarker
            }
        }
        instanceMap[xlogInfo.type] = ins
        return ins
    }

    fun getInstance(logType: XlogType): XlogInstance {

        // A miss for a type not listed below, such as Track before the defaults exist, returns the
        // no-op instance without caching it, so a later call misses again.
        return if (!instanceMap.containsKey(logType)) {
            // 延迟初始化需要的日志实例
            when (logType) {
                XlogType.Net -> createNetLogInstance()
                XlogType.Metric -> createMetricLogInstance()

                XlogType.LogV -> createCustomLogInstance(XlogType.LogV, CustomXlogInstance.NAME_PREFIX_MARKER_LOG_V)
                XlogType.LogD -> createCustomLogInstance(XlogType.LogD, CustomXlogInstance.NAME_PREFIX_MARKER_LOG_D)
                XlogType.LogI -> createCustomLogInstance(XlogType.LogI, CustomXlogInstance.NAME_PREFIX_MARKER_LOG_I)
                XlogType.LogW -> createCustomLogInstance(XlogType.LogW, CustomXlogInstance.NAME_PREFIX_MARKER_LOG_W)
                XlogType.LogF -> createCustomLogInstance(XlogType.LogF, CustomXlogInstance.NAME_PREFIX_MARKER_LOG_F)

                else -> noopXlogInstance
            }

        } else {
            instanceMap[logType] ?: noopXlogInstance
        }
    }

    fun logCacheDir(): String {
        return logCacheDir
    }

    /**
     * Pairs a type with its directory name, file name marker and the policy read from
     * ConfigurationManager.
     */
    data class XlogInfo(val type: XlogType, val logDirName: String, val prefixMarker: String,
                        val logPolicy: Configuration.LogCategoryPolicy)
}
