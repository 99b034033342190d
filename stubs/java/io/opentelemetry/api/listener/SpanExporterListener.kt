/* Stand-in for the OpenTelemetry fork's SpanExporterListener (in no served artifact): serialized spans. */
package io.opentelemetry.api.listener

interface SpanExporterListener {
    fun onExport(data: MutableList<ByteArray>)
}
