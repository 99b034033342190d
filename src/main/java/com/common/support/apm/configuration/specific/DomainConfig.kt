/*
 * The servers to talk to: the HTTP domains of an app's current configuration (the settings
 * file's when that one has none) and the settings file's WebSocket URL. There is one server set
 * per build, whatever the environment.
 */
package com.common.support.apm.configuration.specific

import com.common.support.apm.ConfigurationManager
import com.common.support.apm.base.Env

object DomainConfig {

    fun getDomains(appId: String, env: Env): List<String> =
        ConfigurationManager(appId).configuration.domains.ifEmpty { ConfigurationManager.getSettings().domains }

    fun getDefaultWsDomain(env: Env): String = ConfigurationManager.getSettings().wsUrl
}
