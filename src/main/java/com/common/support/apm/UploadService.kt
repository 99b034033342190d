/*
 * Uploads for one app id through its started engine: the engine's OkHttpClient and the first
 * domain of the app's current configuration. Answers null when there is no engine or the call
 * fails, so callers retry later. A file whose content changed after its MD5 was taken fails the
 * server's check and is sent again later.
 */
package com.common.support.apm

import com.common.support.apm.configuration.specific.DomainConfig
import com.common.support.apm.sailfishhttp.BaseServerResponse
import com.common.support.apm.xlog.Xlog
import java.io.File

class UploadService(private val appId: String) {

    /**
     * Seals the file first: Xlog appends to it no more until it is deleted or tagged, so what an
     * upload sends is all the file holds. Records written meanwhile go to the next file.
     */
    fun uploadFileLog(file: File, fileMD5: String): BaseServerResponse<Unit>? {
        Xlog.seal(file)
        return call { it.uploadFileLog(file, fileMD5) }
    }

    fun uploadLogContent(fileName: String, content: ByteArray): BaseServerResponse<Unit>? =
        call { it.uploadLogContent(fileName, content) }

    private fun call(
        upload: (com.common.support.apm.uploader.UploadService) -> BaseServerResponse<Unit>
    ): BaseServerResponse<Unit>? {
        val engine = Sailfish.engine(appId) ?: return null
        val engineConfig = engine.engineConfig
        return try {
            val domain = DomainConfig.getDomains(appId, engineConfig.env())[0]
            upload(com.common.support.apm.uploader.UploadService(engineConfig, engine.okHttpClient, domain))
        } catch (e: Exception) {
            engineConfig.logE(throwable = e) { "Upload failed: ${e.message}" }
            null
        }
    }
}
