/* Stand-in for the OpenTelemetry fork's no-op io.opentelemetry.api.logs.DefaultLogEmitterProvider. */
package io.opentelemetry.api.logs

import io.opentelemetry.sdk.common.InstrumentationLibraryInfo
import io.opentelemetry.sdk.resources.Resource

object DefaultLogEmitterProvider : LogEmitterProvider {
    override fun logEmitterBuilder(instrumentationName: String) = LogEmitterBuilder {
        LogEmitter { LogBuilder(Resource.empty(), InstrumentationLibraryInfo.empty()) {} }
    }
}
