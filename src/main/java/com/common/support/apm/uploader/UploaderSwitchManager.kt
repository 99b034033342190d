/*
 * Keeps one running log uploader, either an InTimeUploader or a NormalUploader, chosen at
 * construction from the app's in-time upload setting. create reports the flush period through
 * onFlushPeriod, builds the uploader with its callbacks and starts it. An InTimeUploader reports
 * setting changes through createNewUploader, which swaps the uploader on the IO dispatcher. flush
 * and the swap take the same mutex, so a flush never runs while the uploader is being replaced.
 */
package com.common.support.apm.uploader

import com.common.support.apm.Sailfish
import com.common.support.apm.SailfishEngineConfig
import com.common.support.apm.configuration.Configuration
import com.common.support.apm.configuration.specific.InTimeUploadConfig
import com.common.support.apm.monitor.MonitorLogHelper
import com.common.support.apm.monitor.config.MODULE_TYPE_IN_TIME
import com.common.support.apm.monitor.config.MODULE_TYPE_UPLOAD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Switches between the in-time and the normal uploader depending on the in-time upload configuration.
 */
class UploaderSwitchManager(
    private val engineConfig: SailfishEngineConfig,
    private val logPolicy: Configuration.LogCategoryPolicy,
    private val logDir: String,
    private val logCacheDir: String,
    private val namePrefix: String,
    private val isDeleteLogWhenUploadSucceeded:Boolean,
    private val onFlush:()->Boolean,
    private val onFlushPeriod:(periodMs:Long)->Unit){

    private val mutex = Mutex()
    /**
     * Declared before uploader because property initializers run in order and the uploader
     * initializer reads this config.
     */
    private val inTimeUploadConfig = InTimeUploadConfig(engineConfig.appId)

    /**
     * Building it here means onFlushPeriod is called and the uploader is started during
     * construction.
     */
    var uploader:Uploader = create(inTimeUploadConfig.isInTimeUploadEnable())

    /**
     * Returns at once; the flush runs later on the IO dispatcher against whichever uploader is
     * current when the lock is taken.
     */
    internal fun flush(){
        Sailfish.sailfishScope.launch(Dispatchers.IO){
            mutex.withLock {
                uploader.flush()
            }
        }
    }

    private fun create(enableInTimeUploader:Boolean):Uploader{
        // The period is reported before the uploader is built, so the caller's flush schedule
        // matches the new mode.
        onFlushPeriod.invoke(getFlushPeriodMs(enableInTimeUploader))
        val uploader: Uploader
        if (enableInTimeUploader) {
            logD { "Uploader mode is InTimeUploader." }
            uploader = InTimeUploader(
                engineConfig = engineConfig,
                logDir = logDir,
                logCacheDir = logCacheDir,
                namePrefix = namePrefix,
                logPolicy = logPolicy,
                isDeleteLogWhenUploadSucceeded = isDeleteLogWhenUploadSucceeded,
                onFlush = onFlush,
                onDisableInTimeUploaderAction = { isDisable ->
                    createNewUploader(!isDisable)
                }
            )
        } else {
            logD { "Uploader mode is NormalUploader." }
            uploader = NormalUploader(
                engineConfig = engineConfig,
                logDir = logDir,
                logCacheDir = logCacheDir,
                namePrefix = namePrefix,
                logPolicy = logPolicy,
                isDeleteLogWhenUploadSucceeded = isDeleteLogWhenUploadSucceeded,
                beforeUpload = {
                    val ret = onFlush()
                    logD { "Before upload. Is the flush operation successful? $ret" }
                    if (!ret) {
                        // A failed flush is recorded in the monitor error log.
                        MonitorLogHelper.writeErrorLog(engineConfig, MODULE_TYPE_UPLOAD, 0, 0, -460, "Xlog flush failed!")
                    }
                }
            )
        }
        // Started before it is returned, so callers only ever see an uploader that is already
        // running.
        uploader.start()
        return uploader
    }

    private fun createNewUploader(enableInTimeUploader:Boolean) {
        logD { "Uploader mode enableInTimeUploader: $enableInTimeUploader" }
        Sailfish.sailfishScope.launch(Dispatchers.IO){
            mutex.withLock {
                // Replaces the uploader only when the current one is of the other type, so a
                // repeated change does nothing.
                if (enableInTimeUploader && uploader is NormalUploader) {
                    log(MODULE_TYPE_IN_TIME, -1, "Uploader mode change to NormalUploader.")
                    // The old uploader is stopped before create builds and starts its replacement.
                    uploader.stop()
                    uploader = create(enableInTimeUploader)
                } else if (!enableInTimeUploader && uploader is InTimeUploader) {
                    log(MODULE_TYPE_UPLOAD, -1, "Uploader mode will change to InTimeUploader.")
                    uploader.stop()
                    uploader = create(enableInTimeUploader)
                }
            }
        }
    }

    private fun getFlushPeriodMs(enableInTimeUploader:Boolean):Long{
        // For example, 30 seconds becomes 30000 ms; otherwise the period is 15 minutes, which is
        // 900000 ms.
        return if (enableInTimeUploader) logPolicy.logRegularReportFrequencySec * 1000L
        else 15*60*1000L
    }

    /**
     * Writes the message both to the debug log and to the monitor log.
     */
    private fun log(type: Int, status: Int, msg: String) {
        logD { msg }
        MonitorLogHelper.writeLog(engineConfig, type, status, msg)
    }

    /**
     * Wraps msg in a new lambda instead of calling it, so the string is built only when
     * engineConfig.logD invokes it.
     */
    private fun logD(msg:()->String){
        engineConfig.logD{msg.invoke()}
    }
}
