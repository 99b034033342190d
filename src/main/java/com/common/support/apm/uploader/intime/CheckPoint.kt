/*
 * Keeps a per-file upload checkpoint (offset and status) in an insertion-ordered map and mirrors
 * it as JSON into a memory-mapped file (10 KB, doubled when the JSON outgrows it) so it survives
 * restarts. load must run first: it restores entries from an existing file, then maps the file
 * read-write, and until then update and clear change only the in-memory map. Writers take the
 * write lock and readers the read lock; after clear, every update is ignored.
 */
package com.common.support.apm.uploader.intime

import com.common.support.apm.base.SdkLogger
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.File
import java.io.RandomAccessFile
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

class CheckPoint(private val sdkLogger: SdkLogger, dir: String, private val afterUploaded: (String) -> Unit) {

    private val checkpointPath = dir + File.separator + "checkpoint" + File.separator
    private val checkPointFileName = "checkpoint.mmap"

    private var mmapBuffer: MappedByteBuffer? = null
    private var updateCount = 0

    private val checkPointModel = CheckPointModel()
    private val lock = ReentrantReadWriteLock()
    private var cachedBuffer = ByteArray(MMAP_BUFFER_SIZE.toInt())

    /**
     * Returns 0 when the mapping is ready and -1 when it fails; an unreadable or corrupt file only
     * logs an error and leaves the map empty.
     */
    fun load(): Int {
        val checkPointFile = File(checkpointPath + checkPointFileName)
        if (checkPointFile.exists()) {
            try {
                recoverCheckPoint(checkPointFile)
            } catch (e: Throwable) {
                logE(TAG, e) { "Recovering checkpoint failed" }
            }
        } else {
            checkPointFile.parentFile?.takeIf { !it.exists() }?.mkdirs()
        }
        try {
            map(MMAP_BUFFER_SIZE)
        } catch (e: Exception) {
            logE(TAG, e) { "Initializing mmap buffer failed" }
            return -1
        }
        return 0
    }

    fun allProcessorStatus(): Map<String, ProcessorStatus> {
        return checkPointModel.processorStates
    }

    fun isExist(fileName: String): Boolean {
        lock.read {
            return checkPointModel.processorStates.containsKey(fileName)
        }
    }

    fun get(fileName: String): ProcessorStatus {
        lock.read {
            return checkPointModel.processorStates[fileName] ?: ProcessorStatus()
        }
    }

    /**
     * Keys keep first-insertion order, so the last key is the newest file added, and setting an
     * existing key again does not move it. With keys a then b, asking about a gives true and
     * asking about b gives false.
     */
    fun hasNewerFileUploading(fileName: String): Boolean {
        lock.read {
            if (checkPointModel.processorStates.isEmpty()) {
                return false
            } else {
                val lastFileName = checkPointModel.processorStates.keys.last()
                return lastFileName != fileName
            }
        }
    }

    private var resetCheckPoint: Boolean = false

    fun update(fileName: String, state: ProcessorStatus): Int {
        lock.write {
            if (!resetCheckPoint) {
                checkPointModel.apply {
                    // An uploaded file is dropped from the map and reported through afterUploaded,
                    // so it is not restored by a later recovery.
                    if (state.status == ProcessorStatus.STATUS_UPLOADED) {
                        processorStates.remove(fileName)
                        afterUploaded(fileName)
                    } else {
                        processorStates.set(fileName, state)
                    }
                }

                mmapBuffer?.apply {
                    // Every update rewrites the whole model from position 0. The cached array is
                    // first filled with FILE_CHAR, so the bytes after the JSON are zero and mark
                    // its end for getValidBytes. A model that leaves no such byte is written to a
                    // new mapping twice its size.
                    clear()
                    runCatching {
                        resetCachedBuffer()
                        val data = ObjectMapper().writeValueAsBytes(checkPointModel)
                        val buffer = if (data.size < cachedBuffer.size) this else map(data.size * 2L)
                        System.arraycopy(data, 0, cachedBuffer, 0, data.size)
                        buffer.put(cachedBuffer)
                    }.onFailure {
                        logE(TAG) { "CheckPoint update $fileName error: ${it.message}" }
                        // Rethrown, so a serialization failure leaves update after the map has
                        // already changed.
                        throw it
                    }
                }

                updateCount++
                if (updateCount == 100) {
                    mmapBuffer?.force()
                    updateCount = 0
                }
            }
        }
        return 0
    }

    fun clear() {
        lock.write {
            // From here on update returns without touching the map or the file.
            resetCheckPoint = true
            checkPointModel.processorStates.clear()
            mmapBuffer?.apply {
                clear()
                runCatching {
                    resetCachedBuffer()
                    // Writes a buffer made only of FILE_CHAR, so a later recovery finds no valid
                    // bytes and loads nothing.
                    put(cachedBuffer)
                }
            }
        }
    }

    private fun recoverCheckPoint(checkPointFile: File) {
        RandomAccessFile(checkPointFile, "r").use { raf ->
            val buffer = raf.channel.map(FileChannel.MapMode.READ_ONLY, 0, raf.channel.size())
            // The whole file is read, then cut at the first zero byte. JSON written by Jackson
            // contains no raw zero byte, so the cut falls right after the last update's text.
            val data = ByteArray(buffer.capacity())
            buffer.get(data)
            val validData = getValidBytes(data)
            if (validData.isNotEmpty()) {
                val model = ObjectMapper().readValue(validData, CheckPointModel::class.java)
                checkPointModel.processorStates.putAll(model.processorStates)
            }
        }
    }

    /**
     * Maps the first size bytes of the file read-write, growing the file to that length; mode "rw"
     * creates it if absent. The mapping stays valid after the file is closed.
     */
    private fun map(size: Long): MappedByteBuffer {
        cachedBuffer = ByteArray(size.toInt())
        return RandomAccessFile(checkpointPath + checkPointFileName, "rw").use {
            it.channel.map(FileChannel.MapMode.READ_WRITE, 0, size)
        }.also { mmapBuffer = it }
    }

    private fun resetCachedBuffer() {
        for (i in cachedBuffer.indices) {
            cachedBuffer[i] = FILE_CHAR
        }
    }

    // Returns the bytes before the first fill byte, or all bytes if none is found.
    private fun getValidBytes(data: ByteArray): ByteArray {
        var validDataLength = data.size
        for (i in data.indices) {
            if (data[i] == FILE_CHAR) {
                validDataLength = i
                break
            }
        }
        val validData = ByteArray(validDataLength)
        System.arraycopy(data, 0, validData, 0, validDataLength)
        return validData
    }

    data class ProcessorStatus(val offset: Long = 0, val status: Int = STATUS_PENDING) {

        companion object {
            const val STATUS_UPLOADING = 1
            const val STATUS_PENDING = 2
            const val STATUS_UPLOADED = 3
        }
    }

    class CheckPointModel() {
        /**
         * Written out with processorStates, but recovery copies back only processorStates.
         */
        var magic: Int = 0x25DC
        val processorStates = linkedMapOf<String, ProcessorStatus>()
    }

    private fun logE(tag: String, throwable: Throwable? = null, msg: () -> String) {
        sdkLogger.logE(tag, throwable, msg)
    }

    companion object {
        private const val FILE_CHAR: Byte = 0
        const val TAG = "CheckPoint"
        const val MMAP_BUFFER_SIZE = 10 * 1024L
    }
}
