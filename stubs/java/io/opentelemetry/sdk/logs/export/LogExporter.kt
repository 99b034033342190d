/* Stand-in for the OpenTelemetry fork's io.opentelemetry.sdk.logs.export.LogExporter (with setExporterListener). */
package io.opentelemetry.sdk.logs.export

import io.opentelemetry.OtlpLog
import io.opentelemetry.api.listener.LogExporterListener
import io.opentelemetry.sdk.common.CompletableResultCode
import io.opentelemetry.sdk.logs.data.LogData

interface LogExporter {
    fun export(logs: Collection<LogData?>): CompletableResultCode

    fun setExporterListener(exporterListener: LogExporterListener?, otlpLog: OtlpLog?)

    fun shutdown(): CompletableResultCode
}
