/*
 * Uploads one read result's content, retrying with growing pauses until the upload succeeds or
 * onStopped returns true, and on success records the result's offset in the checkpoint. A null or
 * empty content returns false without any upload attempt.
 */
package com.common.support.apm.uploader.intime

import com.common.support.apm.UploadService
import com.common.support.apm.base.SdkLogger
import kotlinx.coroutines.delay

class Sender(
    private val appId: String,
    private val sdkLogger: SdkLogger,
    private val onStopped: () -> Boolean,
    private var checkpoint: CheckPoint
) {

    companion object {
        private const val DEFAULT_DELAY_TIME = 2000L
        private const val MAX_DELAY_TIME = 3 * 60 * 1000L
        const val TAG = "SENDER"
    }

    /**
     * Maps READ_OVER to STATUS_UPLOADED and any other read status to STATUS_UPLOADING, and pairs
     * it with the read offset for the uploaded file.
     */
    private fun updateCheckpoint(result: Reader.ReadResult): Int {
        val status = if (result.status == Reader.ReadResult.READ_OVER) CheckPoint.ProcessorStatus.STATUS_UPLOADED
        else CheckPoint.ProcessorStatus.STATUS_UPLOADING
        val state = CheckPoint.ProcessorStatus(result.offset, status)
        logD(TAG) { "current state: $state" }
        return checkpoint.update(result.uploadingFile, state)
    }

    /**
     * Transport the log.
     */
    suspend fun send(result: Reader.ReadResult): Boolean {

        logD(TAG) { "upload data:${result.uploadingFile}" }
        val content = result.content
        if (content == null || content.isEmpty()) {
            return false
        }
        var delayTime = DEFAULT_DELAY_TIME
        while (!onStopped.invoke()) {
            // A new UploadService is built on every attempt.
            val uploadService = UploadService(appId)
            val res = uploadService.uploadLogContent(result.uploadingFile, content)
            if (res != null && res.success) {
                logD(TAG) { "upload data response succeeded" }
                updateCheckpoint(result)
                return true
            }
            logD(TAG) { "upload data response failed${res?.message}" }
            // 避免大量失败日志回传，2秒重传一次，补偿指数递增，最多间隔3分钟。
            delay(delayTime)
            // Doubles the pause: 2000, 4000, 8000 ... 128000 ms, then 256000 is capped at 180000
            // and stays there.
            delayTime = delayTime(delayTime)
        }
        // Reached only once stopped, so the checkpoint is left unchanged.
        return false
    }

    private fun delayTime(currentTime: Long): Long {
        return (currentTime * 2).coerceAtMost(MAX_DELAY_TIME)
    }

    private fun logD(tag: String, msg: () -> String) {
        sdkLogger.logD(tag) { msg() }
    }
}
