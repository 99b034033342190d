/*
 * Runs tasks one at a time on a single coroutine that drains an unlimited channel. run creates the
 * channel and starts that coroutine, enqueueTask sends into it from a separately launched
 * coroutine, and close shuts both down. A task enqueued before run or after close finds no channel
 * and is dropped.
 */
package com.common.support.apm.uploader.intime

import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

abstract class Worker<T>(private val scope: CoroutineScope) : Runnable, Closeable {

    private var runJob: Job? = null
    private var taskChannel: Channel<T>? = null

    override fun run() {
        // A second run while the consumer is active keeps the existing channel.
        if (runJob?.isActive == true) {
            return
        }

        val channel = Channel<T>(Channel.UNLIMITED)
        taskChannel = channel
        runJob = scope.launch {
            try {
                channel.consumeEach { work ->
                    try {
                        doTask(work)
                    } catch (e: Exception) {
                        // A failing task goes to onDoTaskError and the loop moves on to the next
                        // task.
                        onDoTaskError(e)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun enqueueTask(work: T) {
        scope.launch {
            taskChannel?.let { channel ->
                if (!channel.isClosedForSend
                    && !channel.isClosedForReceive
                ) {
                    channel.send(work)
                }
            }
        }
    }

    abstract suspend fun doTask(work: T)
    open fun onDoTaskError(e: Throwable) = Unit

    override fun close() {
        taskChannel?.close()
        runJob?.cancel()
        // Clearing both lets a later run start a fresh channel and consumer.
        taskChannel = null
        runJob = null
    }
}
