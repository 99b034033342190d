/*
 * One Sailfish configuration, as JSON in the settings file and in the server's sync answer: its
 * type and version, the HTTP domains and the WebSocket URL, the in-time upload switch, the APM
 * trace settings, and one LogCategoryPolicy per log category (track, net, sec, trace, metric,
 * log). A category without a policy gets the defaults below: nothing is reported.
 */
package com.common.support.apm.configuration

class Configuration(
    val configType: Int = 0,
    val configVersion: Int = 0,
    val domains: List<String> = emptyList(),
    val wsUrl: String = "",
    val inTimeUploadEnable: Boolean = false,
    val apm: ApmSettings = ApmSettings(),
    val logPolicies: List<LogCategoryPolicy> = emptyList()
) {

    fun policy(logCategoryName: String): LogCategoryPolicy =
        logPolicies.firstOrNull { it.logCategoryName == logCategoryName } ?: LogCategoryPolicy(logCategoryName)

    /**
     * Collection rates are percentages.
     */
    class ApmSettings(
        val traceCollectionRate: Double = 0.0,
        val internalTraceCollectionRate: Double = 0.0,
        val traceExporterFrequencySec: Long = 60,
        val metricExporterFrequencySec: Long = 60,
        val traceSize: Int = 512
    )

    /**
     * writeTag > 0 turns writing on (track). logReportType: 1 reports every file, 2 the files of
     * the hand-report window (at most logHandReportFileCount), anything else none. Levels run from
     * 1 (verbose) to 6 (fatal).
     */
    class LogCategoryPolicy(
        val logCategoryName: String = "",
        val writeTag: Double = 0.0,
        val writeFileSizeK: Long = 0,
        val logReportType: Int = 0,
        val logRegularReportFrequencySec: Long = 600,
        val logHandReportStartMs: Long = 0,
        val logHandReportEndMs: Long = 0,
        val logHandReportFileCount: Int = 0,
        val logWriteLevel: Int = 1,
        val logReportLevel: Int = 1
    )
}
