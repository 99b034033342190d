package com.common.support.apm.uploader.intime

import com.common.support.apm.base.SdkLogger
import com.common.support.apm.blocks
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/** The in-time Reader: blocks are found after false frames and resumed when the file grows. */
class ReaderTest {

    @get:Rule
    val temp = TemporaryFolder()

    /** A frame: start marker 12, 4 bytes, the length (little-endian), 64 zeros, the body, the end byte. */
    private fun frame(length: Int, body: ByteArray, end: Int = 0): ByteArray = ByteArrayOutputStream().apply {
        write(byteArrayOf(12, 0, 0, 0, 0, length.toByte(), (length shr 8).toByte(), 0, 0))
        write(ByteArray(64))
        write(body)
        write(end)
    }.toByteArray()

    private fun block(text: String) = text.toByteArray().let { frame(it.size, it) }

    @Test
    fun blocksAfterFalseFramesAreAllRead() {
        val file = temp.newFile("ddyx_track_20240101.xlog")
        // a false start with no valid length, right before a block
        file.appendBytes(frame(0, ByteArray(0)).copyOf(73) + block("one"))
        // a false frame of valid length whose end byte is wrong, right before a block
        file.appendBytes(frame(20, ByteArray(20) { 'y'.code.toByte() }, end = 'x'.code) + block("two"))
        // a false frame whose body holds a block
        val three = block("three")
        file.appendBytes(frame(100, three + ByteArray(100 - three.size) { 'x'.code.toByte() }, end = 'x'.code))

        assertEquals(listOf("one", "two", "three"), blocks(file))
    }

    @Test
    fun aBlockCutOffByTheEndOfTheFileIsReadOnceComplete() {
        val logger = object : SdkLogger {
            override fun logD(tag: String, throwable: Throwable?, msg: () -> String) = Unit
            override fun logE(tag: String, throwable: Throwable?, msg: () -> String) = Unit
        }
        val file = temp.newFile("ddyx_track_20240101.xlog")
        val checkPoint = CheckPoint(logger, file.parent) {}
        val reader = Reader("app", logger, file.parent, file.name, 61440, checkPoint)
        val block = block("complete")

        file.appendBytes(block.copyOf(30))
        for (end in listOf(80, block.size)) {
            val result = reader.read()
            assertNull(result.content)
            assertEquals(0L, result.offset)
            assertEquals(Reader.ReadResult.READ_PAUSE, result.status)
            checkPoint.update(file.name, CheckPoint.ProcessorStatus(result.offset, result.status))
            file.appendBytes(block.copyOfRange(file.length().toInt(), end))
        }
        val result = reader.read()
        assertEquals(block.toList(), result.content?.toList())
        assertEquals(block.size.toLong(), result.offset)
        reader.afterRead()
    }
}
