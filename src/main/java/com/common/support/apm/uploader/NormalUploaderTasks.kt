/*
 * NormalUploader's helpers: it follows the network state while its scope lives, waits
 * delayedTime() between passes, and a return of the network cuts the current wait short.
 */
package com.common.support.apm.uploader

import android.content.Context
import com.common.support.networkstate.NetworkState
import com.common.support.networkstate.NetworkStateUtil
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay

/**
 * Keeps a NormalUploader in step with the network and paces its passes. connectedUploadTask
 * registers a network callback that forwards each state to uploader.onNetworkStateChanged, then
 * suspends until its coroutine is cancelled. The finally block unregisters the callback, so it
 * lives exactly as long as the caller's coroutine. delayTask waits uploader.delayedTime() between
 * passes.
 */
internal suspend fun connectedUploadTask(context: Context, uploader: NormalUploader) {
    val callback = NetworkStateUtil.registerNetworkStateCallback(context) { uploader.onNetworkStateChanged(it) }
    try {
        awaitCancellation()
    } finally {
        NetworkStateUtil.unregisterNetworkStateCallback(context, callback)
    }
}

internal fun handleNetworkState(state: NetworkState, uploader: NormalUploader) {
    // The previous flag is read before it is overwritten, so flush runs only when the state goes
    // from disconnected to connected. A second connected state in a row does not flush again.
    val wasConnected = uploader.isUploadWhenConnected
    uploader.isUploadWhenConnected = state.isConnected
    if (state.isConnected && !wasConnected) {
        uploader.flush()
    }
}

internal suspend fun delayTask(uploader: NormalUploader) {
    delay(uploader.delayedTime())
}

internal fun networkStateLog(state: NetworkState): String =
    "Network state changed: connected=${state.isConnected}, type=${state.type}"

internal fun startRetryLog(): String = "Upload wait cut short, uploading now."

internal fun startFailedLog(): String = "Upload task cancelled."

internal fun stopLog(): String = "Upload task stopped."
