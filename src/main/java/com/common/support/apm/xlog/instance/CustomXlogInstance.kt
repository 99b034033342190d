/*
 * Base for log categories that use per-level file-name markers and flush asynchronously every 15
 * minutes. Unlike CommonXlogInstance, it assigns no uploader while it is being constructed. The
 * companion's createUploader only builds a NormalUploader, so the caller must assign it to
 * uploader and call start().
 */
package com.common.support.apm.xlog.instance

import com.common.support.apm.SailfishEngineConfig
import com.common.support.apm.configuration.Configuration
import com.common.support.apm.uploader.NormalUploader
import com.common.support.apm.xlog.Xlog

abstract class CustomXlogInstance(
    engineConfig: SailfishEngineConfig, logPolicy: Configuration.LogCategoryPolicy,
    log: Xlog,
    parentLogDir: String,
    namePrefix: String,
) : XlogInstance(
    env = engineConfig.env(),
    xlog = log,
    parentLogDir = parentLogDir,
    namePrefix = namePrefix,
    fileSizeK = logPolicy.writeFileSizeK,
    asyncFlushPeriodMs = 15 * 60 * 1_000L,//15 min
) {

    companion object {
        const val LOG_DIR_NAME_LOG = "log"

        /**
         * These are the level markers; whichever one namePrefixMarker() returns is appended to
         * namePrefix to name this instance's files.
         */
        const val NAME_PREFIX_MARKER_LOG_F = "_logf"
        const val NAME_PREFIX_MARKER_LOG_E = "_loge"
        const val NAME_PREFIX_MARKER_LOG_W = "_logw"
        const val NAME_PREFIX_MARKER_LOG_I = "_logi"
        const val NAME_PREFIX_MARKER_LOG_D = "_logd"
        const val NAME_PREFIX_MARKER_LOG_V = "_logv"

        /**
         * beforeUpload defaults to null; pass { flush() }, as CommonXlogInstance does, to write
         * buffered data out before each upload.
         */
        fun createUploader(
            engineConfig: SailfishEngineConfig, logPolicy: Configuration.LogCategoryPolicy,
            logCacheDir: String,
            currentLogDirFullPath: String,
            namePrefix: String,
            isDeleteLogWhenUploadSucceeded: Boolean,
            beforeUpload: (() -> Unit)? = null,
        ) = NormalUploader(
            engineConfig = engineConfig,
            logDir = currentLogDirFullPath,
            logCacheDir = logCacheDir,
            namePrefix = namePrefix,
            logPolicy = logPolicy,
            isDeleteLogWhenUploadSucceeded = isDeleteLogWhenUploadSucceeded,
            beforeUpload = beforeUpload
        )
    }

}
