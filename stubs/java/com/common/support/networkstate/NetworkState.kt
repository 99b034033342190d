/* Stand-in for the network state module (Sailfish SDK family, not published): a connection state. */
package com.common.support.networkstate

data class NetworkState(val isConnected: Boolean, val type: String)
