/*
 * The SDK's shared Gson instance. Byte arrays (serialized OTLP data) are written as Base64 text.
 */
package com.common.support.apm.utils

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer

val gson: Gson = GsonBuilder()
    .registerTypeAdapter(ByteArray::class.java, JsonSerializer<ByteArray> { bytes, _, _ ->
        JsonPrimitive(Base64.encodeToString(bytes, Base64.NO_WRAP))
    })
    .create()
