/*
 * Uploads for one app id through its started engine: the engine's OkHttpClient and the first
 * domain of the app's current configuration. Answers null when there is no engine or the call
 * fails, so callers retry later.
 */
package com.common.support.apm

import com.common.support.apm.configuration.specific.DomainConfig
import com.common.support.apm.sailfishhttp.BaseServerResponse
import java.io.File

class UploadService(private val appId: String) {

    fun uploadFileLog(file: File, fileMD5: String): BaseServerResponse<Unit>? =
        call { it.uploadFileLog(file, fileMD5) }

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
