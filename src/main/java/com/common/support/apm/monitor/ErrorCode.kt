/*
 * The monitor error code of a throwable: -30x for I/O failures (-31x for network ones), -400 for
 * anything else. Callers use both the extension and the plain form.
 */
package com.common.support.apm.monitor

import java.io.FileNotFoundException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

fun Throwable.errorCode(): Int = when (this) {
    is SocketTimeoutException -> -311
    is UnknownHostException -> -312
    is ConnectException -> -313
    is FileNotFoundException -> -301
    is IOException -> -300
    else -> -400
}

@JvmName("errorCodeOf")
fun errorCode(throwable: Throwable): Int = throwable.errorCode()
