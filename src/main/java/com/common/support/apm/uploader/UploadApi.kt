/*
 * The log server's upload calls over OkHttp, each authorized with the app's token and answered
 * as a BaseServerResponse. A log file goes as multipart form data (md5, file) to
 * <domain>/sailfish/log/file; a raw block of a file goes as the request body to
 * <domain>/sailfish/log/content?fileName=<name>. Both carry the app id as a query parameter. A
 * failed call throws (IOException).
 */
package com.common.support.apm.uploader

import com.common.support.apm.SailfishEngineConfig
import com.common.support.apm.sailfishhttp.BaseServerResponse
import com.common.support.apm.sailfishhttp.cookie.TokenManager
import com.common.support.apm.utils.gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.Type
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class UploadApi(
    private val engineConfig: SailfishEngineConfig,
    private val okHttpClient: OkHttpClient,
    private val defaultDomain: String
) {
    companion object {
        private const val PATH_FILE = "sailfish/log/file"
        private const val PATH_CONTENT = "sailfish/log/content"
        private val OCTET_STREAM = "application/octet-stream".toMediaType()
        private val RESPONSE_TYPE: Type = object : TypeToken<BaseServerResponse<Unit>>() {}.type
    }

    fun uploadFileLog(file: File, fileMD5: String): BaseServerResponse<Unit> {
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("md5", fileMD5)
            .addFormDataPart("file", file.name, file.asRequestBody(OCTET_STREAM))
            .build()
        return post(url(PATH_FILE).build(), body)
    }

    fun uploadLogContent(fileName: String, content: ByteArray): BaseServerResponse<Unit> {
        val url = url(PATH_CONTENT).addQueryParameter("fileName", fileName).build()
        return post(url, content.toRequestBody(OCTET_STREAM))
    }

    private fun url(path: String): HttpUrl.Builder = defaultDomain.toHttpUrl().newBuilder()
        .addPathSegments(path)
        .addQueryParameter("appId", engineConfig.appId)

    /**
     * An answer without a body (e.g. 404 from a server that lacks the path) becomes a failure
     * carrying the HTTP status.
     */
    private fun post(url: HttpUrl, body: RequestBody): BaseServerResponse<Unit> {
        val request = Request.Builder()
            .url(url)
            .header("Authorization", TokenManager(engineConfig.appId).getToken())
            .post(body)
            .build()
        okHttpClient.newCall(request).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (text.isBlank()) {
                return BaseServerResponse(code = response.code, message = "HTTP ${response.code}")
            }
            return gson.fromJson(text, RESPONSE_TYPE)
        }
    }
}
