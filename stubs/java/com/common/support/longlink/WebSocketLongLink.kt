/*
 * Stand-in for the SDK's long-link module (not published): the LongLink on an OkHttp WebSocket.
 * Binary frames go through the Protocol; drops reconnect per ReconnectionConfig; a silent link
 * drops after PulseAdapter.pulseTimeoutMillis. All state changes happen under this object's lock.
 */
package com.common.support.longlink

import com.common.support.longlink.LongLink.Companion.STATE_CLOSED
import com.common.support.longlink.LongLink.Companion.STATE_CONNECTED
import com.common.support.longlink.LongLink.Companion.STATE_CONNECTING
import com.common.support.longlink.LongLink.Companion.STATE_DISCONNECTED
import com.common.support.longlink.LongLink.Companion.STATE_IDLE
import com.common.support.longlink.connection.ReconnectionConfig
import com.common.support.longlink.pulse.PulseAdapter
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit.MILLISECONDS
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString

internal class WebSocketLongLink<S, R>(
    private val protocol: Protocol<S, R>,
    private val messageHandler: MessageHandler<R>,
    private val okHttpClient: OkHttpClient,
    private val request: Request,
    private val reconnectionConfig: ReconnectionConfig,
    private val pulseAdapter: PulseAdapter
) : LongLink<S> {

    private val callbacks = CopyOnWriteArrayList<LongLink.ConnectionCallback>()
    private val timer = Executors.newSingleThreadScheduledExecutor { Thread(it, "LongLink").apply { isDaemon = true } }
    @Volatile
    private var state = STATE_IDLE
    private var webSocket: WebSocket? = null
    private var retryTimes = 0
    private var pulseWatch: ScheduledFuture<*>? = null
    private var lastMessageNanos = 0L

    override fun addConnectionCallback(callback: LongLink.ConnectionCallback) {
        callbacks.add(callback)
    }

    override fun currentState(): Int = state

    @Synchronized
    override fun open() {
        if (state == STATE_IDLE) connect()
    }

    @Synchronized
    override fun close() {
        if (state == STATE_CLOSED) return
        state = STATE_CLOSED
        timer.shutdownNow()
        webSocket?.close(NORMAL_CLOSURE, null)
        webSocket = null
        callbacks.forEach { it.onClosed(NORMAL_CLOSURE) }
    }

    @Synchronized
    override fun send(message: S): Int {
        val socket = webSocket?.takeIf { state == STATE_CONNECTED } ?: return 0
        return if (socket.send(protocol.pack(message).toByteString())) 1 else 0
    }

    private fun connect() {
        state = STATE_CONNECTING
        callbacks.forEach { it.onConnecting() }
        webSocket = okHttpClient.newWebSocket(request, Listener())
    }

    private fun connected() {
        state = STATE_CONNECTED
        retryTimes = 0
        lastMessageNanos = System.nanoTime()
        if (!pulseAdapter.isLazyStart) startPulseWatch()
        callbacks.forEach { it.onConnected() }
    }

    private fun received(bytes: ByteArray) {
        lastMessageNanos = System.nanoTime()
        val message = protocol.unpack(bytes)
        if (protocol.isPulseMessage(message)) {
            if (pulseWatch == null) startPulseWatch()
            protocol.pongMessage()?.let { send(it) }
            messageHandler.handlePulseMessage(message)
        } else {
            messageHandler.handle(message)
        }
    }

    private fun startPulseWatch() {
        val interval = pulseAdapter.pulseInterval()
        pulseWatch = timer.scheduleWithFixedDelay(::checkPulse, interval, interval, MILLISECONDS)
    }

    @Synchronized
    private fun checkPulse() {
        if (state != STATE_CONNECTED) return
        if (System.nanoTime() - lastMessageNanos < MILLISECONDS.toNanos(pulseAdapter.pulseTimeoutMillis)) return
        webSocket?.cancel()
        dropped { it.onDisconnected(LongLink.CODE_PULSE_TIMEOUT, "pulse timeout") }
    }

    /** The current socket is gone: report it and schedule the next attempt while any are left. */
    private fun dropped(report: (LongLink.ConnectionCallback) -> Unit) {
        webSocket = null
        pulseWatch?.cancel(false)
        pulseWatch = null
        state = STATE_DISCONNECTED
        callbacks.forEach(report)
        if (retryTimes >= reconnectionConfig.maxReconnectionTimes) return
        val retry = ++retryTimes
        val gap = minOf(reconnectionConfig.reconnectionGap(retry), reconnectionConfig.maxReconnectionGap)
        timer.schedule(Runnable { reconnect(retry) }, gap, MILLISECONDS)
    }

    @Synchronized
    private fun reconnect(retry: Int) {
        if (state != STATE_DISCONNECTED) return
        reconnectionConfig.beforeReconnection(retry)
        connect()
    }

    /** Events of a socket that is no longer the current one are ignored. */
    private inner class Listener : WebSocketListener() {
        private fun onEvent(socket: WebSocket, action: () -> Unit) {
            synchronized(this@WebSocketLongLink) { if (socket === webSocket) action() }
        }

        override fun onOpen(webSocket: WebSocket, response: Response) = onEvent(webSocket) { connected() }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) =
            onEvent(webSocket) { received(bytes.toByteArray()) }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) = onEvent(webSocket) {
            webSocket.close(NORMAL_CLOSURE, null)
            dropped { it.onDisconnected(code, reason) }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = onEvent(webSocket) {
            dropped { it.onConnectionFailed(t, response?.code ?: -1, response?.message ?: t.message.orEmpty()) }
        }
    }

    private companion object {
        const val NORMAL_CLOSURE = 1000
    }
}
