/* Stand-in for the SDK's OkHttp helper module (not published): turns a response body into a T. */
package com.common.support.okhttpforsdk

import java.lang.reflect.Type
import okhttp3.Call
import okhttp3.ResponseBody

interface ResponseDataConvertor {
    fun <T : Any> convert(call: Call, responseBody: ResponseBody, type: Type): T
}
