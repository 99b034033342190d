/*
 * One app's logging engine. start begins the free-space checks and creates the default log
 * instances (track, trace, sec and error logs, each with its uploader). Writes go through
 * XlogWriter to the instance of their type: custom logs by level, dropped below the configured
 * write level; track logs only while tracking is enabled; monitor and internal logs to the custom
 * log of their level, whatever the write level, as OTLP records of YallaOtlpSdk's internal emitter
 * (built at start, rebuilt on a configuration change), which come back through writeOtlpLog. start
 * also syncs configuration and clock with the server and opens the long link.
 */
package com.common.support.apm

import com.common.support.apm.configuration.specific.TrackConfig
import com.common.support.apm.configuration.specific.log.CustomLogConfig
import com.common.support.apm.logger.Logger
import com.common.support.apm.logger.OtlpLogger
import com.common.support.apm.longlink.SailfishLongLink
import com.common.support.apm.longlink.openFor
import com.common.support.apm.ntp.NtpTime
import com.common.support.apm.otlp.YallaOtlpSdk
import com.common.support.apm.sync.SyncManager
import com.common.support.apm.xlog.FileLogConfig
import com.common.support.apm.xlog.Xlog
import com.common.support.apm.xlog.XlogCacheManager
import com.common.support.apm.xlog.XlogType
import com.common.support.apm.xlog.XlogWriter
import com.common.support.apm.xlog.entity.OtlpLogModel
import com.common.support.apm.xlog.entity.OtlpMetricModel
import com.common.support.apm.xlog.entity.OtlpTraceModel
import com.common.support.apm.xlog.instance.XlogInstanceFactory
import com.common.support.sailfish_commons.logmodels.BaseModel
import com.common.support.sailfish_commons.logmodels.CustomLogModel
import com.common.support.sailfish_commons.logmodels.NetModel
import com.common.support.sailfish_commons.logmodels.SecModel
import com.common.support.sailfish_commons.logmodels.TrackModel
import io.opentelemetry.api.common.Attributes
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class SailfishEngine internal constructor(
    internal val engineConfig: SailfishEngineConfig,
    fileLogConfig: FileLogConfig
) : Logger, OtlpLogger {

    internal val okHttpClient = OkHttpClient()

    private val factory = XlogInstanceFactory(engineConfig, fileLogConfig, Xlog())
    private val customLogConfig = CustomLogConfig(engineConfig.appId)
    private val trackConfig = TrackConfig(engineConfig.appId)
    private val syncManager = SyncManager(engineConfig, okHttpClient, { engineConfig.logD { "configuration synced" } }, NtpTime::handleNtpTimeInfo)
    private val longLink = SailfishLongLink(engineConfig, okHttpClient)

    @Volatile
    internal var otlpSdk: YallaOtlpSdk? = null
        private set

    internal fun start() {
        otlpSdk = YallaOtlpSdk(engineConfig, this)
        XlogCacheManager.start()
        Sailfish.contextRef.get()?.let { NtpTime.init(it) }
        synchronized(factory) {
            factory.createDefaultLogInstance()
        }
        syncManager.syncFromServer(NtpTime.getNtpT1())
        longLink.openFor(engineConfig, syncManager)
    }

    fun setUniqueId(uniqueId: String) {
        engineConfig.uniqueId = uniqueId
        longLink.reopen(true)
    }

    /**
     * Writes the buffered network records to their file now.
     */
    fun flushNetLog() {
        synchronized(factory) { factory.getInstance(XlogType.Net) }.flush()
    }

    override fun writeMonitorLog(customLogModel: CustomLogModel, level: Int) {
        writeInternalCustomLog(customLogModel, level)
    }

    override fun writeCustomLog(logModel: CustomLogModel, level: Int) {
        if (level < customLogConfig.logWriteLevel()) {
            return
        }
        val type = XlogWriter.level2XlogType(level) ?: return
        if (logModel.level == null) logModel.level = level.toString()
        write(type, logModel)
    }

    /**
     * Emits the record with its level as type, its message as body and its fields as attributes.
     */
    override fun writeInternalCustomLog(logModel: CustomLogModel, level: Int) {
        if (XlogWriter.level2XlogType(level) == null) return
        val attributes = Attributes.builder()
        for ((key, value) in logModel.opsExpand + logModel.params) {
            when (value) {
                null -> Unit
                is Int, is Long -> attributes.put(key, (value as Number).toLong())
                is Boolean -> attributes.put(key, value)
                else -> attributes.put(key, value.toString())
            }
        }
        val emitter = otlpSdk?.getInternalLogEmitter() ?: return
        emitter.logBuilder().setType(level).setSeverity(level * 4 - 3).setSeverityText(SEVERITY_TEXTS[level - 1])
            .setBody(logModel.message ?: "").setAttributes(attributes.build())
            .setEpoch(XlogWriter.currentTimeMillis(), TimeUnit.MILLISECONDS).emit()
    }

    override fun writeTraceLog(traceModel: OtlpTraceModel) {
        write(XlogType.Trace, traceModel)
    }

    override fun writeMetricLog(metricModel: OtlpMetricModel) {
        write(XlogType.Metric, metricModel)
    }

    /**
     * Each typed record goes, as a record of its own, to the custom log of the level its type names.
     */
    override fun writeOtlpLog(logModel: OtlpLogModel) {
        for (log in logModel.logs) {
            write(XlogWriter.level2XlogType(log.first) ?: continue, OtlpLogModel(listOf(log)))
        }
    }

    override fun writeNetLog(netModel: NetModel) {
        write(XlogType.Net, netModel)
    }

    override fun writeSecLog(secModel: SecModel) {
        write(XlogType.Sec, secModel)
    }

    override fun writeTrackLog(trackModel: TrackModel) {
        if (trackConfig.isTrackEnable()) {
            write(XlogType.Track, trackModel)
        }
    }

    override fun customLog(log: String, level: Int) {
        writeCustomLog(CustomLogModel().apply { message = log }, level)
    }

    override fun logV(log: String) = customLog(log, 1)

    override fun logD(log: String) = customLog(log, 2)

    override fun logI(log: String) = customLog(log, 3)

    override fun logW(log: String) = customLog(log, 4)

    override fun logE(log: String) = customLog(log, 5)

    override fun logF(log: String) = customLog(log, 6)

    private fun write(type: XlogType, model: BaseModel) {
        XlogWriter.write(factory, engineConfig, type, model)
    }

    private companion object {
        /** OTLP severity texts of levels 1..6, whose severity numbers are 1, 5, 9, 13, 17 and 21. */
        val SEVERITY_TEXTS = listOf("TRACE", "DEBUG", "INFO", "WARN", "ERROR", "FATAL")
    }
}
