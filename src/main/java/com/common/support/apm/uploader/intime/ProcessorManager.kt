/*
 * Runs one uploading Processor per log file, with at most maxProcessorNumber at once, driven by
 * work items of a file name and a wake-all flag. start loads the checkpoint, resumes the files it
 * records, starts the worker loop and then the file watcher. start and stop share one mutex, so
 * they never interleave. A file that gets no free slot is recorded in the checkpoint so a later
 * resume can pick it up. Any failure during start, or from a processor, stops everything and hands
 * over to the normal uploader.
 */
package com.common.support.apm.uploader.intime

import com.common.support.apm.MonitorManager
import com.common.support.apm.base.SdkLogger
import com.common.support.apm.monitor.errorCode
import com.common.support.apm.xlog.XlogFileProvider
import com.common.support.apm.xlog.filter.XlogFileFilter
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock

class ProcessorManager(
        private val appId: String,
        private val sdkLogger: SdkLogger,
        private val scope: CoroutineScope,
        maxProcessorNumber: Int,
        private val logDir: String,
        private val isDeleteLogWhenUploadSucceeded: Boolean,
        private val fileProvider: XlogFileProvider,
        private val fileFilter: XlogFileFilter,
        private val onDisableInTimeUploaderAction: (outForUpdatingConfig: Boolean) -> Unit
) : Worker<Pair<String, Boolean>>(scope) {

    private val processorNum = Semaphore(maxProcessorNumber)
    /**
     * Called with a finished file name: a blank name is ignored, and a regular file that still
     * exists under logDir is deleted or tagged as uploaded, as isDeleteLogWhenUploadSucceeded
     * chooses.
     */
    private val checkPoint = CheckPoint(sdkLogger, logDir) {
        if (it.isNotEmpty()) File("$logDir${File.separator}$it").run {
            if (exists() && isFile) {
                if (isDeleteLogWhenUploadSucceeded) fileProvider.deleteAllFiles(listOf(this))
                else fileProvider.allFilesAddUploadedTag(listOf(this))
            }
        }
    }

    /**
     * Keyed by file name; each entry holds one semaphore permit until releaseProcessor returns it.
     */
    private val processors = ConcurrentHashMap<String, Processor>()

    private val xlogObserver = XlogObserver(sdkLogger, logDir, this)
    private val lock = Mutex()

    override suspend fun doTask(work: Pair<String, Boolean>) {
        allocateProcessor(work)
    }

    fun start() {
        scope.launch(Dispatchers.IO) {
            lock.withLock {
                try {
                    checkPoint.load()
                    resumeProcessors()
                    run()
                    xlogObserver.startWatching()
                } catch (e: Throwable) { // fall back to the normal uploader
                    doStop()
                    switchNormalUploader(e)
                }
            }
        }
    }

    fun stop() {
        scope.launch(Dispatchers.IO) {
            lock.withLock { doStop() }
        }
    }

    private suspend fun doStop() {
        // Watching stops first, so no new work is queued while the worker is closed and processors
        // are released.
        xlogObserver.stopWatching()
        close()
        checkPoint.clear()
        processors.forEach {
            releaseProcessor(it.key)
            it.value.stop()
        }
    }

    private fun resumeProcessors() {
        // When the checkpoint is empty, every filtered log file is recorded, but only in the
        // checkpoint: the snapshot above was read before, so no processors start for those files
        // in this call.
        val processorsFromCheckPoint = checkPoint.allProcessorStatus()
        if (processorsFromCheckPoint.isEmpty()) {
            fileFilter.logFiles(fileProvider).forEach {
                checkPoint.update(it.name, CheckPoint.ProcessorStatus())
            }
        }
        // Keys are walked in reverse order. A file that gets no permit is added to the checkpoint
        // if it is not already there.
        processorsFromCheckPoint.keys.reversed().forEach {
            if (processorsFromCheckPoint[it] != null && !processors.containsKey(it)) {
                if (!createProcessor(it) && !checkPoint.isExist(it)) {
                    checkPoint.update(it, CheckPoint.ProcessorStatus())
                }
            }
        }
    }

    /**
     * Example: ("a.xlog", true) wakes every running processor, including a.xlog's own. If a.xlog
     * has no processor, one is created when a permit is free; otherwise the name is kept in the
     * checkpoint.
     */
    private suspend fun allocateProcessor(work: Pair<String, Boolean>) {
        if (work.second) {
            processors.keys.forEach { processors[it]?.wakeup() }
        }
        processors[work.first]?.let {
            it.wakeup()
            return
        }
        if (createProcessor(work.first)) return
        lock.withLock {
            if (!checkPoint.isExist(work.first)) {
                checkPoint.update(work.first, CheckPoint.ProcessorStatus())
            }
        }
    }

    private fun createProcessor(fileName: String): Boolean {
        // tryAcquire never suspends; it returns false once all permits are held.
        return processorNum.tryAcquire().also {
            if (it) {
                processors[fileName] = Processor(
                        appId, sdkLogger, scope, logDir, fileName, checkPoint,
                        { releaseProcessor(fileName) },
                        {
                            stop()
                            switchNormalUploader(it)
                        }
                ).apply {
                    run()
                }
            }
        }
    }

    private fun releaseProcessor(fileName: String) {
        try {
            processorNum.release()
            processors.remove(fileName)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun switchNormalUploader(throwable: Throwable?) {
        // With no throwable, code is 0 and the message is empty.
        val code = throwable?.let { throwable.errorCode() } ?: 0
        val msg = throwable?.message ?: ""
        MonitorManager(appId).updateInTimeStatusMetric(-1, code, msg, true)
        onDisableInTimeUploaderAction.invoke(true)
    }
}
