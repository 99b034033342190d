/*
 * Wraps one handle opened through Xlog for a single log category. Construction builds the
 * directory from parentLogDir and the subclass's currentLogDirName(), then opens the file. Write,
 * flush and the async-flush setters all pass the returned handle back to Xlog. An empty
 * parentLogDir disables the instance, so nothing is opened and every call returns early.
 */
package com.common.support.apm.xlog.instance

import com.common.support.apm.base.Env
import com.common.support.apm.nlog.NLog
import com.common.support.apm.uploader.Uploader
import com.common.support.apm.xlog.Xlog
import java.io.File

abstract class XlogInstance(
    private val env: Env,
    private val xlog: Xlog,
    private val parentLogDir: String,
    private val namePrefix: String,
    private val fileSizeK: Long,
    private val asyncFlushPeriodMs: Long,
) {

    var uploader: Uploader? = null

    /**
     * This must be declared before instanceFd, because open() reads it during initialization.
     */
    private var currentLogDirFullPath = currentLogDirFullPath()

    private val instanceFd: Long = open()

    abstract fun currentLogDirName(): String

    abstract fun namePrefixMarker(): String

    /**
     * When disabled, this returns 0 without opening anything. That 0 never reaches Xlog, because
     * every use of instanceFd repeats the empty check.
     */
    private fun open(): Long {
        if (parentLogDir.isEmpty()) {
            return 0
        }
        return xlog.open2(
            dir = currentLogDirFullPath,
            namePrefix = namePrefix + namePrefixMarker(),
            mode = NLog.appenderMode(env),
            cacheSize = 1024 * fileSizeK, //转成字节 byte
            keepaliveTime = asyncFlushPeriodMs
        )
    }

   fun currentLogDirFullPath(): String {
        if (parentLogDir.isEmpty()) {
            return ""
        }
        return parentLogDir + File.separator + currentLogDirName()
    }

    fun write(byteArray: ByteArray) {
        if (parentLogDir.isEmpty()) {
            return
        }
        xlog.logWrite2(
            instanceFd = instanceFd,
            byteArray = byteArray
        )
    }

    /**
     * Returns false when disabled, otherwise whatever appenderFlush reports; the flush is
     * synchronous unless isSync is false.
     */
    fun flush(isSync: Boolean = true): Boolean {
        if (parentLogDir.isEmpty()) {
            return false
        }
        return xlog.appenderFlush(instanceFd, isSync)
    }

    protected fun setAsyncFlushPeriod(periodMs: Long) {
        if (parentLogDir.isEmpty()) {
            return
        }
        xlog.setAsyncFlushPeriod(
            instanceFd = instanceFd,
            periodMs = periodMs
        )
    }

    protected fun setAsyncFlushBufferSize(bufferSizeInB: Long) {
        if (parentLogDir.isEmpty()) {
            return
        }
        xlog.setAsyncFlushBufferSize(
            instanceFd = instanceFd,
            bufferSizeInB = bufferSizeInB
        )
    }
}
