/*
 * How the engine opens its long link: the link's NTP answers go to NtpTime, a pushed configuration
 * version newer than the app's starts a sync, and each connection sends an NTP request and its
 * connect time. The link closes when the SDK scope it was opened in ends.
 */
package com.common.support.apm.longlink

import com.common.support.apm.ConfigurationManager
import com.common.support.apm.Sailfish
import com.common.support.apm.SailfishEngineConfig
import com.common.support.apm.configuration.specific.DomainConfig
import com.common.support.apm.longlink.entity.WsNtpTime
import com.common.support.apm.longlink.entity.WsUploadNetDetect
import com.common.support.apm.ntp.NtpTime
import com.common.support.apm.sync.SyncManager
import com.common.support.apm.sync.SyncModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

internal fun SailfishLongLink.openFor(engineConfig: SailfishEngineConfig, syncManager: SyncManager) {
    val scope = Sailfish.sailfishScope
    scope.launch(start = CoroutineStart.UNDISPATCHED) {
        subscribeNtpTime().collect { NtpTime.handleNtpTimeInfo(SyncModel.ClockInfo(it.originateTime, it.receiveTime, it.transmitTime)) }
    }
    scope.launch(start = CoroutineStart.UNDISPATCHED) {
        subscribeSysConfigVersionInfo().collect {
            if (it.latestVersion > ConfigurationManager(engineConfig.appId).configVersion) syncManager.syncFromServer(NtpTime.getNtpT1())
        }
    }
    addOnConnectedListener { connectSpendTime ->
        send(WsNtpTime().apply { originateTime = NtpTime.getNtpT1() })
        send(WsUploadNetDetect(DomainConfig.getDefaultWsDomain(engineConfig.env()), connectSpendTime))
    }
    scope.coroutineContext.job.invokeOnCompletion { close() }
    open()
}
