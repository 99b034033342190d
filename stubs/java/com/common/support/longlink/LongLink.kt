/* Stand-in for the SDK's long-link module (not published): a link that sends S and keeps itself connected. */
package com.common.support.longlink

import android.content.Context
import com.common.support.longlink.connection.ReconnectionConfig
import com.common.support.longlink.pulse.PulseAdapter
import okhttp3.OkHttpClient
import okhttp3.Request

interface LongLink<S> {

    interface ConnectionCallback {
        fun onConnecting()

        fun onConnected()

        /** The server closed the link or its pulse timed out; a reconnection follows. */
        fun onDisconnected(code: Int, message: String)

        /** A connection attempt or an open link failed: code and message are the HTTP status, else -1. */
        fun onConnectionFailed(throwable: Throwable, code: Int, message: String)

        /** close() was called; the link stays down. */
        fun onClosed(code: Int)
    }

    fun addConnectionCallback(callback: ConnectionCallback)

    /** Connects a link that was never opened; does nothing otherwise. */
    fun open()

    /** Closes the link for good: no reconnection follows. */
    fun close()

    fun currentState(): Int

    /** Packs and queues the message while connected: 1 if queued, 0 if not. */
    fun send(message: S): Int

    companion object {
        const val STATE_IDLE = 0
        const val STATE_CONNECTING = 1
        const val STATE_CONNECTED = 2
        /** Dropped or failed; a reconnection may be pending (none after maxReconnectionTimes). */
        const val STATE_DISCONNECTED = 3
        const val STATE_CLOSED = 4

        /** Close code reported to onDisconnected when no message arrived within pulseTimeoutMillis. */
        const val CODE_PULSE_TIMEOUT = 4000

        @Suppress("UNUSED_PARAMETER")
        fun <S, R> createWebSocketLongLink(
            context: Context,
            protocol: Protocol<S, R>,
            messageHandler: MessageHandler<R>,
            okHttpClient: OkHttpClient,
            request: Request,
            reconnectionConfig: ReconnectionConfig,
            pulseAdapter: PulseAdapter
        ): LongLink<S> = WebSocketLongLink(protocol, messageHandler, okHttpClient, request, reconnectionConfig, pulseAdapter)
    }
}
