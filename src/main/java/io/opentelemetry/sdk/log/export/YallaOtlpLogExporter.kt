/*
 * Exports log records by handing them to a listener rather than sending them itself. Each record
 * becomes its own serialized OTLP ExportLogsServiceRequest, paired with the record's type.
 * setExporterListener must be called first; without a listener, export only logs the count. Every
 * call reports success, even when some output failed to serialize.
 */
package io.opentelemetry.sdk.log.export

import io.opentelemetry.OtlpLog
import io.opentelemetry.api.listener.LogExporterListener
import io.opentelemetry.exporter.otlp.internal.ResourceLogsMarshaler
import io.opentelemetry.proto.collector.logs.v1.ExportLogsServiceRequest
import io.opentelemetry.proto.logs.v1.ResourceLogs
import io.opentelemetry.sdk.common.CompletableResultCode
import io.opentelemetry.sdk.logs.data.LogData
import io.opentelemetry.sdk.logs.export.LogExporter

import java.io.ByteArrayOutputStream
import java.io.IOException

class YallaOtlpLogExporter : LogExporter {
    private var exporterListener: LogExporterListener? = null
    private var otlpLog: OtlpLog? = null

    override fun export(logs: Collection<LogData?>): CompletableResultCode {
        if (logs.isEmpty()) {
            return CompletableResultCode.ofSuccess()
        }

        otlpLog?.logD("YallaOtlpLogExporter export log: " + logs.size)

        // Because of the safe call, logDataFromLogs runs only when a listener is present, so no
        // serialization happens otherwise.
        exporterListener?.onExport(logDataFromLogs(logs));

        return CompletableResultCode.ofSuccess()
    }

    companion object {
        // Serializes each log record into its own ExportLogsServiceRequest, paired with the record's type.
        private fun logDataFromLogs(logs: Collection<LogData?>): List<Pair<Int, ByteArray>> {
            val logDataArray = arrayListOf<Pair<Int, ByteArray>>()
            for (log in logs) {
                val exportLogRequest = ExportLogsServiceRequest.newBuilder()
                // Marshals a one-element list, so each record lands in a separate request instead
                // of sharing one with the batch.
                val writers = ResourceLogsMarshaler.create(listOf(log!!))
                val resourceLogs: MutableList<ResourceLogs?> = ArrayList<ResourceLogs?>()
                for (writer in writers) {
                    val baos = ByteArrayOutputStream()
                    try {
                        writer.writeBinaryTo(baos)
                        // The marshaler's binary output is parsed back into a proto ResourceLogs
                        // so the generated request builder can accept it.
                        resourceLogs.add(ResourceLogs.parseFrom(baos.toByteArray()))
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                exportLogRequest.addAllResourceLogs(resourceLogs)
                logDataArray.add(Pair(log.type, exportLogRequest.build().toByteArray()))
            }
            return logDataArray
        }
    }

    override fun setExporterListener(exporterListener: LogExporterListener?, otlpLog: OtlpLog?) {
        this.exporterListener = exporterListener
        this.otlpLog = otlpLog
    }

    override fun shutdown(): CompletableResultCode {
        return CompletableResultCode.ofSuccess()
    }
}
