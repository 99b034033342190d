/* Stand-in for the network state module's helpers, on Android's ConnectivityManager. */
package com.common.support.networkstate

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

object NetworkStateUtil {
    fun isRealConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true
    }

    /**
     * Reports each change of the default network; null when there is no ConnectivityManager.
     */
    fun registerNetworkStateCallback(context: Context, onChanged: (NetworkState) -> Unit): ConnectivityManager.NetworkCallback? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return null
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                val capabilities = cm.getNetworkCapabilities(network)
                val type = when {
                    capabilities == null -> "unknown"
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
                    else -> "other"
                }
                onChanged(NetworkState(true, type))
            }

            override fun onLost(network: Network) {
                onChanged(NetworkState(false, "none"))
            }
        }
        cm.registerDefaultNetworkCallback(callback)
        return callback
    }

    fun unregisterNetworkStateCallback(context: Context, callback: ConnectivityManager.NetworkCallback?) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return
        callback?.let { cm.unregisterNetworkCallback(it) }
    }
}
