/*
 * Track category instance that hands its uploading to an UploaderSwitchManager. The manager gets
 * the log directory and callbacks to flush this instance and to change its async flush period. The
 * manager's uploader becomes this instance's uploader. The first flush period comes from the
 * policy's report frequency.
 */
package com.common.support.apm.xlog.instance

import com.common.support.apm.SailfishEngineConfig
import com.common.support.apm.configuration.Configuration
import com.common.support.apm.uploader.UploaderSwitchManager
import com.common.support.apm.xlog.Xlog

class TrackXlogInstance(
    engineConfig: SailfishEngineConfig, logPolicy: Configuration.LogCategoryPolicy,
    log: Xlog,
    parentLogDir: String,
    logCacheDir: String,
    namePrefix: String,
    isDeleteLogWhenUploadSucceeded: Boolean,
) : XlogInstance(
    env = engineConfig.env(),
    xlog = log,
    parentLogDir = parentLogDir,
    namePrefix = namePrefix,
    fileSizeK = logPolicy.writeFileSizeK,
    asyncFlushPeriodMs = logPolicy.logRegularReportFrequencySec * 1_000L,
) {

    companion object {
        const val LOG_DIR_NAME_TRACK = "track"
        private const val NAME_PREFIX_MARKER_TRACK = "_track"
    }

    /**
     * It is declared before the init block so it exists when init reads its uploader. The base
     * constructor has already run here, so currentLogDirFullPath() can be called.
     */
    private val uploaderSwitchManager = UploaderSwitchManager(
        engineConfig = engineConfig,
        logPolicy = logPolicy,
        logDir = currentLogDirFullPath(),
        logCacheDir = logCacheDir,
        namePrefix = namePrefix,
        isDeleteLogWhenUploadSucceeded = isDeleteLogWhenUploadSucceeded,
        onFlush = { flush() },
        onFlushPeriod = { setAsyncFlushPeriod(it) },
    )

    init {
        uploader = uploaderSwitchManager.uploader
    }

    override fun currentLogDirName(): String {
        return LOG_DIR_NAME_TRACK
    }

    override fun namePrefixMarker(): String {
        return NAME_PREFIX_MARKER_TRACK
    }
}
