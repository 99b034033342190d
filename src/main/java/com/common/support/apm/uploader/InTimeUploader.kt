/*
 * Runs a ProcessorManager in the shared Sailfish coroutine scope so logs are uploaded continuously
 * instead of in one batch. Start launches a job that runs the manager, stop halts the manager and
 * then cancels that job, and flush only forwards to the callback passed in.
 */
package com.common.support.apm.uploader

import com.common.support.apm.Sailfish
import com.common.support.apm.SailfishEngineConfig
import com.common.support.apm.configuration.Configuration
import com.common.support.apm.uploader.intime.ProcessorManager
import com.common.support.apm.xlog.XlogFileProvider
import com.common.support.apm.xlog.filter.XlogFileFilter

import java.io.File
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 **InTimeUploader** is an [Uploader] that is used to upload logs in time.
 *
 * **Start** It runs its [ProcessorManager] in the Sailfish scope.
 *
 * **Stop** It stops the [ProcessorManager] and cancels the running task.
 */
internal class InTimeUploader(
    private val engineConfig: SailfishEngineConfig,
    logDir: String,
    logCacheDir: String,
    namePrefix: String,
    logPolicy: Configuration.LogCategoryPolicy,
    isDeleteLogWhenUploadSucceeded: Boolean,
    private val onFlush: () -> Boolean,
    onDisableInTimeUploaderAction: (Boolean) -> Unit
) : Uploader {

    /**
     * Stays null until start is called, so stop before start only stops the manager.
     */
    private var task: Job? = null

    private val fileProvider: XlogFileProvider =
        XlogFileProvider(File(logDir), logCacheDir, namePrefix)

    /**
     * The manager shares this class's provider instance and uses engineConfig as its logger.
     */
    private val processorManager = ProcessorManager(
        appId = engineConfig.appId,
        sdkLogger = engineConfig,
        scope = Sailfish.sailfishScope,
        maxProcessorNumber = 10,
        logDir = logDir,
        isDeleteLogWhenUploadSucceeded = isDeleteLogWhenUploadSucceeded,
        fileProvider = fileProvider,
        fileFilter = XlogFileFilter.getFileFilter(logPolicy),
        onDisableInTimeUploaderAction = onDisableInTimeUploaderAction
    )

    override fun start() {
        task = Sailfish.sailfishScope.launch {
            try {
                processorManager.start()
            } catch (cancelled: CancellationException) {
                engineConfig.logE { "InTimeUploader task cancelled." }
            }
        }
    }

    override fun stop() {
        engineConfig.logD { "InTimeUploader task stopped." }
        // The manager is stopped first; the job is then cancelled only if it is still active.
        processorManager.stop()
        task?.run {
            if (isActive) {
                cancel()
            }
        }
    }

    override fun flush() {
        // The Boolean returned by the callback is ignored.
        onFlush()
    }

}
