/*
 * Stand-in for the OpenTelemetry fork's io.opentelemetry.api.logs.LogEmitter and its LogBuilder (in no
 * served artifact). A builder collects one record and emit() hands it, as LogData, to its sink.
 */
package io.opentelemetry.api.logs

import io.opentelemetry.api.common.Attributes
import io.opentelemetry.sdk.common.InstrumentationLibraryInfo
import io.opentelemetry.sdk.logs.data.LogData
import io.opentelemetry.sdk.resources.Resource
import java.util.concurrent.TimeUnit
import java.util.function.Consumer

fun interface LogEmitter {
    fun logBuilder(): LogBuilder
}

class LogBuilder(
    private val resource: Resource,
    private val instrumentationLibraryInfo: InstrumentationLibraryInfo,
    private val sink: Consumer<LogData>,
) {
    private var type = 0
    private var epochNanos = 0L
    private var severity = 0
    private var severityText: String? = null
    private var body = ""
    private var attributes = Attributes.empty()

    fun setType(type: Int) = apply { this.type = type }

    fun setEpoch(timestamp: Long, unit: TimeUnit) = apply { epochNanos = unit.toNanos(timestamp) }

    /** An OTLP severity number, 1 (TRACE) .. 24 (FATAL4). */
    fun setSeverity(severity: Int) = apply { this.severity = severity }

    fun setSeverityText(severityText: String) = apply { this.severityText = severityText }

    fun setBody(body: String) = apply { this.body = body }

    fun setAttributes(attributes: Attributes) = apply { this.attributes = attributes }

    fun emit() {
        sink.accept(LogData(resource, instrumentationLibraryInfo, type, epochNanos, severity, severityText, body, attributes))
    }
}
