/*
 * The in-time upload switch of an app's current configuration.
 */
package com.common.support.apm.configuration.specific

import com.common.support.apm.ConfigurationManager

class InTimeUploadConfig(private val appId: String) {
    fun isInTimeUploadEnable(): Boolean = ConfigurationManager(appId).configuration.inTimeUploadEnable
}
