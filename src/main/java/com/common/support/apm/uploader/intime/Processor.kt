/*
 * Reads one log file chunk by chunk, hands each chunk to the sender and records the file's
 * progress in the checkpoint after every read. Each task() call holds readLock while it reads,
 * sends and updates the checkpoint. When no new data is available, task() parks its continuation
 * in suspended, and wakeup() or stop() later resumes it under the same lock. A fully read file
 * closes the processor and calls onClose, a task error stops it and calls onError, and the sender
 * sees isStopped through a lambda.
 */
package com.common.support.apm.uploader.intime

import com.common.support.apm.base.SdkLogger
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.resume

class Processor(
    private val appId: String,
    private val sdkLogger: SdkLogger,
    val scope: CoroutineScope,
    logDir: String,
    private val fileName: String,
    private val checkPoint: CheckPoint,
    private val onClose: () -> Unit,
    private val onError: (Throwable) -> Unit
) : LoopTask(scope) {
    companion object {
        const val TAG = "PROCESSOR"
    }

    override fun delayed() = 0L
    private var isStopped = false
    private var suspended: CancellableContinuation<in Boolean>? = null
    private var wakeupJob : Job? = null
    private val maxReadSize = 61440

    private val reader = Reader(appId, sdkLogger, logDir, fileName, maxReadSize, checkPoint)

    private val sender = Sender(appId, sdkLogger, { isStopped }, checkPoint)

    private val readLock = Mutex()

    init {
        // Creates a default checkpoint entry only for an unknown file, so an existing entry and
        // its saved progress are kept.
        if (!checkPoint.isExist(fileName)) {
            checkPoint.update(fileName, CheckPoint.ProcessorStatus())
        }
    }

    /**
     * Errors stop the processor and report through onError; onClose is not called on this path.
     */
    override fun onDoTaskError(throwable: Throwable) {
        logE(TAG, throwable) { "Processor handle $fileName error." }
        stopLoopJob()
        onError(throwable)
    }

    override suspend fun task() {
        if (isStopped) return
        // Resolves to true only when the file is fully read. For READ_PAUSE on a running processor
        // the continuation is left unresumed, so task() stays suspended until wakeup() or stop().
        val isReadOver = suspendCancellableCoroutine<Boolean> { continuation ->
            runBlocking {
                readLock.withLock {
                    val result = reader.read()
                    if (result.content != null) {
                        sender.send(result)
                    }
                    when (result.status) {
                        // file fully read
                        Reader.ReadResult.READ_OVER -> {
                            reader.afterRead()
                            checkPoint.update(
                                result.uploadingFile,
                                CheckPoint.ProcessorStatus(status = CheckPoint.ProcessorStatus.STATUS_UPLOADED)
                            )
                            continuation.resume(true)
                        }

                        // more content to read right away
                        Reader.ReadResult.READ_MORE -> {
                            checkPoint.update(
                                result.uploadingFile,
                                CheckPoint.ProcessorStatus(result.offset, CheckPoint.ProcessorStatus.STATUS_UPLOADING)
                            )
                            continuation.resume(false)
                        }

                        // nothing new yet: park until wakeup() or stop()
                        Reader.ReadResult.READ_PAUSE -> {
                            checkPoint.update(
                                result.uploadingFile,
                                CheckPoint.ProcessorStatus(result.offset, CheckPoint.ProcessorStatus.STATUS_PENDING)
                            )
                            // Checked under readLock: if stop() already set the flag, the
                            // continuation resumes at once; otherwise stop() will find it in
                            // suspended.
                            if (isStopped) {
                                continuation.resume(false)
                            } else {
                                suspended = continuation
                            }
                        }
                    }
                }
            }
        }
        if (isReadOver) {
            close()
            onClose()
        }
    }

    override fun afterTask() {
        if (isStopped) {
            reader.afterRead()
        }
    }

    suspend fun wakeup() {
        // 防止当有大量新日志进行唤醒时，LoopJob做过多不必要的resume消费
        if(wakeupJob == null || !wakeupJob!!.isActive) {
            wakeupJob = scope.launch(Dispatchers.IO) {
                readLock.withLock {
                    suspended?.let {
                        // Cleared before resuming, so a continuation is resumed at most once;
                        // resuming it twice would throw.
                        suspended = null
                        it.resume(false)
                    }
                }
                wakeupJob = null
            }
        }
    }

    private fun stopLoopJob() {
        close()
        isStopped = true
    }

    /**
     * A parked task() resumes with false here, so it returns without calling close() or onClose.
     */
    suspend fun stop() {
        stopLoopJob()
        readLock.withLock {
            suspended?.let {
                suspended = null
                it.resume(false)
            }
        }
    }

    private fun logE(tag: String, throwable: Throwable? = null, msg: () -> String) {
        sdkLogger.logE(tag, throwable) { msg() }
    }
}
