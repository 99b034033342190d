/*
 * Runs a periodic log upload loop on the shared Sailfish scope: each pass uploads, then waits on a
 * cancellable delay job before starting the next pass. flush() and the loop coordinate through
 * mutex, flushFlag and delayJob, so a flush either cuts the current wait short or makes the next
 * wait be skipped. Network changes are handed to handleNetworkState, and delayedTime() picks the
 * wait length from isUploadWhenConnected. start() must be called to begin the loop, and stop()
 * cancels it.
 */
package com.common.support.apm.uploader

import android.content.Context
import com.common.support.apm.MonitorManager
import com.common.support.apm.Sailfish
import com.common.support.apm.SailfishEngineConfig
import com.common.support.apm.configuration.Configuration
import com.common.support.networkstate.NetworkState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * engineConfig also serves as the uploader's logger.
 */
class NormalUploader(
    engineConfig: SailfishEngineConfig,
    logDir: String,
    logCacheDir: String,
    namePrefix: String,
    logPolicy: Configuration.LogCategoryPolicy,
    isDeleteLogWhenUploadSucceeded: Boolean,
    beforeUpload: (() -> Unit)? = null
) : BaseLogFileUploader(
    engineConfig.appId, engineConfig,
    logDir, logCacheDir, namePrefix, logPolicy, isDeleteLogWhenUploadSucceeded, beforeUpload
) {
    /// 任务
    private var task: Job? = null

    /// 上报固定时长内再次出发上报
    private val mutex = Mutex()
    /**
     * flush() sets this only when no delay is running, and the loop reads and clears it, both
     * inside mutex, so a flush that arrives during upload() skips exactly the next wait.
     */
    @Volatile
    private var flushFlag: Boolean = false
    internal var delayJob: Deferred<Unit>? = null

    /// 上报频率：(s)
    private val reportFrequencyWhenDisconnected: Long = 7200

    internal var isUploadWhenConnected = true

    init {
        val context: Context? = Sailfish.contextRef.get()
        if (null != context) {
            Sailfish.sailfishScope.launch(Dispatchers.Main) {
                connectedUploadTask(context, this@NormalUploader)
            }
        }
    }

    /**
     * 网络状态改变
     */
    internal fun onNetworkStateChanged(state: NetworkState) {
        sdkLogger.logD { networkStateLog(state) }
        Sailfish.sailfishScope.launch {
            handleNetworkState(state, this@NormalUploader)
        }
    }

    override fun start() {
        task = Sailfish.sailfishScope.launch {
            try {
                while (isActive) {
                    // 上报
                    upload()
                    // 间隔
                    mutex.withLock(this) {
                        if (!flushFlag) {
                            // The delay runs as its own Deferred in sailfishScope, not as a child
                            // of task, so flush() can cancel it without cancelling the loop.
                            delayJob = Sailfish.sailfishScope.async { delayTask(this@NormalUploader) }
                        } else {
                            delayJob = null
                            flushFlag = false
                        }
                    }
                    try {
                        delayJob?.await()
                    } catch (cex: CancellationException) {
                        logD { startRetryLog() }
                    }
                }
                MonitorManager(appId).updateUploadStatusMetric(-1, -450, "", true)
            } catch (cex: CancellationException) {
                logE { startFailedLog() }
                MonitorManager(appId).updateUploadStatusMetric(-1, -440, "", true)
            }
        }
    }

    override fun stop() {
        logE { stopLog() }
        if (null != task && task!!.isActive) {
            task!!.cancel()
        }
    }

    override fun flush() {
        Sailfish.sailfishScope.launch {
            mutex.withLock(this) {
                // A pending flag already guarantees an immediate next pass, so repeated flushes
                // collapse into one.
                if (flushFlag) return@withLock
                if (delayJob?.isActive == true) {
                    delayJob?.cancel()
                } else {
                    flushFlag = true
                }
            }
        }
    }

    internal fun delayedTime(): Long {
        // Both frequencies are in seconds, so while disconnected this gives 7200 * 1000 =
        // 7,200,000 ms between passes.
        return if (isUploadWhenConnected) logPolicy.logRegularReportFrequencySec * 1000
        else reportFrequencyWhenDisconnected * 1000
    }
}
