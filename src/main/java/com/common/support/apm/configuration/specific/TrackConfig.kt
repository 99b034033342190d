/*
 * Reports whether tracking is on for an app, using its trackLogPolicy.
 */
package com.common.support.apm.configuration.specific

import com.common.support.apm.ConfigurationManager

class TrackConfig(private var appId: String) {

    fun update(appId: String) {
        this.appId = appId
    }

    fun isTrackEnable() : Boolean {
        // A new manager is built on every call, so update takes effect at the next check.
        val trackLogPolicy = ConfigurationManager(appId).trackLogPolicy
        return trackLogPolicy.writeTag > 0.0
    }
}
