/*
 * Keeps a WebSocket LongLink of WsPackage messages open and turns its incoming packages into
 * shared-flow events. doOpen builds an authenticated request, creates the link with fixed
 * reconnection and pulse policies, registers the connection callback and stores the link in
 * longLink, which send and close then use. Data packages go from messageHandler to handleMessage,
 * which decodes config-sync and NTP bodies and emits them on Sailfish.sailfishScope. start
 * launches an hourly watchdog that calls openIfDisconnect to rebuild the link; open runs start
 * before doOpen, and reopen closes the link before open.
 */
package com.common.support.apm.longlink

import com.common.support.apm.MonitorManager
import com.common.support.apm.Sailfish
import com.common.support.apm.SailfishEngineConfig
import com.common.support.apm.configuration.specific.DomainConfig
import com.common.support.apm.longlink.entity.WsBizResponse
import com.common.support.apm.longlink.entity.WsConfigVersionInfo
import com.common.support.apm.longlink.entity.WsNtpTime
import com.common.support.apm.longlink.entity.WsUploadNetDetect
import com.common.support.apm.longlink.entity.base.WsPackage
import com.common.support.apm.longlink.entity.base.WsPackageType
import com.common.support.longlink.LongLink
import com.common.support.longlink.MessageHandler
import com.common.support.longlink.connection.ReconnectionConfig
import com.common.support.longlink.pulse.PulseAdapter
import com.common.support.longlink.pulse.PulseStrategy
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

class SailfishLongLink(private val engineConfig: SailfishEngineConfig, private val okHttpClient: OkHttpClient) :
    WsConnectDetector, WsMessageDispatcher {
    companion object {
        /**
         * 3,600,000 ms is one hour, the delay before each watchdog check in start.
         */
        private const val CHECK_CONNECT_FREQUENCY = 3_600_000L
    }

    /**
     * Resolved once at construction, so every request built later uses the environment seen at
     * that moment.
     */
    private val host = DomainConfig.getDefaultWsDomain(engineConfig.env())
    private val wsProtocol = WsProtocol(engineConfig)
    private var longLink: LongLink<WsPackage>? = null
    private var task: Job? = null
    /**
     * The gap grows linearly with the retry count: retry 1 waits 2,000 ms and retry 4 waits 8,000
     * ms, equal to maxReconnectionGap. Retry 5, the last allowed, would compute 10,000 ms.
     */
    private val reconnectionConfig = object : ReconnectionConfig {
        override val maxReconnectionGap: Long
            get() = WsConfig.MAX_RECONNECTION_GAP

        override val maxReconnectionTimes: Int
            get() = WsConfig.MAX_RECONNECTION_TIMES

        override fun beforeReconnection(retryTimes: Int) {
        }

        override fun reconnectionGap(retryTimes: Int): Long {
            return retryTimes * WsConfig.INITIAL_RECONNECTION_GAP
        }
    }

    /**
     * The server pings, pulses are expected every 20 s, the timeout is 24 hours, and the pulse is
     * not lazily started.
     */
    private val pulseAdapter = object : PulseAdapter {

        override val isLazyStart: Boolean = false

        override val pulseStrategy: PulseStrategy = PulseStrategy.SERVER_PING

        override val pulseTimeoutMillis: Long
            get() = WsConfig.PULSE_TIMEOUT_MS

        override fun pulseInterval(): Long {
            return WsConfig.PULSE_INTERVAL_MS
        }
    }
    /**
     * Set in onConnecting and subtracted in onConnected. For example, connecting at 1,000 ms and
     * connected at 1,350 ms reports 350 to listeners.
     */
    private var connectStartTimeMs: Long = 0
    /**
     * A LinkedHashSet notifies listeners in insertion order and ignores a second add of the same
     * lambda instance. Removal only works with that same instance.
     */
    private val onConnectedListeners = LinkedHashSet<(connectSpendTime: Int) -> Unit>()

    fun addOnConnectedListener(action: (connectSpendTime: Int) -> Unit) {
        onConnectedListeners.add(action)
    }

    fun removeOnConnectedListener(action: (connectSpendTime: Int) -> Unit) {
        onConnectedListeners.remove(action)
    }

    private fun notifyListeners(connectSpendTimeMs: Int) {
        onConnectedListeners.forEach { it.invoke(connectSpendTimeMs) }
    }

    /**
     * Built with default arguments, so there is no replay: collectors see only config versions
     * emitted after they subscribe.
     */
    private val sysConfigVersionInfoFlow = MutableSharedFlow<WsConfigVersionInfo>()
    override fun subscribeSysConfigVersionInfo(): MutableSharedFlow<WsConfigVersionInfo> {
        return sysConfigVersionInfoFlow
    }

    private val ntpTimeFlow = MutableSharedFlow<WsNtpTime>()
    override fun subscribeNtpTime(): MutableSharedFlow<WsNtpTime> {
        return ntpTimeFlow
    }

    /**
     * Data packages go to handleMessage. Pulse packages are only logged.
     */
    private val messageHandler = object : MessageHandler<WsPackage> {
        override fun handle(message: WsPackage) {
            handleMessage(message)
        }

        override fun handlePulseMessage(message: WsPackage) {
            logD { "SailfishLongLink received pulse msg! type = ${message.type}, bodySize = ${message.body?.size}" }
        }
    }

    private val connectionCallback = object : LongLink.ConnectionCallback {
        override fun onConnected() {
            logD { "SailfishLongLink connected!" }
            // The elapsed milliseconds are narrowed to Int before listeners are called.
            notifyListeners((System.currentTimeMillis() - connectStartTimeMs).toInt())
            // Each call builds a new MonitorManager for the app id to record the successful
            // connection.
            MonitorManager(engineConfig.appId).updateLongLinkDataMetric(true)
        }

        override fun onConnecting() {
            logD { "SailfishLongLink connecting!" }
            connectStartTimeMs = System.currentTimeMillis()
        }

        override fun onDisconnected(code: Int, message: String) {
            logD { "SailfishLongLink disconnected! code = $code, msg = $message" }
        }

        override fun onConnectionFailed(throwable: Throwable, code: Int, message: String) {
            logD { "SailfishLongLink connection failed! code = $code, msg = $message" }
            // The failure metric carries the link's code and throwable, unlike the success call
            // above.
            MonitorManager(engineConfig.appId).updateLongLinkDataMetric(
                false,
                code,
                throwable
            )
        }

        override fun onClosed(code: Int) {
            logD { "SailfishLongLink closed!" }
        }
    }

    /**
     * Dispatches on the numeric package type. In every known branch a package with a null body is
     * dropped without logging, while unknown types are logged as errors.
     */
    private fun handleMessage(message: WsPackage) {
        when (message.type) {
            WsPackageType.CONFIG_SYNC.type -> {
                message.body?.run {
                    val config = WsConfigVersionInfo.fromRaw(this, message)
                    emit(sysConfigVersionInfoFlow, config)
                    logD { "SailfishLongLink received msg: $config" }
                }
            }

            WsPackageType.NET_ACK.type -> {
                message.body?.run {
                    // Only acknowledgements routed to UploadNetDetect are decoded. The decoded
                    // response is logged and not emitted anywhere.
                    if (message.header?.get(WsUploadNetDetect.HEADER_ROUTE_KEY) == WsUploadNetDetect.HEADER_ROUTE_VALUE) {
                        val response = WsBizResponse.fromRaw(this, message)
                        logD { "SailfishLongLink received msg: $response" }
                    } else {
                        logE { "SailfishLongLink received msg: $message, but header type of NET_ACK not supported." }
                    }
                }
            }

            WsPackageType.NTP.type -> {
                message.body?.run {
                    val ntpTime = WsNtpTime.fromRaw(this, message)
                    emit(ntpTimeFlow, ntpTime)
                    logD { "SailfishLongLink received msg: $ntpTime" }
                }
            }

            else -> {
                logE { "SailfishLongLink received msg: $message, but msg type not supported." }
            }
        }
    }

    /**
     * Each call launches its own coroutine, so handleMessage returns without suspending while
     * flow.emit waits for collectors.
     */
    private fun <T> emit(flow: MutableSharedFlow<T>, value: T) {
        Sailfish.sailfishScope.launch {
            flow.emit(value)
        }
    }

    override fun checkGap(): Long {
        return CHECK_CONNECT_FREQUENCY
    }

    /**
     * Calling stop first keeps only one watchdog loop alive. Because delay comes before the check,
     * the first reconnect check runs one full hour after start.
     */
    override fun start() {
        stop()
        task = Sailfish.sailfishScope.launch(Dispatchers.IO) {
            try {
                while (isActive) {
                    delay(checkGap())
                    openIfDisconnect()
                }
                // Reached only when the loop ends with the job no longer active and no exception.
                // The -450 code separates this path from the cancellation path below.
                MonitorManager(engineConfig.appId).updateLongLinkStatusMetric(
                    -1,
                    -450,
                    "",
                    true
                )
            } catch (e: CancellationException) {
                // Cancellation normally arrives while suspended in delay and is recorded with code
                // -440. The exception is not rethrown.
                logE { "SailfishLongLink task cancelled." }
                MonitorManager(engineConfig.appId).updateLongLinkStatusMetric(
                    -1,
                    -440,
                    "",
                    true
                )
            }
        }
    }

    /**
     * Does nothing while longLink is null. The old link is closed before doOpen replaces longLink,
     * and the watchdog keeps running because start is not called.
     */
    override fun openIfDisconnect() {
        logD { "SailfishLongLink task check connect status." }
        val link = longLink
        // Reopen only when the link reports state 3 or 4
        if (link != null && (link.currentState() == 3 || link.currentState() == 4)) {
            link.close()
            logD { "SailfishLongLink task begin to open." }
            doOpen()
        }
    }

    /**
     * Cancels only the watchdog job. The link itself stays open and task keeps its reference, so
     * isWorking then returns false.
     */
    override fun stop() {
        task?.run {
            if (isActive) {
                cancel()
            }
        }
    }

    override fun isWorking(): Boolean {
        return task != null && task?.isActive == true
    }

    /**
     * Rebuilt on every open, so each connection carries the auth headers that wsProtocol produces
     * at that moment.
     */
    private fun createOriginalRequest(): Request {
        return Request.Builder().apply {
            url(host)
            wsProtocol.packAuthHeader().forEach { (key, value) ->
                header(key, value)
            }
        }.build()
    }

    internal fun open(): LongLink<WsPackage>? {
        start()
        return doOpen()
    }

    private fun doOpen() : LongLink<WsPackage>?{
        logD { "SailfishLongLink call open." }
        // If the context reference is empty, returns null and leaves longLink holding the previous
        // link.
        return Sailfish.contextRef.get()?.run {
            LongLink.createWebSocketLongLink(
                context = this,
                protocol = wsProtocol,
                messageHandler = messageHandler,
                okHttpClient = okHttpClient,
                request = createOriginalRequest(),
                reconnectionConfig = reconnectionConfig,
                pulseAdapter = pulseAdapter
            ).apply {
                // The callback is registered before open so the onConnecting timestamp is captured
                // for this connection.
                addConnectionCallback(connectionCallback)
                open()
                longLink = this
            }
        }
    }

    /**
     * Closes the current link and then calls open, which also restarts the watchdog.
     */
    internal fun reopen(uniqueIdChanged: Boolean = false): LongLink<WsPackage>? {
        return doReopen(uniqueIdChanged)
    }

    private fun doReopen(uniqueIdChanged: Boolean = false) : LongLink<WsPackage>? {
        close()
        return open()
    }

    /**
     * Returns the link's send result, or 0 when no link has been created.
     */
    internal fun send(message: WsPackage): Int {
        logD { "SailfishLongLink call send msg: $message" }
        return longLink?.send(message) ?: 0
    }

    /**
     * Leaves both the watchdog and the longLink reference in place.
     */
    internal fun close() {
        logD { "SailfishLongLink call close." }
        longLink?.close()
    }

    /**
     * The message is passed as a lambda, and both helpers hand it unchanged to engineConfig.
     */
    private fun logD(msg: () -> String) {
        engineConfig.logD(msg = msg)
    }

    private fun logE(msg: () -> String) {
        engineConfig.logE(msg = msg)
    }

}
