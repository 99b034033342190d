/*
 * Receives exported metric data as one serialized byte array.
 */
package io.opentelemetry.api.listener

interface MetricExporterListener {
    fun onExport(data: ByteArray)
}
