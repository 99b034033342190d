/*
 * The SDK's entry point. init keeps the application context, puts sailfishScope on the
 * configuration's ExecutorService, builds the engine for the app id and starts it. A later init
 * replaces the earlier start: the earlier scope is cancelled, as if its process had ended, and the
 * new engine takes the app id's place in the registry that sailfishConfig, UploadService and
 * MonitorManager look up.
 */
package com.common.support.apm

import android.content.Context
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel

object Sailfish {
    private const val TAG = "Sailfish"

    @Volatile
    var contextRef: WeakReference<Context> = WeakReference(null)
        private set

    @Volatile
    var sailfishScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        private set

    @Volatile
    private var isLogcat = false

    private val engines = ConcurrentHashMap<String, SailfishEngine>()

    /**
     * isLogcat turns on the SDK's own logcat output.
     */
    fun init(
        context: Context,
        appId: String,
        appKey: String,
        appSecret: String,
        isDebug: Boolean,
        appChannel: String,
        configuration: SailfishConfiguration,
        deviceId: String,
        appNameSpace: String,
        appServiceName: String,
        aliasDefaultThirdAppId: String,
        isLogcat: Boolean
    ): SailfishEngine {
        val appContext = context.applicationContext ?: context
        contextRef = WeakReference(appContext)
        this.isLogcat = isLogcat
        sailfishScope.cancel()
        sailfishScope = CoroutineScope(SupervisorJob() + configuration.executorService.asCoroutineDispatcher())
        val engineConfig = SailfishEngineConfig(
            appId, appKey, appSecret, isDebug, appChannel, configuration.env, deviceId, appNameSpace,
            appServiceName, aliasDefaultThirdAppId, isLogcat, appVersion(appContext)
        )
        val engine = SailfishEngine(engineConfig, configuration.fileLogConfig)
        engines[appId] = engine
        engine.start()
        logD { "Sailfish engine started for $appId" }
        return engine
    }

    internal fun engine(appId: String): SailfishEngine? = engines[appId]

    fun logD(msg: () -> String) {
        if (isLogcat) Log.d(TAG, msg())
    }

    fun logE(throwable: Throwable? = null, msg: () -> String) {
        if (isLogcat) Log.e(TAG, msg(), throwable)
    }

    private fun appVersion(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}

/**
 * The configuration of the engine started for appId, or null before its init.
 */
fun sailfishConfig(appId: String): SailfishEngineConfig? = Sailfish.engine(appId)?.engineConfig
