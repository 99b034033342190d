/*
 * Reads log-writing and reporting settings for one app from the custom log policy that
 * ConfigurationManager returns for appId. Every getter builds a fresh ConfigurationManager and
 * fetches the policy again, so nothing is cached here and each call reflects the current policy.
 */
package com.common.support.apm.configuration.specific.log

import com.common.support.apm.ConfigurationManager

internal class CustomLogConfig(private val appId: String) : ILogConfig, ILogLevelConfig {

    override fun writeTag(): Boolean {
        // Tag writing is on only for a positive report type: type 1 gives true, while 0 or a
        // negative type gives false.
        return ConfigurationManager(appId).getCustomLogPolicy().logReportType > 0
    }

    override fun writeFileSizeK(): Long {
        return ConfigurationManager(appId).getCustomLogPolicy().writeFileSizeK
    }

    override fun logReportType(): Int {
        return ConfigurationManager(appId).getCustomLogPolicy().logReportType
    }

    override fun logReportFrequencySec(): Long {
        // Maps the regular-report frequency field of the policy.
        return ConfigurationManager(appId).getCustomLogPolicy().logRegularReportFrequencySec
    }

    override fun logHandReportStartMs(): Long {
        return ConfigurationManager(appId).getCustomLogPolicy().logHandReportStartMs
    }

    override fun logHandReportEndMs(): Long {
        return ConfigurationManager(appId).getCustomLogPolicy().logHandReportEndMs
    }

    override fun logHandReportFileCount(): Int {
        return ConfigurationManager(appId).getCustomLogPolicy().logHandReportFileCount
    }

    override fun logWriteLevel(): Int {
        return ConfigurationManager(appId).getCustomLogPolicy().logWriteLevel
    }

    override fun logReportLevel(): Int {
        return ConfigurationManager(appId).getCustomLogPolicy().logReportLevel
    }
}
