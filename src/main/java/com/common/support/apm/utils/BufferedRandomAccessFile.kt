/*
 * A RandomAccessFile that reads through a buffer. seek only moves the read position; the file is
 * read again when the position leaves the buffered bytes. The base line is the earliest offset
 * the caller may still seek back to: a refill starts there when the position is no more than half
 * a buffer beyond it, so such a seek is served from memory.
 */
package com.common.support.apm.utils

import java.io.File
import java.io.RandomAccessFile

class BufferedRandomAccessFile(file: File, mode: String, bufferSize: Int) : RandomAccessFile(file, mode) {

    private val buffer = ByteArray(bufferSize.coerceAtLeast(1))
    private var bufferStart = 0L
    private var bufferLength = 0
    private var position = 0L
    private var baseLine = 0L

    override fun read(): Int {
        if (!fill()) return -1
        return buffer[(position++ - bufferStart).toInt()].toInt() and 0xFF
    }

    override fun read(b: ByteArray): Int = read(b, 0, b.size)

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        if (len == 0) return 0
        var count = 0
        while (count < len && fill()) {
            val index = (position - bufferStart).toInt()
            val n = minOf(len - count, bufferLength - index)
            System.arraycopy(buffer, index, b, off + count, n)
            position += n
            count += n
        }
        return if (count == 0) -1 else count
    }

    override fun seek(pos: Long) {
        position = pos
    }

    override fun getFilePointer(): Long = position

    fun updateBufferStartBaseLine(baseLine: Long) {
        this.baseLine = baseLine
    }

    /**
     * Makes the byte at the read position available; false at the end of the file.
     */
    private fun fill(): Boolean {
        if (position >= bufferStart && position < bufferStart + bufferLength) return true
        val start = if (baseLine <= position && position - baseLine <= buffer.size / 2) baseLine else position
        super.seek(start)
        bufferStart = start
        bufferLength = super.read(buffer, 0, buffer.size).coerceAtLeast(0)
        return position < bufferStart + bufferLength
    }
}
