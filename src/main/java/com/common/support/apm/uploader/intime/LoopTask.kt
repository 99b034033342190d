/*
 * Repeats task on the IO dispatcher between optional hooks, pausing delayed() milliseconds each
 * round, until close cancels the job; run does nothing while a loop is active.
 */
package com.common.support.apm.uploader.intime

import java.io.Closeable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class LoopTask(private val scope: CoroutineScope) : Closeable {

    private var loopJob: Job? = null

    abstract suspend fun task()

    open fun beforeTask() {}
    open fun afterTask() {}
    open fun onDoTaskError(throwable: Throwable) {}

    abstract fun delayed(): Long

    fun run() {
        if (loopJob?.isActive == true)
            return

        // Started lazily so loopJob is assigned before the body first reads it; otherwise the loop
        // could see null and exit at once.
        loopJob = scope.launch(Dispatchers.IO, CoroutineStart.LAZY) {
            while (loopJob?.isActive == true) {
                runCatching {
                    beforeTask()
                    task()
                    afterTask()
                    delay(delayed())
                }.onFailure {
                    if (it is CancellationException) throw it
                    onDoTaskError(it)
                }
            }
        }
        loopJob?.start()
    }

    override fun close() {
        loopJob?.cancel()
        loopJob = null
    }
}
