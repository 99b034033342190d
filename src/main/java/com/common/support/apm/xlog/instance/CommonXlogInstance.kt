/*
 * Base for log categories that get a NormalUploader created and started during construction. The
 * parent XlogInstance opens the log file first. The init block here then points the uploader at
 * that same directory and has it flush buffered writes before each upload. Async flush runs every
 * 15 minutes, and subclasses still supply the directory name and the prefix marker.
 */
package com.common.support.apm.xlog.instance

import com.common.support.apm.SailfishEngineConfig
import com.common.support.apm.configuration.Configuration
import com.common.support.apm.uploader.NormalUploader
import com.common.support.apm.xlog.Xlog

/**
 * @param isDeleteLogWhenUploadSucceeded true means delete the log file after upload succeeded.
 */
abstract class CommonXlogInstance(
    engineConfig: SailfishEngineConfig,
    logPolicy: Configuration.LogCategoryPolicy,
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
    asyncFlushPeriodMs = 15 * 60 * 1_000L,//15 min
) {

    /**
     * These are the directory names and file-name markers for the common categories; opening a
     * file appends the marker that namePrefixMarker() returns to namePrefix.
     */
    companion object {
        const val LOG_DIR_NAME_TRACK = "track"
        const val LOG_DIR_NAME_NET = "net"
        const val LOG_DIR_NAME_TRACE = "trace"
        const val LOG_DIR_NAME_METRIC = "metric"
        const val LOG_DIR_NAME_SEC = "sec"

        const val NAME_PREFIX_MARKER_TRACK = "_track"
        const val NAME_PREFIX_MARKER_NET = "_net"
        const val NAME_PREFIX_MARKER_TRACE = "_trace"
        const val NAME_PREFIX_MARKER_METRIC = "_metric"
        const val NAME_PREFIX_MARKER_SEC = "_sec"
    }

    init {
        uploader = NormalUploader(
            engineConfig = engineConfig,
            logDir = currentLogDirFullPath(),
            logCacheDir = logCacheDir,
            namePrefix = namePrefix,
            logPolicy = logPolicy,
            isDeleteLogWhenUploadSucceeded = isDeleteLogWhenUploadSucceeded,
            beforeUpload = { flush() }
        )
        // The uploader starts right away, before any subclass initializers run.
        uploader?.start()
    }
}
