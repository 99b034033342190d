/*
 * The APM trace settings of an app's current configuration.
 */
package com.common.support.apm.configuration.specific

import com.common.support.apm.ConfigurationManager

/**
 * Reads the APM trace settings of an app's configuration. Each getter goes through apm(), which
 * builds a new ConfigurationManager and reads its configuration at the moment of the call.
 */
class ApmConfig(private val appId: String) {

    private fun apm() = ConfigurationManager(appId).configuration.apm

    fun traceCollectionRate(): Double = apm().traceCollectionRate

    fun internalTraceCollectionRate(): Double = apm().internalTraceCollectionRate

    fun traceExporterFrequencySec(): Long = apm().traceExporterFrequencySec

    fun metricExporterFrequencySec(): Long = apm().metricExporterFrequencySec

    fun traceSize(): Int = apm().traceSize
}
