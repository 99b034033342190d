/*
 * Stand-in for the OpenTelemetry fork's io.opentelemetry.exporter.otlp.internal.ResourceLogsMarshaler
 * (the served one sits in ...internal.logs and takes the real LogData). create() groups the records by
 * resource, then by instrumentation library, into OTLP ResourceLogs protos.
 */
package io.opentelemetry.exporter.otlp.internal

import io.opentelemetry.api.common.Attributes
import io.opentelemetry.proto.common.v1.AnyValue
import io.opentelemetry.proto.common.v1.InstrumentationLibrary
import io.opentelemetry.proto.common.v1.KeyValue
import io.opentelemetry.proto.logs.v1.InstrumentationLibraryLogs
import io.opentelemetry.proto.logs.v1.LogRecord
import io.opentelemetry.proto.logs.v1.ResourceLogs
import io.opentelemetry.proto.resource.v1.Resource
import io.opentelemetry.sdk.logs.data.LogData
import java.io.OutputStream

class ResourceLogsMarshaler private constructor(private val resourceLogs: ResourceLogs) {

    fun writeBinaryTo(output: OutputStream) = resourceLogs.writeTo(output)

    companion object {
        @JvmStatic
        fun create(logs: Collection<LogData>): Array<ResourceLogsMarshaler> =
            logs.groupBy { it.resource }.map { (resource, ofResource) ->
                val builder = ResourceLogs.newBuilder()
                    .setResource(Resource.newBuilder().addAllAttributes(keyValues(resource.attributes)))
                    .setSchemaUrl(resource.schemaUrl ?: "")
                for ((library, records) in ofResource.groupBy { it.instrumentationLibraryInfo }) {
                    builder.addInstrumentationLibraryLogs(InstrumentationLibraryLogs.newBuilder()
                        .setInstrumentationLibrary(InstrumentationLibrary.newBuilder()
                            .setName(library.name).setVersion(library.version ?: ""))
                        .addAllLogs(records.map(::logRecord)))
                }
                ResourceLogsMarshaler(builder.build())
            }.toTypedArray()

        private fun logRecord(log: LogData): LogRecord = LogRecord.newBuilder()
            .setTimeUnixNano(log.epochNanos)
            .setSeverityNumberValue(log.severity)
            .setSeverityText(log.severityText ?: "")
            .setBody(AnyValue.newBuilder().setStringValue(log.body))
            .addAllAttributes(keyValues(log.attributes))
            .build()

        private fun keyValues(attributes: Attributes): List<KeyValue> = attributes.asMap().map { (key, value) ->
            val any = AnyValue.newBuilder()
            // Any attribute value that is not a String, Boolean, Long or Double, such as a list
            // from an array attribute, is written here as its toString() text, whereas
            // OpenTelemetry's OTLP exporter encodes array attributes as an ArrayValue.
            when (value) {
                is String -> any.stringValue = value
                is Boolean -> any.boolValue = value
                is Long -> any.intValue = value
                is Double -> any.doubleValue = value
                else -> any.stringValue = value.toString()
            }
            KeyValue.newBuilder().setKey(key.key).setValue(any).build()
        }
    }
}
