/*
 * What an engine was started with: the init arguments, the app version, the environment and the
 * user's unique id. It is also the SDK's logger, writing to logcat when isLogcat is on.
 */
package com.common.support.apm

import android.util.Log
import com.common.support.apm.base.Env
import com.common.support.apm.base.SdkLogger

class SailfishEngineConfig internal constructor(
    val appId: String,
    val appKey: String,
    val appSecret: String,
    val isDebug: Boolean,
    val appChannel: String,
    private val env: Env,
    val deviceId: String,
    val appNameSpace: String,
    val appServiceName: String,
    val aliasDefaultThirdAppId: String,
    private val isLogcat: Boolean,
    val appVersion: String
) : SdkLogger {

    @Volatile
    var uniqueId: String = ""
        internal set

    fun env(): Env = env

    override fun logD(tag: String, throwable: Throwable?, msg: () -> String) {
        if (isLogcat) Log.d(tag, msg(), throwable)
    }

    override fun logE(tag: String, throwable: Throwable?, msg: () -> String) {
        if (isLogcat) Log.e(tag, msg(), throwable)
    }
}
