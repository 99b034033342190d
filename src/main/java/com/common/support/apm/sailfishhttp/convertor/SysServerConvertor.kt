/*
 * Parses an HTTP response body into the requested type with Gson, reporting serialization start
 * and end to a tracer looked up and removed from HttpTracerCache by the call's hash code.
 */
package com.common.support.apm.sailfishhttp.convertor

import com.common.support.apm.sailfishhttp.HttpTracerCache
import com.common.support.apm.utils.gson
import com.common.support.okhttpforsdk.ResponseDataConvertor
import okhttp3.Call
import okhttp3.ResponseBody
import java.lang.reflect.Type

internal class SysServerConvertor : ResponseDataConvertor {
  override fun <T : Any> convert(call: Call, responseBody: ResponseBody, type: Type): T =
      HttpTracerCache.getAndRemove(call.hashCode()).let { tracer ->
        tracer?.serializationStart()
        try {
          gson.fromJson<T>(responseBody.string(), type).also {
            tracer?.serializationEnd()
          }
        } finally {
          // Runs even when parsing throws, so the tracer is always ended; serializationEnd is
          // reached only on success.
          tracer?.end()
        }
      }
}
