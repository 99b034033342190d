/*
 * Syncs configuration and clock with the server: it reads the app's current configuration type and
 * version, sends them with the caller's NTP start time through SyncApi on the SDK coroutine scope,
 * then forwards any returned clock info, stores any returned configuration and token, and signals
 * a configuration change.
 */
package com.common.support.apm.sync

import com.common.support.apm.ConfigurationManager
import com.common.support.apm.Sailfish
import com.common.support.apm.SailfishEngineConfig
import com.common.support.apm.configuration.specific.DomainConfig
import com.common.support.apm.sailfishhttp.cookie.TokenManager
import com.common.support.apm.sailfishhttp.convertor.SysServerConvertor
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import java.lang.reflect.Type

internal class SyncManager(
  private val engineConfig: SailfishEngineConfig,
  okHttpClient: OkHttpClient,
  private val onConfigChangedAction: () -> Unit,
  private val onNtpTimeFetchedAction: (SyncModel.ClockInfo) -> Unit
) {
  private val appId = engineConfig.appId
  /**
   * Uses the first domain for the app and environment, so an empty domain result throws at
   * construction.
   */
  private var syncApi: SyncApi = SyncApi(
      engineConfig,
      okHttpClient,
      DomainConfig.getDomains(engineConfig.appId, engineConfig.env())[0],
      SysServerConvertor()
  )

  fun syncFromServer(ntpT1: Long) {
    Sailfish.sailfishScope.launch {
      val configurationType = ConfigurationManager(appId).getConfigType()
      val configurationVersion = ConfigurationManager(appId).getConfigVersion()
      val request = syncApi.createSyncRequest(
        configurationType,
        configurationVersion,
        ntpT1
      )
      val respType: Type = object : TypeToken<SyncModel>() {}.type
      syncApi.asyncForMetric(request, respType) { syncModel: SyncModel? ->
        logD { "syncFromServer: $syncModel" }
        syncModel?.clockInfo?.let { onNtpTimeFetchedAction(it) }
        syncModel?.token?.let { TokenManager(appId).saveToken(it) }
        syncModel?.configuration?.let { ConfigurationManager(appId).storeConfiguration(it) }
        // Runs even when syncModel is null, so a configuration change is signalled on every
        // callback.
        onConfigChangedAction()
      }
    }
  }

  private inline fun logD(crossinline msg: () -> String) = engineConfig.logD {
    msg()
  }
}
