/*
 * The server's sync call over OkHttp: POST <domain>/sailfish/sync?appId=<id> with the current
 * configuration type and version and the NTP start time as JSON. The answer is parsed by the
 * convertor; a tracer put under the call's hash code measures the call (METRIC_TYPE_HTTP_CALL_GET_CONFIG).
 */
package com.common.support.apm.sync

import com.common.support.apm.SailfishEngineConfig
import com.common.support.apm.monitor.config.METRIC_TYPE_HTTP_CALL_GET_CONFIG
import com.common.support.apm.sailfishhttp.HttpTracer
import com.common.support.apm.sailfishhttp.HttpTracerCache
import com.common.support.apm.utils.gson
import com.common.support.okhttpforsdk.ResponseDataConvertor
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

internal class SyncApi(
    private val engineConfig: SailfishEngineConfig,
    private val okHttpClient: OkHttpClient,
    private val defaultDomain: String,
    private val convertor: ResponseDataConvertor
) {

    fun createSyncRequest(configType: Int, configVersion: Int, ntpT1: Long): Request {
        val url = defaultDomain.toHttpUrl().newBuilder()
            .addPathSegments("sailfish/sync")
            .addQueryParameter("appId", engineConfig.appId)
            .build()
        val body = gson.toJson(mapOf("configType" to configType, "configVersion" to configVersion, "ntpT1" to ntpT1))
        return Request.Builder().url(url).post(body.toRequestBody("application/json".toMediaType())).build()
    }

    /**
     * Calls back with the parsed answer, or null when the call fails or its answer does not parse.
     */
    fun <T : Any> asyncForMetric(request: Request, type: Type, callback: (T?) -> Unit) {
        val call = okHttpClient.newCall(request)
        HttpTracerCache.put(call.hashCode(), HttpTracer(engineConfig.appId, METRIC_TYPE_HTTP_CALL_GET_CONFIG))
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                HttpTracerCache.getAndRemove(call.hashCode())
                engineConfig.logE(throwable = e) { "sync failed: ${e.message}" }
                callback(null)
            }

            override fun onResponse(call: Call, response: Response) {
                val result = response.use {
                    try {
                        convertor.convert<T>(call, it.body!!, type)
                    } catch (e: Exception) {
                        engineConfig.logE(throwable = e) { "sync answer unreadable: ${e.message}" }
                        null
                    }
                }
                callback(result)
            }
        })
    }
}
