/*
 * One app's logging engine. start begins the free-space checks and creates the default log
 * instances (track, trace, sec and error logs, each with its uploader). Writes go through
 * XlogWriter to the instance of their type: custom logs by level, dropped below the configured
 * write level; track logs only while tracking is enabled; monitor and internal logs to the custom
 * log of their level, whatever the write level. start also syncs configuration and clock with
 * the server and opens the long link.
 */
package com.common.support.apm

import com.common.support.apm.configuration.specific.log.CustomLogConfig
import com.common.support.apm.logger.Logger
import com.common.support.apm.longlink.SailfishLongLink
import com.common.support.apm.longlink.openFor
import com.common.support.apm.ntp.NtpTime
import com.common.support.apm.sync.SyncManager
import com.common.support.apm.xlog.FileLogConfig
import com.common.support.apm.xlog.Xlog
import com.common.support.apm.xlog.XlogCacheManager
import com.common.support.apm.xlog.XlogType
import com.common.support.apm.xlog.XlogWriter
import com.common.support.apm.xlog.instance.XlogInstanceFactory
import com.common.support.sailfish_commons.logmodels.BaseModel
import com.common.support.sailfish_commons.logmodels.CustomLogModel
import com.common.support.sailfish_commons.logmodels.NetModel
import com.common.support.sailfish_commons.logmodels.SecModel
import com.common.support.sailfish_commons.logmodels.TrackModel
import okhttp3.OkHttpClient
import unnamed.TrackConfig

class SailfishEngine internal constructor(
    internal val engineConfig: SailfishEngineConfig,
    fileLogConfig: FileLogConfig
) : Logger {

    internal val okHttpClient = OkHttpClient()

    private val factory = XlogInstanceFactory(engineConfig, fileLogConfig, Xlog())
    private val customLogConfig = CustomLogConfig(engineConfig.appId)
    private val trackConfig = TrackConfig(engineConfig.appId)
    private val syncManager = SyncManager(engineConfig, okHttpClient, { engineConfig.logD { "configuration synced" } }, NtpTime::handleNtpTimeInfo)
    private val longLink = SailfishLongLink(engineConfig, okHttpClient)

    internal fun start() {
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
        writeInternalCustomLog(logModel, level)
    }

    override fun writeInternalCustomLog(logModel: CustomLogModel, level: Int) {
        val type = XlogWriter.level2XlogType(level) ?: return
        if (logModel.level == null) logModel.level = level.toString()
        write(type, logModel)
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
}
