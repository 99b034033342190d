/*
 * The SDK's own debug output: the message lambda is evaluated only when the output is on.
 */
package com.common.support.apm.base

interface SdkLogger {
    fun logD(tag: String = TAG, throwable: Throwable? = null, msg: () -> String)

    fun logE(tag: String = TAG, throwable: Throwable? = null, msg: () -> String)

    companion object {
        const val TAG = "Sailfish"
    }
}
