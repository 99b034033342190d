/*
 * Receives exported log records as integer-tagged serialized byte arrays.
 */
package io.opentelemetry.api.listener

interface LogExporterListener {
    fun onExport(data: List<Pair<Int, ByteArray>>)
}
