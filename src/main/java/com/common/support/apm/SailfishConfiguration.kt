/*
 * How an app starts the SDK: the environment, the ExecutorService the SDK's coroutines run on and
 * where the log files go.
 */
package com.common.support.apm

import com.common.support.apm.base.Env
import com.common.support.apm.xlog.FileLogConfig
import java.util.concurrent.ExecutorService

class SailfishConfiguration private constructor(
    val env: Env,
    val executorService: ExecutorService,
    val fileLogConfig: FileLogConfig
) {
    class Builder {
        private var env: Env = Env.pro
        private var executorService: ExecutorService? = null
        private var fileLogConfig: FileLogConfig? = null

        fun setEnv(env: Env) = apply { this.env = env }

        fun setExecutorService(executorService: ExecutorService) = apply { this.executorService = executorService }

        fun setFileLogConfig(fileLogConfig: FileLogConfig) = apply { this.fileLogConfig = fileLogConfig }

        fun build() = SailfishConfiguration(
            env,
            checkNotNull(executorService) { "executorService is not set" },
            checkNotNull(fileLogConfig) { "fileLogConfig is not set" }
        )
    }
}
