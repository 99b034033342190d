/* Stand-in for the OpenTelemetry fork's io.opentelemetry.api.logs.LogEmitterProvider (in no served artifact). */
package io.opentelemetry.api.logs

fun interface LogEmitterProvider {
    fun logEmitterBuilder(instrumentationName: String): LogEmitterBuilder
}

fun interface LogEmitterBuilder {
    fun build(): LogEmitter
}
