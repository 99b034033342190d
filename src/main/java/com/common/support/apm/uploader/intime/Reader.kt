/*
 * Reads framed log blocks from one file in logDir, starting at the offset that the CheckPoint
 * holds for fileName. read() opens the file once and keeps it open, reloads the saved state, then
 * calls tryReadBlockOfLog. That method looks for a start marker, reads the fixed header, takes the
 * body length from it, then reads the body and the end marker; on a mismatch it rescans from a
 * later byte. All helpers share one ReadBlockResult, where startByteIndex counts bytes consumed
 * past the start offset and resultOffset becomes the next offset to read. Each call returns at
 * most one block, with a status for the caller.
 */
package com.common.support.apm.uploader.intime

import com.common.support.apm.base.SdkLogger
import com.common.support.apm.monitor.MonitorLogHelper
import com.common.support.apm.monitor.config.MODULE_TYPE_IN_TIME
import com.common.support.apm.monitor.errorCode
import com.common.support.apm.sailfishConfig
import com.common.support.apm.utils.BufferedRandomAccessFile
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * maxReadSize caps the accepted body length and sizes the read buffer; checkPoint supplies the
 * saved offset and tells whether a newer file is waiting.
 */
class Reader(
    private val appId: String,
    private val sdkLogger: SdkLogger,
    private val logDir: String,
    private val fileName: String,
    private val maxReadSize: Int,
    private val checkPoint: CheckPoint
) {

    /**
     * Opened lazily by prepareRead and reused across read() calls; only afterRead closes it.
     */
    private var currentAccessFile: BufferedRandomAccessFile? = null

    /**
     * Replaced on every prepareRead, so offset always reflects the latest CheckPoint entry for
     * fileName.
     */
    private var currentState: CheckPoint.ProcessorStatus =
        CheckPoint.ProcessorStatus()

    /**
     * Returns 0 when the file is open and -1 when it could not be found. Only the first call opens
     * the file; later calls only refresh currentState. The buffer is 1.5 times maxReadSize, e.g.
     * 1000 gives 1500.
     */
    private fun prepareRead(): Int {
        currentState = checkPoint.get(fileName)
        logD { "prepareRead:file:${fileName} " +
                " current state:${currentState}" }

        if (currentAccessFile == null) {
            logD { "prepareRead: first open file:$fileName" }
            val file = File("$logDir${File.separator}$fileName")
            currentAccessFile = try {
                BufferedRandomAccessFile(
                    file, "r",
                    (maxReadSize * 1.5).toInt()
                )
            } catch (e: FileNotFoundException) {
                logD { "open uploading file failed:$fileName" }
                return -1
            }
        }
        logD { "open uploading file:$fileName" }
        return 0
    }

    /**
     * Close failures are only swallowed; the caller invokes this once the file is finished.
     */
    fun afterRead() {
        try {
            currentAccessFile?.close()
        } catch (e: IOException) {
            logD { "close file failed:$fileName" }
        }
        logD { "current file uploaded, close it:$fileName" }
    }

    /**
     * Returns -1 both when no file is open and when length() throws, so read() treats both cases
     * alike.
     */
    private fun getFileLength(): Long {
        return try {
            currentAccessFile?.length() ?: -1
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * 读取设定大小的内容.
     *
     * 读取流程:
     * 1. 检查上次处理的文件
     * 2. 读取当前需要读取的文件
     *
     */
    fun read(): ReadResult {
        // A fresh result has status READ_MORE, null content and offset 0; each early return below
        // overwrites only what it needs.
        val result = ReadResult()
        if (prepareRead() != 0) {
            logD { "prepareRead failed" }
            result.uploadingFile = fileName
            // A missing file is reported as READ_OVER so the caller moves on to the next file.
            result.status = ReadResult.READ_OVER
            return result
        }
        val fileLength = getFileLength()
        if (fileLength < 0) {
            logD { "getFileLength failed before reading" }
            result.uploadingFile = fileName
            result.status = ReadResult.READ_OVER
            return result
        }
        currentAccessFile ?: return result
        logD { "read: file:$fileName  length:$fileLength  offset${currentState.offset}" }
        // Data is read only when the file has grown past the saved offset; otherwise the offset
        // stays unchanged.
        if (fileLength > currentState.offset) {
            val readBlockResult = tryReadBlockOfLog(currentAccessFile!!, currentState.offset)
            result.offset = readBlockResult.resultOffset
            result.content = readBlockResult.resultBlock
            result.uploadingFile = fileName
            // A block that did not end at end of file means more may follow. At end of file the
            // choice depends on checkPoint: a newer file means this one is finished, while no
            // newer file means this one may still grow, so reading pauses.
            result.status = if (!readBlockResult.readEndOfFile) {
                logD {
                    "getStatus: has more data, file:$fileName offset:${currentState.offset}  fileLength:$fileLength"
                }
                ReadResult.READ_MORE
            } else if (checkPoint.hasNewerFileUploading(fileName)) {
                logD { "getStatus: read over:$fileName" }
                ReadResult.READ_OVER
            } else {
                logD { "getStatus: read pause:$fileName" }
                ReadResult.READ_PAUSE
            }
        } else {
            result.offset = currentState.offset
            result.uploadingFile = fileName
            result.status = if (!checkPoint.hasNewerFileUploading(fileName)) {
                ReadResult.READ_PAUSE
            } else {
                ReadResult.READ_OVER
            }
        }
        logD { "read result:$result fileLength:$fileLength" }
        return result
    }

    /**
     * 从文件的某个位置起读取数据.
     *
     * 读取形式:
     * {头标志[1byte] | 头部信息[72byte] | 内容 | 尾标志[1byte]}
     *
     * 读取流程:
     * 1. 寻找一个头标志
     * 2. 读取头标志之后的头部信息并验证
     * 3. 验证通过, 读取内容以及尾部标志
     * 4. 验证尾部标志, 如果成功则读取的是一个日志块
     * 5. tryReadBlockOfLog 重试读取失败时, 如果找到了新的头标志, 重新读取
     * 6. 以上所有过程, 如有IO问题, 结束读取并返回结果, 所以可能不会读到完整的小片
     */
    private fun tryReadBlockOfLog(file: BufferedRandomAccessFile, currentOffset: Long): ReadBlockResult {
        // resultOffset starts at currentOffset, so any failure that changes nothing leaves the
        // caller at the same position.
        val blockResult = ReadBlockResult()
        blockResult.resultOffset = currentOffset
        try {
            file.seek(currentOffset)

            // Each pass tries one candidate block. It exits on end of file, a short read or a
            // complete block. After a bad length or a bad end marker, it repositions the file and
            // retries.
            while (true) {
                val readMagicStartWithoutIOProblemPair = readMagicStart(file, currentOffset, blockResult)
                val readMagicStartWithoutIOProblem = readMagicStartWithoutIOProblemPair.first
                val magicStartIsValid = readMagicStartWithoutIOProblemPair.second
                if (!(readMagicStartWithoutIOProblem && magicStartIsValid)) {
                    logD { "Read magic start failed:$readMagicStartWithoutIOProblem, $magicStartIsValid" }
                    break
                }

                /**
                 * 读取两个部分，分别是头标志和头部信息.
                 */
                val header = ByteArray(HEADER_LENGTH)
                // The start marker was already consumed by readMagicStart, so it is put back by
                // hand as header[0], and readLength fills bytes 1 to 72.
                header[0] = MAGIC_START

                val readLengthWithoutProblemTriple = readLength(file, header, blockResult)
                val readLengthWithoutIOProblem = readLengthWithoutProblemTriple.first
                val lengthIsValid = readLengthWithoutProblemTriple.second
                val blockLength = readLengthWithoutProblemTriple.third
                if (!readLengthWithoutIOProblem) {
                    //读取有问题，直接退出。
                    logD { "Read length failed." }
                    break
                }
                if (!lengthIsValid) {
                    //Length不合法，重新读取Header。
                    logD { "Read length but the length is not valid, begin to reread header." }
                    // A length outside 1..maxReadSize means this start byte was not a real frame
                    // start, so scanning resumes at a start marker inside the header if there is
                    // one.
                    readMagicStartFromHeader(file, currentOffset, header, blockResult)
                    continue
                }

                //读取正文
                val block = ByteArray(HEADER_LENGTH + blockLength + MAGIC_END_LENGTH)
                val readMagicEndWithoutProblemPair = readMagicEnd(file, block, blockResult)
                val readMagicEndWithoutProblem = readMagicEndWithoutProblemPair.first
                val magicEndIsValid = readMagicEndWithoutProblemPair.second
                if (!readMagicEndWithoutProblem) {
                    //读取有问题，直接退出。
                    logD { "Read magic end failed." }
                    break
                }

                if (magicEndIsValid) {
                    //读取到了完整的一个日志块
                    readContent(header, block, blockResult)
                    logD { "Read a complete block." }
                    break
                } else {
                    // A wrong end marker means the frame was false. A start byte inside the header
                    // is the earliest candidate, so it is tried before searching the body.
                    if (isMagicStartInHeader(header)) {// magic start
                        //Header中有MagicStart，先重新读取Header
                        logD { "Read magic end but magic end not matched, begin to reread header." }
                        readMagicStartFromHeader(file, currentOffset, header, blockResult)
                        continue
                    } else {
                        //Header中没有MagicStart，则在内容和MagicEnd中寻找。
                        logD { "Read magic end but magic end not matched, begin to reread content." }
                        readMagicStartFromContentAndMagicEnd(file, currentOffset, block, blockResult)
                    }
                }
            }

            // Passes the final absolute position to the buffer, matching how each helper reports
            // the offsets it reaches.
            file.updateBufferStartBaseLine(blockResult.resultOffset)
            return blockResult
        } catch (e: IOException) {
            e.printStackTrace()
            logD { "Read file failed:$fileName" }
            //读取失败，回到起始位置
            blockResult.resultOffset = currentOffset
            file.updateBufferStartBaseLine(blockResult.resultOffset)
            MonitorLogHelper.writeErrorLog(
                sailfishConfig(appId),
                MODULE_TYPE_IN_TIME,
                -1,
                0,
                errorCode(e),
                e.message
            )
            return blockResult
        }
    }

    /**
     * Returns (true, true) once a start marker is consumed and (false, false) at end of file; the
     * first value is never true alone. startByteIndex counts every byte read here, including the
     * marker.
     */
    private fun readMagicStart(
        file: BufferedRandomAccessFile,
        currentOffset: Long,
        blockResult: ReadBlockResult
    ): Pair<Boolean, Boolean> {
        //寻找一个MagicStart，找到了就进入下一步，找不到就一直读到文件尾
        while (true) {
            val magicStart = file.read()
            if (magicStart == -1) {
                //读到了文件尾
                blockResult.resultOffset = blockResult.resultOffset + blockResult.startByteIndex
                blockResult.readEndOfFile = true
                return Pair(false, false)
            }
            blockResult.startByteIndex++
            file.updateBufferStartBaseLine(blockResult.startByteIndex + currentOffset)

            if (magicStart.toByte() == MAGIC_START) {
                return Pair(true, true)
            }
        }
    }

    /**
     * Returns (ok, valid, length). ok is false on a short read, valid is false when the length is
     * out of range, and the length is 0 whenever it is not valid.
     */
    private fun readLength(
        file: BufferedRandomAccessFile,
        header: ByteArray,
        blockResult: ReadBlockResult
    ): Triple<Boolean, Boolean, Int> {
        var readLengthWithoutIOProblem: Boolean
        var lengthIsValid: Boolean
        var blockLength = 0

        //读取内容信息的长度等内容，进行一次Header的读取
        val readCount = file.read(
            header, MAGIC_START_LENGTH,
            HEADER_LENGTH - 1
        )
        // A short read means the file ends inside the header: read() pauses, and the next read
        // starts again at this start marker.
        if (readCount < HEADER_LENGTH - 1) {
            readLengthWithoutIOProblem = false
            lengthIsValid = false
            blockResult.readEndOfFile = true
            blockResult.resultOffset = blockResult.resultOffset + blockResult.startByteIndex - 1
        } else {
            readLengthWithoutIOProblem = true
            // With a 73-byte header, end is 73 - 64 - 1 = 8, so the length comes from header bytes
            // 5 to 8.
            blockLength = bytes2Int(header, header.size - HEADER_CRYPT_KEY_LENGTH - 1)
            if (blockLength !in 1..maxReadSize) {
                lengthIsValid = false
                blockLength = 0
            } else {
                lengthIsValid = true
            }
        }
        return Triple(readLengthWithoutIOProblem, lengthIsValid, blockLength)
    }

    /**
     * Reads HEADER_LOG_LENGTH bytes ending at end, lowest address first: byte start is shifted 0
     * and byte end is shifted 24. For example, bytes 5..8 = 16, 0, 0, 0 give 16.
     */
    private fun bytes2Int(b: ByteArray, end: Int): Int {
        var value = 0
        val start = end - HEADER_LOG_LENGTH + 1
        for (i in end downTo start) {
            value += (b[i].toInt() and 0xFF) shl (i - start) * 8
        }
        return value
    }

    private fun readMagicEnd(
        file: BufferedRandomAccessFile,
        block: ByteArray,
        blockResult: ReadBlockResult
    ): Pair<Boolean, Boolean> {
        var readMagicEndWithoutIOProblem: Boolean
        val magicEndIsValid: Boolean

        // Reads the body and end marker in one call, directly after the 73 header bytes.
        val readContentCount = file.read(block, HEADER_LENGTH, block.size - HEADER_LENGTH)
        // As in readLength, a short read means the file ends inside the block.
        if (readContentCount < block.size - HEADER_LENGTH) {
            readMagicEndWithoutIOProblem = false
            magicEndIsValid = false
            blockResult.readEndOfFile = true
            blockResult.resultOffset = blockResult.resultOffset + blockResult.startByteIndex - 1
        } else {
            readMagicEndWithoutIOProblem = true
            magicEndIsValid = block[block.size - 1] == MAGIC_END
        }
        return Pair(readMagicEndWithoutIOProblem, magicEndIsValid)
    }

    private fun readContent(
        header: ByteArray,
        block: ByteArray,
        blockResult: ReadBlockResult
    ) {
        System.arraycopy(header, 0, block, 0, HEADER_LENGTH)
        // Sets the next offset to just past the end marker. For example, with currentOffset 100,
        // the marker at byte 100 (startByteIndex 1) and an 84-byte block, it gives 100 + 1 + 83 =
        // 184.
        blockResult.resultOffset = blockResult.resultOffset + (blockResult.startByteIndex + block.size - 1)
        blockResult.resultBlock = block
    }

    private fun isMagicStartInHeader(header: ByteArray): Boolean {
        return getMagicStartIndexFromHeader(header) != -1
    }

    /**
     * The index is counted within the slice that starts at header byte 1, so it equals the header
     * position minus one. readMagicStartFromHeader relies on this when it adds the index to
     * startByteIndex.
     */
    private fun getMagicStartIndexFromHeader(header: ByteArray): Int {
        // 第0位是当前的MagicStart, 跳过.
        header.slice(1..header.lastIndex).forEachIndexed { index, c ->
            if (c == MAGIC_START) {
                return index
            }
        }
        return -1
    }

    private fun readMagicStartFromHeader(
        file: BufferedRandomAccessFile,
        currentOffset: Long,
        header: ByteArray,
        blockResult: ReadBlockResult
    ) {
        val magicStartIndex = getMagicStartIndexFromHeader(header)
        if (magicStartIndex == -1) {
            // With no start marker in the header, scanning resumes at the byte after the header.
            blockResult.startByteIndex = blockResult.startByteIndex + HEADER_LENGTH - 1
        } else {
            blockResult.startByteIndex = blockResult.startByteIndex + magicStartIndex
        }
        file.updateBufferStartBaseLine(blockResult.startByteIndex + currentOffset)
        // The seek must follow the startByteIndex update, since the next readMagicStart pass
        // counts from here.
        file.seek(currentOffset + blockResult.startByteIndex)
    }

    private fun readMagicStartFromContentAndMagicEnd(
        file: BufferedRandomAccessFile,
        currentOffset: Long,
        block: ByteArray,
        blockResult: ReadBlockResult
    ) {
        var magicStartIndex = -1
        // Only body and end-marker bytes are searched; the header was already checked by the
        // caller.
        for (i in HEADER_LENGTH until block.size) {
            if (block[i] == MAGIC_START) {
                magicStartIndex = i
                break
            }
        }
        // block[i] lies i bytes past the start marker, which is startByteIndex - 1: scanning
        // resumes at the marker found, or else at the byte after the block.
        if (magicStartIndex == -1) {
            blockResult.startByteIndex = blockResult.startByteIndex + block.size - 1
        } else {
            blockResult.startByteIndex = blockResult.startByteIndex + magicStartIndex - 1
        }
        file.updateBufferStartBaseLine(blockResult.startByteIndex + currentOffset)
        file.seek(currentOffset + blockResult.startByteIndex)
    }

    // Debug output is switched off.
    private fun logD(msg: () -> String) {
    }

    /**
     * Shared by all read helpers during one tryReadBlockOfLog call; resultBlock stays null unless
     * a complete block was read.
     */
    class ReadBlockResult {
        var resultOffset: Long = 0
        var resultBlock: ByteArray? = null

        /**
         * Number of bytes consumed from the call's starting offset; the helpers add it to
         * currentOffset to get absolute positions.
         */
        var startByteIndex: Long = 0

        var readEndOfFile: Boolean = false
    }

    /**
     * Carries one block or none, the next offset to store and one of the three status codes.
     */
    class ReadResult {
        companion object {
            const val READ_OVER = 0 // 读取完成, 上层继续向上读取寻找下一个上传文件.
            const val READ_MORE = 1 // 还有更多日志可以读取, 上层可以继续读取.
            const val READ_PAUSE = 2 // 还有日志等待读取, 上层暂停返回.
        }

        // read操作结束时所处的文件.
        var uploadingFile: String = ""

        /**
         * 读取的内容, 如果是null, 认为本次没有读取到任何东西, 注意"" 的null 区别.
         */
        var content: ByteArray? = null

        // 下次要读取的文件位置.
        var offset: Long = 0

        // getStatus.
        var status: Int = READ_MORE


        override fun toString(): String {
            return "status:$status fileName:$uploadingFile offset:$offset"
        }
    }


    companion object {
        const val TAG = "READER"
        const val DEBUG_READER = false
        /**
         * The header starts with this byte and the block ends with MAGIC_END. Bodies can contain
         * either value, which is why a mismatch leads to a rescan rather than failure.
         */
        private const val MAGIC_START: Byte = 12//00001100.
        private const val MAGIC_END: Byte = 0
        private const val MAGIC_END_LENGTH = 1
        private const val MAGIC_START_LENGTH = 1

        // real header.
        private const val HEADER_CRYPT_KEY_LENGTH = 64
        /**
         * Made of the 1 start byte, 4 bytes before the length, the 4-byte length and a 64-byte
         * region: 1 + 4 + 4 + 64 = 73.
         */
        private const val HEADER_LENGTH = 73

        private const val HEADER_LOG_LENGTH = 4

    }

}
