/*
 * Appends log records to block-framed files, in plain Kotlin. open2 returns a handle for the file
 * set <dir>/<namePrefix>_<yyyyMMdd>.xlog, continued in _1, _2 ... once a file holds cacheSize
 * bytes. logWrite2 buffers a record; the buffer becomes a block when it is flushed: by
 * appenderFlush, every async flush period, or when the next record would not fit in a block. A
 * block is {12 | 4 zero bytes | body length, 4 bytes little-endian | 64 zero bytes | body | 0},
 * the form uploader/intime/Reader reads, with a body of at most 61440 bytes. A file sealed for a
 * whole-file upload takes no more blocks: they go to the next file of its set until the uploaded
 * file is settled (deleted or renamed).
 */
package com.common.support.apm.xlog

import com.common.support.apm.Sailfish
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class Xlog {

    companion object {
        /**
         * The only mode: records are buffered and written block by block.
         */
        const val MODE_ASYNC = 0
        private const val MAX_BODY_LENGTH = 61440

        /**
         * Guards every append and the set of sealed files.
         */
        private val fileLock = Any()
        private val sealedPaths = HashSet<String>()

        internal fun seal(file: File) {
            synchronized(fileLock) { sealedPaths += file.absolutePath }
        }

        /**
         * Runs settle (which deletes or renames the file) and frees the file's name for appends.
         */
        internal fun settle(file: File, settle: () -> Unit) {
            synchronized(fileLock) {
                sealedPaths -= file.absolutePath
                settle()
            }
        }

        private const val MAGIC_START: Byte = 12
        private const val LENGTH_POSITION = 5
        private const val HEADER_LENGTH = 73
        private const val MAGIC_END_LENGTH = 1
    }

    private class Appender(val dir: File, val namePrefix: String, val cacheSize: Long) {
        val buffer = ByteArrayOutputStream()
        var blockSize = MAX_BODY_LENGTH
        var flushJob: Job? = null
    }

    private val appenders = ConcurrentHashMap<Long, Appender>()
    private val nextFd = AtomicLong(1)

    fun open2(dir: String, namePrefix: String, mode: Int, cacheSize: Long, keepaliveTime: Long): Long {
        File(dir).mkdirs()
        val instanceFd = nextFd.getAndIncrement()
        appenders[instanceFd] = Appender(File(dir), namePrefix, cacheSize)
        setAsyncFlushPeriod(instanceFd, keepaliveTime)
        return instanceFd
    }

    fun logWrite2(instanceFd: Long, byteArray: ByteArray) {
        val appender = appenders[instanceFd] ?: return
        synchronized(appender) {
            if (appender.buffer.size() > 0 && appender.buffer.size() + byteArray.size > appender.blockSize) {
                writeBlocks(appender)
            }
            appender.buffer.write(byteArray)
            if (appender.buffer.size() >= appender.blockSize) {
                writeBlocks(appender)
            }
        }
    }

    /**
     * False when the handle is unknown or the file could not be written; an empty buffer flushes
     * successfully. Without isSync the flush runs later on the Sailfish scope.
     */
    fun appenderFlush(instanceFd: Long, isSync: Boolean): Boolean {
        val appender = appenders[instanceFd] ?: return false
        if (!isSync) {
            Sailfish.sailfishScope.launch { flush(appender) }
            return true
        }
        return flush(appender)
    }

    fun setAsyncFlushPeriod(instanceFd: Long, periodMs: Long) {
        val appender = appenders[instanceFd] ?: return
        synchronized(appender) {
            appender.flushJob?.cancel()
            appender.flushJob = if (periodMs <= 0) null else Sailfish.sailfishScope.launch {
                while (isActive) {
                    delay(periodMs)
                    flush(appender)
                }
            }
        }
    }

    fun setAsyncFlushBufferSize(instanceFd: Long, bufferSizeInB: Long) {
        val appender = appenders[instanceFd] ?: return
        synchronized(appender) {
            appender.blockSize = bufferSizeInB.coerceIn(1L, MAX_BODY_LENGTH.toLong()).toInt()
        }
    }

    private fun flush(appender: Appender): Boolean = synchronized(appender) { writeBlocks(appender) }

    /**
     * Empties the buffer into the current file; a record longer than a block is cut across
     * blocks. The buffer is dropped when the file cannot be written.
     */
    private fun writeBlocks(appender: Appender): Boolean {
        val body = appender.buffer.toByteArray()
        appender.buffer.reset()
        if (body.isEmpty()) return true
        val blocks = ByteArrayOutputStream()
        for (start in body.indices step MAX_BODY_LENGTH) {
            blocks.write(block(body, start, minOf(start + MAX_BODY_LENGTH, body.size)))
        }
        return try {
            synchronized(fileLock) {
                appender.dir.mkdirs()
                FileOutputStream(currentFile(appender, blocks.size()), true).use { it.write(blocks.toByteArray()) }
            }
            true
        } catch (e: IOException) {
            Sailfish.logE(e) { "Xlog write failed in ${appender.dir}" }
            false
        }
    }

    private fun block(body: ByteArray, start: Int, end: Int): ByteArray {
        val length = end - start
        val block = ByteArray(HEADER_LENGTH + length + MAGIC_END_LENGTH)
        block[0] = MAGIC_START
        ByteBuffer.wrap(block).order(ByteOrder.LITTLE_ENDIAN).putInt(LENGTH_POSITION, length)
        System.arraycopy(body, start, block, HEADER_LENGTH, length)
        return block
    }

    private fun currentFile(appender: Appender, size: Int): File {
        val date = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        var index = 0
        while (fileOf(appender, date, index + 1).exists()) index++
        var file = fileOf(appender, date, index)
        while (file.absolutePath in sealedPaths || isFull(appender, file, size)) {
            file = fileOf(appender, date, ++index)
        }
        return file
    }

    private fun isFull(appender: Appender, file: File, size: Int): Boolean =
        appender.cacheSize > 0 && file.length() > 0 && file.length() + size > appender.cacheSize

    private fun fileOf(appender: Appender, date: String, index: Int): File {
        val suffix = if (index == 0) "" else "_$index"
        return File(appender.dir, "${appender.namePrefix}_$date$suffix.xlog")
    }
}
