/*
 * Builds one UploadApi from the engine config, HTTP client and default domain, and forwards file
 * uploads and raw-content log uploads to it, returning its server response unchanged.
 */
package com.common.support.apm.uploader

import com.common.support.apm.SailfishEngineConfig
import com.common.support.apm.sailfishhttp.BaseServerResponse
import java.io.File
import okhttp3.OkHttpClient

class UploadService(engineConfig: SailfishEngineConfig, okHttpClient: OkHttpClient, defaultDomain: String) {

    private var uploadApi: UploadApi = UploadApi(engineConfig, okHttpClient, defaultDomain)

    fun uploadFileLog(file: File, fileMD5: String): BaseServerResponse<Unit> {
        return uploadApi.uploadFileLog(file, fileMD5)
    }

    fun uploadLogContent(fileName: String, content: ByteArray): BaseServerResponse<Unit> {
        return uploadApi.uploadLogContent(fileName, content)
    }
}
