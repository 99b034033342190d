/*
 * Where an app's log files go: logDir is the app's root for them, namePrefix starts every file
 * name. The category directories of an app id lie under parentLogDir, e.g.
 * <logDir>/sailfish/<appId>/pro/log.
 */
package com.common.support.apm.xlog

import com.common.support.apm.base.Env
import java.io.File

class FileLogConfig private constructor(
    val logDir: String,
    val namePrefix: String,
    val isDeleteLogWhenUploadSucceeded: Boolean
) {
    class Builder {
        private var logDir = ""
        private var namePrefix = ""
        private var isDeleteLogWhenUploadSucceeded = false

        fun setLogDir(logDir: String) = apply { this.logDir = logDir }

        fun setNamePrefix(namePrefix: String) = apply { this.namePrefix = namePrefix }

        fun isDeleteLogWhenUploadSucceeded(isDelete: Boolean) = apply { isDeleteLogWhenUploadSucceeded = isDelete }

        fun build() = FileLogConfig(logDir, namePrefix, isDeleteLogWhenUploadSucceeded)
    }

    companion object {
        private const val ROOT_DIR_NAME = "sailfish"
        private const val CACHE_DIR_NAME = "cache"

        fun parentLogDir(appId: String, env: Env, logDir: String): String =
            listOf(logDir, ROOT_DIR_NAME, appId, env.name).joinToString(File.separator)

        fun logCacheDir(appId: String, logDir: String): String =
            listOf(logDir, ROOT_DIR_NAME, appId, CACHE_DIR_NAME).joinToString(File.separator)
    }
}
