/* Stand-in for the OpenTelemetry fork's io.opentelemetry.OtlpLog (in no served artifact): its debug log. */
package io.opentelemetry

interface OtlpLog {
    fun logD(msg: String)
}
